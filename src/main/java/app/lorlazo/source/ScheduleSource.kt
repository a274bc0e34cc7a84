package app.lorlazo.source

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import io.reactivex.rxjava3.core.Single

/**
 * The timetable between two stations on a date (yyyyMMdd).
 */
interface ScheduleSource {
    fun getSchedule(originId: String, destinationId: String, date: String): Single<LorlazoScheduledInfoV2>
}
