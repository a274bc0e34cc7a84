/*
 * Turns scheduled times into a time-ordered list of TripTime for the view model's stop. For each
 * route entry it resolves the route from static data and places each arrival offset on today's
 * date in the app zone. It drops arrivals older than five minutes, then sorts everything by time.
 */
package app.routes.viewmodel

import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivSollaViaScheduledTimes
import result.Err
import result.Ok
import result.getOrThrow
import triptimes.TripTime

internal class StopRouteTimesMapper(
  private val sollaViaTimes: UnivSollaViaScheduledTimes,
  private val viewModel: SollaViaTimesViewModel,
) {
  suspend fun map(): List<TripTime> {
    val timesList = mutableListOf<TripTime>()

    for (stopInRoute in sollaViaTimes.stopInRouteScheduledTimesList) {
      // Zone and now are read again for each entry, so later entries may see a slightly later now.
      val appZone = viewModel.appConfigurationsProvider.getZoneId()
      val nowTime = viewModel.timeProvider.now(appZone)

      // If now is 14:30:15, this gives 00:00:00 on the same day, so an offset of 3600 becomes
      // 01:00.
      val currentMidnight = nowTime.withHour(0).withMinute(0).withSecond(0)

      val routeResult = viewModel.staticDataProvider.getRoute(
        type = viewModel.uiStop.config,
        routeAgencyId = stopInRoute.routeAgencyAndId,
      )
      // On Err a route is built from the entry itself, using its id as humanId, head as name,
      // colour "000000" and no trips, so its times are still kept.
      val uiRoute = when (routeResult) {
        is Ok -> routeResult.getOrThrow()
        is Err -> UnivRoute(
          type = stopInRoute.type,
          composedId = stopInRoute.routeAgencyAndId,
          humanId = stopInRoute.routeAgencyAndId.id,
          colorHex = "000000",
          name = stopInRoute.head,
          modelTrips = emptyList(),
        )
      }
      // Offsets past 86400 fall on the next day, so 90000 becomes 01:00 tomorrow.
      val possibleDateTimes = stopInRoute.arrivalTimeSecondsSinceMidnightList.map {
        currentMidnight.plusSeconds(it.toLong())
      }

      // Keep times from up to five minutes ago
      val filteredDateTimes = possibleDateTimes.filter {
        // With now at 10:00:00, 09:55:00 is dropped because it is not strictly after the cutoff,
        // while 09:55:01 is kept.
        it.isAfter(nowTime.minusSeconds(300))
      }

      val filteredTrips = filteredDateTimes.map {
        TripTime(
          route = uiRoute,
          head = stopInRoute.head,
          time = it,
        )
      }

      timesList.addAll(filteredTrips)
    }

    // sortWith is stable, so trips with equal times stay in entry order.
    if (timesList.size > 1) {
      timesList.sortWith(TripTimeComparator())
    }

    return timesList
  }
}
