package app.rating

/**
 * An open/closed state with the actions run when it opens and closes.
 */
interface ToggleControl {
    fun openAction()
    fun closeAction()
    fun setActions(onOpenAction: () -> Unit, onCloseAction: () -> Unit)
    fun isOpen(): Boolean
    fun setOpen(isOpen: Boolean)
}
