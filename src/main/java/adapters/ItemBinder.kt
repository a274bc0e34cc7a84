package adapters

import android.view.View

/**
 * Creates a list's view holders from their class (its constructor takes the row view) and fills each with
 * its item, handing it the adapter's extra callbacks first.
 */
open class ItemBinder<T, VH : BaseViewHolder<T>> {
    open fun create(holderClass: Class<VH>, view: View): VH = holderClass.getConstructor(View::class.java).newInstance(view)

    open fun bind(holder: VH, item: T, extraCallbacks: Any?) {
        holder.extraCallbacks = extraCallbacks
        holder.fillWithData(item)
    }
}

typealias LineTimesItemFactory<T, VH> = ItemBinder<T, VH>
