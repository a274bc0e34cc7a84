/*
 * Binds a stop's arrival-time rows of mixed item types into one shared row layout. Every row uses
 * the same holder, so onBindViewHolder first resets each view's visibility and the click listener,
 * then turns on only what the item's type needs. Items are compared by equals alone, both for
 * identity and for contents.
 */
package adapters

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.graphics.tintDrawable
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.torravel.univ.domain.entities.UnivRoute
import items.RealTimeItem
import items.RealTimesEmptyItem
import items.RealTimesErrorItem
import items.RealTimesImageItem
import items.RealTimesLoadingItem
import items.ScheduledEmptyItem
import items.ScheduledErrorItem
import items.ScheduledHeaderItem
import items.ScheduledItem
import items.ScheduledLoadingItem
import items.StopHeaderItem
import java.time.format.DateTimeFormatter

/**
 * The rows of a stop's arrival times (items.*): section headers, state rows, a route's times per
 * row, or the agency's real-time image, whose tap goes to onImage.
 */
class StopRoutesAdapter(private val onImage: (ByteArray) -> Unit) :
    ListAdapter<Any, StopRoutesAdapter.RowHolder>(RowDiff) {

    /**
     * Looks up the four views of item_stop_route_times once; which of them show depends on the
     * bound item.
     */
    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val routeTv: TextView = itemView.findViewById(R.id.rowRouteTv)
        val textTv: TextView = itemView.findViewById(R.id.rowTextTv)
        val timesTv: TextView = itemView.findViewById(R.id.rowTimesTv)
        val imageIv: ImageView = itemView.findViewById(R.id.rowImageIv)
    }

    /**
     * There is one view type only, so any holder may later be rebound to any kind of item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stop_route_times, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        // Holders are recycled across item kinds, so without these resets an image row's tap or a
        // route badge would linger on a header row.
        holder.routeTv.visibility = View.GONE
        holder.timesTv.visibility = View.GONE
        holder.imageIv.visibility = View.GONE
        holder.textTv.visibility = View.VISIBLE
        holder.itemView.setOnClickListener(null)
        val context = holder.itemView.context
        // Header, loading, empty and error items show one string in textTv; the time rows add the
        // route badge and times.
        when (item) {
            is StopHeaderItem -> holder.textTv.text = context.getString(R.string.routes_real_times)
            is ScheduledHeaderItem -> holder.textTv.text = context.getString(R.string.routes_scheduled_times)
            is RealTimesLoadingItem, is ScheduledLoadingItem -> holder.textTv.text = context.getString(R.string.routes_times_loading)
            is RealTimesEmptyItem, is ScheduledEmptyItem -> holder.textTv.text = context.getString(R.string.routes_times_empty)
            is RealTimesErrorItem, is ScheduledErrorItem -> holder.textTv.text = context.getString(R.string.routes_times_error)
            is RealTimeItem -> {
                showRoute(holder, item.times.route)
                holder.textTv.text = item.times.iconTexts
                holder.timesTv.visibility = View.VISIBLE
                // Each entry's first value is formatted as HH:mm and joined with two spaces, e.g.
                // 09:05 and 09:12 give "09:05  09:12".
                holder.timesTv.text = item.times.times.joinToString("  ") { it.first.format(TIME) }
            }
            is ScheduledItem -> {
                showRoute(holder, item.time.route)
                holder.textTv.text = item.time.head
                holder.timesTv.visibility = View.VISIBLE
                // A scheduled row shows a single departure under its head text.
                holder.timesTv.text = item.time.time.format(TIME)
            }
            is RealTimesImageItem -> {
                holder.textTv.visibility = View.GONE
                holder.imageIv.visibility = View.VISIBLE
                // The bytes are decoded again at every bind; if they don't decode, the null result
                // leaves the view without a bitmap.
                holder.imageIv.setImageBitmap(BitmapFactory.decodeByteArray(item.image, 0, item.image.size))
                // The tap hands onImage the same raw bytes, not the decoded bitmap.
                holder.itemView.setOnClickListener { onImage(item.image) }
            }
        }
    }

    private fun showRoute(holder: RowHolder, route: UnivRoute) {
        holder.routeTv.visibility = View.VISIBLE
        holder.routeTv.text = route.humanId
        // colorHex is read without a leading hash, e.g. "FF0000" becomes "#FF0000";
        // Color.parseColor throws IllegalArgumentException on text it can't parse. The badge
        // background is tinted in place.
        tintDrawable(holder.routeTv.background, Color.parseColor("#" + route.colorHex))
    }

    private object RowDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Because both checks use equals, an item whose content changed counts as a different
         * item, so DiffUtil removes and inserts its row instead of updating it.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    private companion object {
        /**
         * 24-hour hours and minutes, e.g. 21:07.
         */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
