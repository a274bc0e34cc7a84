package app.metro.ui

import app.list.DiffCallback
import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes

class MetroLineTimesDiffCallback : DiffCallback<MetroLineTimes>() {
    /**
     * Two items are the same when both the line id and the destination match.
     */
    override fun areItemsTheSame(oldItem: MetroLineTimes, newItem: MetroLineTimes): Boolean =
            oldItem.lineInfo.id == newItem.lineInfo.id && oldItem.destination == newItem.destination

    /**
     * Contents always count as equal once identity matches.
     */
    override fun areContentsTheSame(oldItem: MetroLineTimes, newItem: MetroLineTimes): Boolean = true
}
