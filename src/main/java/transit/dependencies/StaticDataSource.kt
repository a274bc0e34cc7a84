/*
 * Declares reads of a network's static transit data, mostly as suspend calls, with a few RxJava
 * Single versions for stops.
 */
package transit.dependencies

import com.alrofen.transit.shared.mvp.domain.entities.core.Direction
import com.alrofen.transit.shared.mvp.domain.entities.core.Intersection
import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.LineMapInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.SlotFrequency
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import io.reactivex.rxjava3.core.Single

/**
 * A transit network's static data: stops, lines, their frequencies, maps and intersections.
 */
interface StaticDataSource {
    /**
     * Frequency slots for one line in one direction, grouped under Int keys.
     */
    suspend fun getLineFrequs(lineId: String, direction: Direction): Map<Int, List<SlotFrequency>>
    suspend fun getLineInfoById(lineId: String): LineInfo
    suspend fun getLines(): List<LineInfo>
    suspend fun getStopInfoById(stopId: String): StopInfo
    /**
     * getStop and getStopsSingle are RxJava forms with the same result types as getStopInfoById
     * and getStops.
     */
    fun getStop(stopId: String): Single<StopInfo>
    fun getStopsSingle(): Single<List<StopInfo>>
    suspend fun getStops(): List<StopInfo>
    suspend fun getStopsWithoutIntersections(): List<StopInfo>
    suspend fun getLineAllMapInfo(lineId: String): LineMapInfo
    suspend fun getIntersections(): List<Intersection>
}
