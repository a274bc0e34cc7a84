/*
 * Invoked like a function, it asks the view model's scheduled-times provider for the current
 * stop's times, keyed by the stop's agency and config.
 */
package app.routes.viewmodel

import com.torravel.univ.domain.entities.UnivSollaViaScheduledTimes
import result.Result

internal class ScheduledTimesFetch(
  private val viewModel: SollaViaTimesViewModel,
) {
  suspend operator fun invoke(): Result<UnivSollaViaScheduledTimes, String> {
    return viewModel.sollaViaScheduledTimesProvider.fetch(
      stopAgencyId = viewModel.uiStop.stop.agency,
      type = viewModel.uiStop.config,
    )
  }
}
