package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseViewHolder

/**
 * A list of items shown in rows of one layout, each bound by a holder of the given class (built from its
 * (View) constructor). Every holder gets the presenter as its extra callbacks; the extensions add the
 * row gestures.
 */
class PresenterListAdapter<T : Any, VH : BaseViewHolder<T>>(
    @LayoutRes private val layoutRes: Int,
    private val holderClass: Class<VH>,
    private val presenter: Any,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    private val extensions = mutableListOf<SelectionExtension<T, VH>>()

    fun addExtension(extension: SelectionExtension<T, VH>) {
        extensions += extension
    }

    /**
     * A copy is submitted, so a caller that goes on changing its own list still gets each change shown.
     */
    fun setItems(items: List<T>) {
        submitList(items.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return holderClass.getConstructor(View::class.java).newInstance(view).also { holder ->
            holder.extraCallbacks = presenter
            extensions.forEach { it.onHolderCreated(holder) }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.fillWithData(getItem(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        extensions.forEach { it.attach(recyclerView) }
    }
}
