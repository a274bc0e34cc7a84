package app.ui2

/** The favourite button of a stop screen: its two states, the removal dialog and the two messages. */
interface FavoriteButton {
    fun showFavorited()
    fun showUnfavorited()
    fun showRemovalDialog()
    fun showAddedMessage()
    fun showRemovedMessage()
}
