package app.rating

/**
 * Told when a panel opens and closes.
 */
interface RatingListener {
    fun onOpen()
    fun onClose()
}
