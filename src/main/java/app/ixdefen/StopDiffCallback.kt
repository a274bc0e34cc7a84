/*
 * Lets DiffUtil keep a stop's row while its fields change.
 */
package app.ixdefen

import app.diff.ItemCallback
import com.torravel.univ.domain.entities.UnivUiStop

/** Stops match by their id. */
class StopDiffCallback : ItemCallback<UnivUiStop>() {
    /**
     * Compared by agencyAndIdString alone.
     */
    override fun areItemsTheSame(oldItem: UnivUiStop, newItem: UnivUiStop) =
        oldItem.stop.agencyAndIdString == newItem.stop.agencyAndIdString

    override fun areContentsTheSame(oldItem: UnivUiStop, newItem: UnivUiStop) = oldItem == newItem
}
