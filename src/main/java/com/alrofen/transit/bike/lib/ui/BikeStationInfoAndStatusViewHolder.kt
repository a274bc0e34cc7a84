/*
 * Fills one favourites-list row from a BikeStationInfoAndStatus: a coloured station id, the
 * description, and the bike and dock counts. Each count is coloured by
 * BikeStationMapView.getStatusColor for the station status and shows "--" when the status is
 * missing.
 */
package com.alrofen.transit.bike.lib.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import adapters.BaseViewHolder
import app.res.ColorIds
import app.res.ResourceIds
import spans.ColorSpan
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfoAndStatus

class BikeStationInfoAndStatusViewHolder(itemView: View) : BaseViewHolder<BikeStationInfoAndStatus>(itemView) {

    override fun fillWithData(item: BikeStationInfoAndStatus) {

        SpannableStringBuilder().apply {
            append(item.bikeStationInfo.humanId)
            // The span covers only the id, because it is set before the space is appended, and an
            // exclusive-exclusive span does not grow. For an id of "42", the span is 0 to 2 and
            // the space at index 2 stays uncoloured.
            setSpan(
                    ColorSpan(itemView.context, ColorIds.stationIdPrimary, ColorIds.stationIdSecondary),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(" ")
            itemView.findViewById<TextView>(ResourceIds.stationIdText).text = this
        }

        itemView.findViewById<TextView>(ResourceIds.stationDescriptionText).text = item.bikeStationInfo.description

        // getStatusColor takes true for the bikes count and false for the docks count, so the two
        // counts can differ in colour.
        val colorBicycles = ContextCompat.getColor(itemView.context, BikeStationMapView.getStatusColor(item.bikeStationStatus, true))
        val colorDocks = ContextCompat.getColor(itemView.context, BikeStationMapView.getStatusColor(item.bikeStationStatus, false))
        itemView.findViewById<TextView>(ResourceIds.availableBikesText).setTextColor(colorBicycles)
        itemView.findViewById<TextView>(ResourceIds.availableDocksText).setTextColor(colorDocks)
        // A null status shows "--"; otherwise the count is printed as a number, so 7 becomes "7".
        itemView.findViewById<TextView>(ResourceIds.availableBikesText).text =
                (item.bikeStationStatus?.availableBikes ?: "--").toString()
        itemView.findViewById<TextView>(ResourceIds.availableDocksText).text =
                (item.bikeStationStatus?.availableDocks ?: "--").toString()
    }

}
