package app.rating

/**
 * Something that opens and closes (a list while the keyboard is up), with the actions run on each.
 */
interface Expandable {
    fun onExpand()
    fun onCollapse()
    fun isExpanded(): Boolean
    fun setOpenCloseActions(onOpenAction: () -> Unit, onCloseAction: () -> Unit)
}
