/*
 * Builds, off the main thread, one frequency entry per direction of each metro line serving the
 * given favorite stops. Line ids are gathered from every stop, reversed and deduplicated. Each
 * line's static info and both directions' frequency tables then come from StaticDataSource, and
 * findFrequencySeconds uses TimeProvider to pick the slot covering the current time.
 */
package app.favorites.firestore

import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes
import com.alrofen.transit.shared.mvp.domain.entities.core.Direction
import com.alrofen.transit.shared.mvp.domain.entities.core.SlotFrequency
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import contracts.MetroDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transit.dependencies.StaticDataSource
import transit.dependencies.TimeProvider

class MetroRealTimeDataProvider(
    val metroStaticDataProvider: StaticDataSource,
    private val timeProvider: TimeProvider
) : MetroDataProvider {
    override suspend fun getMetroStopRealTimeData(
        favoriteStops: List<StopInfo>
    ): List<MetroLineTimes> = withContext(Dispatchers.IO) {
        val metroTimetables = mutableListOf<MetroLineTimes>()

        val filteredLineIds = favoriteStops.map { it.lineIds }

        /** Excluding duplicate lines */
        val lineIds = filteredLineIds.asReversed()
            .flatMap { it }
            .toSet()

        // The set keeps first-seen order over the reversed lists, so lines of the last favorite
        // stop come first: favorites [[L1,L2],[L2,L3]] give the order L2, L3, L1.
        lineIds.toList().forEach { lineId ->
            val lineInfo = metroStaticDataProvider.getLineInfoById(lineId)
            val frequenciesA = metroStaticDataProvider.getLineFrequs(lineId, Direction.DirA)
            val frequenciesB = metroStaticDataProvider.getLineFrequs(lineId, Direction.DirB)

            val currentStops = favoriteStops.map {it.id}
            /** Skip a direction whose first stop is one of the given stops */
            if (currentStops.contains(lineInfo.stopIdsB.first()).not()){
                // The DirA entry is paired with originB and guarded by the DirB stop list, and the
                // DirB entry below mirrors this.
                val timetableDirA = MetroLineTimes(
                    lineInfo,
                    lineInfo.originB,
                    listOf(findFrequencySeconds(frequenciesA))
                )
                metroTimetables.add(timetableDirA)
            }
            if (currentStops.contains(lineInfo.stopIdsA.first()).not()){
                val timetableDirB = MetroLineTimes(
                lineInfo,
                lineInfo.originA,
                listOf(findFrequencySeconds(frequenciesB))
            )
                metroTimetables.add(timetableDirB)
            }

        }
        return@withContext metroTimetables
    }

    private fun findFrequencySeconds(frequenciesMap: Map<Int, List<SlotFrequency>>): Long {
        val now = timeProvider.currentDate()
        // Day numbers are shifted by one into the map's keys: day 1 reads key 2, day 6 reads key
        // 7, and day 7 wraps to key 1.
        val frequencies = when (now.dayOfWeek) {
            1 -> frequenciesMap[2]
            2 -> frequenciesMap[3]
            3 -> frequenciesMap[4]
            4 -> frequenciesMap[5]
            5 -> frequenciesMap[6]
            6 -> frequenciesMap[7]
            7 -> frequenciesMap[1]
            else -> throw IllegalStateException("Unexpected Day Int")
        }

        // This throws when the map has no list for the chosen key. Otherwise the first slot whose
        // inclusive start-to-end range holds the current second of day wins, so 30000 fits
        // 25200..36000.
        val freq = frequencies!!.firstOrNull {
            it.startTime.toInt() <= now.secondOfDay && now.secondOfDay <= it.endTime.toInt()
        }

        // -1 means no slot covers the current time.
        return freq?.seconds?.toLong() ?: -1
    }
}
