package app.rating

import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo

/**
 * What a stop's row in a line's list needs from its screen: the line and how many stops it has.
 */
interface StopInfoInLineExtraCallbacks {
    fun getLineInfo(): LineInfo
    fun getStopCount(): Int
}
