package app.rating

/**
 * The answers of the rating prompt.
 */
interface UpdatePresenter {
    fun onNo()
    fun onYes()
    fun onLater(action: () -> Unit)
}
