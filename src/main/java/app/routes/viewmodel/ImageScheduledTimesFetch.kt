/*
 * Fetches scheduled times for the view model's current stop. It passes the stop's agency as the id
 * and the stop's config as the type, and returns a String error on failure.
 */
package app.routes.viewmodel

import com.torravel.univ.domain.entities.UnivSollaViaScheduledTimes
import result.Result

internal class ImageScheduledTimesFetch(
  private val viewModel: SollaViaTimesViewModel,
) {
  suspend operator fun invoke(): Result<UnivSollaViaScheduledTimes, String> {
    return viewModel.sollaViaScheduledTimesProvider.fetch(
      stopAgencyId = viewModel.uiStop.stop.agency,
      type = viewModel.uiStop.config,
    )
  }
}
