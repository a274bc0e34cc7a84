package adunits

/**
 * Banner ad units: the first request's unit and one unit per price floor, highest floor first.
 */
class AdUnitIds(private val defaultUnitId: String, private val floorUnitIds: List<String>) {
    fun defaultUnitId(): String = defaultUnitId

    fun floorUnitIds(): List<String> = floorUnitIds
}

class AdmobAppOpenAdUnitsConfig(private val adUnitId: String) {
    fun getAdUnitId(): String = adUnitId
}
