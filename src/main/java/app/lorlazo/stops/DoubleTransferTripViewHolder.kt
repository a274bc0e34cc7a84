/*
 * Fills one row with a three-leg trip read from doubleTransferTrips at the holder's adapter
 * position. An empty first line hides the first badge and blanks the time to departure. Otherwise
 * the first badge shows the resolved code, and the countdown comes from
 * ScheduledTripsAdapter.formatTimeUntilDeparture using the first departure time. The second and
 * third legs are written in both cases. Each of the three badges is then tinted from the code its
 * view shows.
 */
package app.lorlazo.stops

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoDoubleTransferTripV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2

import app.resources.IdResources

import transit.dependencies.TimeProvider

import app.lines.LineCodeResolver
import app.lines.LineColorResolver

class DoubleTransferTripViewHolder(itemView: View, private val timeProvider: TimeProvider) : RecyclerView.ViewHolder(itemView) {

    fun bind(lorlazoScheduledInfo: LorlazoScheduledInfoV2) {

        // An empty string marks a trip with no first line. INVISIBLE keeps the badge's space in
        // the row, unlike GONE.
        if ((lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).line == "") {
            itemView.findViewById<TextView>(IdResources.lineText).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(IdResources.timeToDepartureText).text = ""
        } else {
            // The badge is set back to visible because a recycled row may have been hidden by an
            // earlier bind.
            itemView.findViewById<TextView>(IdResources.lineText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(IdResources.lineText).text = LineCodeResolver.resolveCode((lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).line)
            itemView.findViewById<TextView>(IdResources.timeToDepartureText).text = ScheduledTripsAdapter.formatTimeUntilDeparture((lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).departureTime, lorlazoScheduledInfo, timeProvider)
        }

        // The first leg's times are written in both cases, even when its line badge is hidden.
        itemView.findViewById<TextView>(IdResources.departureTimeText).text = (lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).departureTime
        itemView.findViewById<TextView>(IdResources.arrivalTimeText).text = (lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).arrivalTime
        itemView.findViewById<TextView>(IdResources.line2Text).text = LineCodeResolver.resolveCode((lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).line2)
        itemView.findViewById<TextView>(IdResources.departureTime2Text).text = (lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).departureTime2
        itemView.findViewById<TextView>(IdResources.arrivalTime2Text).text = (lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).arrivalTime2
        itemView.findViewById<TextView>(IdResources.line3Text).text = LineCodeResolver.resolveCode((lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).line3)
        itemView.findViewById<TextView>(IdResources.departureTime3Text).text = (lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).departureTime3
        itemView.findViewById<TextView>(IdResources.arrivalTime3Text).text = (lorlazoScheduledInfo.doubleTransferTrips[adapterPosition]).arrivalTime3

        (itemView.findViewById<TextView>(IdResources.lineText).background as GradientDrawable).run {
            this.setColor(Color.parseColor(LineColorResolver.resolveColor(itemView.findViewById<TextView>(IdResources.lineText).text.toString())))
        }

        (itemView.findViewById<TextView>(IdResources.line2Text).background as GradientDrawable).run {
            this.setColor(Color.parseColor(LineColorResolver.resolveColor(itemView.findViewById<TextView>(IdResources.line2Text).text.toString())))
        }

        (itemView.findViewById<TextView>(IdResources.line3Text).background as GradientDrawable).run {
            this.setColor(Color.parseColor(LineColorResolver.resolveColor(itemView.findViewById<TextView>(IdResources.line3Text).text.toString())))
        }
    }
}
