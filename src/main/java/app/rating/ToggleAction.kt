/*
 * Keeps an open/closed flag. openAction and closeAction set the flag first and then run the
 * matching callback.
 */
package app.rating

class ToggleAction : ToggleControl {
    override fun openAction() {
        setOpen(true)
        onOpenAction()
    }

    override fun closeAction() {
        setOpen(false)
        onCloseAction()
    }

    /**
     * Must be called before openAction or closeAction, because reading an unset lateinit callback
     * throws.
     */
    override fun setActions(onOpenAction: () -> Unit, onCloseAction: () -> Unit){
        this.onOpenAction = onOpenAction
        this.onCloseAction = onCloseAction
    }

    lateinit var onOpenAction : () -> Unit
    lateinit var onCloseAction: () -> Unit

    private var isOpen = false

    override fun isOpen() = isOpen

    /**
     * Changes only the flag and runs no callback.
     */
    override fun setOpen(isOpen: Boolean) {
        this.isOpen = isOpen
    }
}
