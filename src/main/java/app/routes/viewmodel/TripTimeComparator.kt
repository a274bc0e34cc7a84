/*
 * Orders TripTime values by ascending time alone, ignoring route and head.
 */
package app.routes.viewmodel

import triptimes.TripTime

internal class TripTimeComparator : Comparator<TripTime> {
  override fun compare(o1: TripTime, o2: TripTime): Int {
    return compareValues(o1.time, o2.time)
  }
}
