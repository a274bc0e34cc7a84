/*
 * Compares bike station entries for list diffing: entries with the same station info id are one
 * item, and an item is unchanged when its status values are equal, so changes to the info alone
 * are ignored.
 */
package app.bike.diff

import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfoAndStatus
import app.diff.ItemCallback

class BikeStationDiffCallback : ItemCallback<BikeStationInfoAndStatus>() {

    override fun areContentsTheSame(oldItem: BikeStationInfoAndStatus, newItem: BikeStationInfoAndStatus) =
        oldItem.bikeStationStatus == newItem.bikeStationStatus

    override fun areItemsTheSame(oldItem: BikeStationInfoAndStatus, newItem: BikeStationInfoAndStatus) =
        oldItem.bikeStationInfo.id == newItem.bikeStationInfo.id

}
