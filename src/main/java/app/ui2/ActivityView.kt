package app.ui2

/**
 * A screen with a favourite button: the confirmation before a removal, the messages after an add or a
 * removal, and the button's state.
 */
interface ActivityView {
    fun showRemoveConfirmation()
    fun showAddedMessage()
    fun showRemovedMessage()
    fun showFavorite()
    fun showNotFavorite()
}
