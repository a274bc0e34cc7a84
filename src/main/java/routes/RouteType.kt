package routes

/**
 * The kinds of route that the agencies serve; value is the type number that the transit data and
 * the favourites carry.
 */
enum class RouteType(val value: Int) {
    FgcMainLine(1),
    FgcSecondLine(2),
    BusMode(3),
    FgcThirdLine(7);

    companion object {
        fun fromInt(value: Int): RouteType = values().first { it.value == value }
    }
}
