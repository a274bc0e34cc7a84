package app.stop

/**
 * A stop or route marker: an optional base and middle drawable under the top one, each tinted
 * with a hex colour written without the leading '#'.
 */
data class StopMarkerStyle(
    val baseDrawableResId: Int? = null,
    val baseTint: String? = null,
    val middleDrawableResId: Int? = null,
    val middleTint: String? = null,
    val topDrawableResId: Int,
    val topTint: String? = null
)
