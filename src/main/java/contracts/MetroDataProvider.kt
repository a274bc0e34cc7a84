package contracts

import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo

/**
 * The current headway of each line and direction serving the given stops.
 */
interface MetroDataProvider {
    suspend fun getMetroStopRealTimeData(favoriteStops: List<StopInfo>): List<MetroLineTimes>
}
