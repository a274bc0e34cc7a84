/*
 * Compares stop entries for list diffing by id only. Entries with equal ids are the same item, and
 * their contents are always reported as unchanged, so field changes alone never count as content
 * changes.
 */
package app.ui

import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import app.diff.ItemCallback

class StopDiffCallback : ItemCallback<StopInfo>() {

    override fun areContentsTheSame(oldItem: com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo, newItem: com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo) = true

    override fun areItemsTheSame(oldItem: com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo, newItem: com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo) =
        oldItem.id == newItem.id

}
