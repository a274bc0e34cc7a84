/*
 * Fetches a stop's live departures as an RxJava Single, which gives one result or an error.
 */
package contracts

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeData
import io.reactivex.rxjava3.core.Single

/**
 * A stop's live departures.
 */
interface CercaniasRealTimeRepository {
    fun getRealTimes(stopId: String): Single<LorlazoRealTimeData>
}
