package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder base of the list screens: the adapter binds each item through fillWithData and may hand
 * the holder the screen's extra callbacks.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var extraCallbacks: Any? = null

    abstract fun fillWithData(item: T)
}
