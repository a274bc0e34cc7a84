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
     * Contents are the same when the times match too, so a row with new times is redrawn.
     */
    override fun areContentsTheSame(oldItem: MetroLineTimes, newItem: MetroLineTimes): Boolean = oldItem == newItem
}
