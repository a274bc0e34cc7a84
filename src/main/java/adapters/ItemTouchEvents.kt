package adapters

/**
 * What a list's touch events tell its presenter: a tap, and on an editable list each step of a drag
 * (unless dragDisabled) and a swipe (unless swipeDisabled).
 */
abstract class ItemTouchEvents(val editable: Boolean, val swipeDisabled: Boolean, val dragDisabled: Boolean) {
    abstract fun click(position: Int)
    abstract fun move(fromPosition: Int, toPosition: Int)
    abstract fun remove(position: Int)
    open fun dragStarted(position: Int) {}
    open fun dragEnded(position: Int) {}
}
