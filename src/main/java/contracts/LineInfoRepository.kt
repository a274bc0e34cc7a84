package contracts

/**
 * Opens the metro screens of a stop or a line by id.
 */
interface LineInfoRepository {
    fun navigateToStop(stopId: String)
    fun navigateToLine(lineId: String)
}
