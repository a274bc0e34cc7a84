package adapters

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * What a list's touch events tell its presenter: a tap, and on an editable list each step of a drag
 * (unless dragDisabled), a swipe (unless swipeDisabled) and the drag's start and end. A swiped row comes
 * back until the presenter sets the items anew. The list adapters hand each holder to onHolderCreated
 * and their RecyclerView to attach.
 */
abstract class ItemTouchEvents(val editable: Boolean, val swipeDisabled: Boolean, val dragDisabled: Boolean) {
    abstract fun click(position: Int)
    abstract fun move(fromPosition: Int, toPosition: Int)
    abstract fun remove(position: Int)
    open fun dragStarted(position: Int) {}
    open fun dragEnded(position: Int) {}

    fun onHolderCreated(holder: RecyclerView.ViewHolder) {
        holder.itemView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { click(it) }
        }
    }

    fun attach(recyclerView: RecyclerView) {
        if (!editable) return
        val drag = if (dragDisabled) 0 else ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipe = if (swipeDisabled) 0 else ItemTouchHelper.START or ItemTouchHelper.END
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(drag, swipe) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                move(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                val position = holder.bindingAdapterPosition
                recyclerView.adapter?.notifyItemChanged(position)
                remove(position)
            }

            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(holder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) dragStarted(holder.bindingAdapterPosition)
            }

            override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
                super.clearView(rv, holder)
                dragEnded(holder.bindingAdapterPosition)
            }
        }).attachToRecyclerView(recyclerView)
    }
}
