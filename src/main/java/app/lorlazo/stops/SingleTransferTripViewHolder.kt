/*
 * Fills one row with a two-leg trip read from singleTransferTrips at the holder's adapter
 * position. An empty first line hides the first badge and blanks the time to departure. Otherwise
 * the countdown comes from ScheduledTripsAdapter.formatTimeUntilDeparture. The second leg and the
 * elapsed minutes are written in both cases. The badges are then tinted from their displayed
 * codes, and a resolved second code of "DD" becomes a plain "Dir." label.
 */
package app.lorlazo.stops

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoSingleTransferTripV2

import app.resources.IdResources

import transit.dependencies.TimeProvider

import app.lines.LineCodeResolver
import app.lines.LineColorResolver

class SingleTransferTripViewHolder(itemView: View, private val timeProvider: TimeProvider) : RecyclerView.ViewHolder(itemView) {

    fun bind(lorlazoScheduledInfo: LorlazoScheduledInfoV2) {

        // An empty first line hides its badge with INVISIBLE, which keeps the badge's space in the
        // layout.
        if ((lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).line == "") {
            itemView.findViewById<TextView>(IdResources.lineText).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(IdResources.timeToDepartureText).text = ""
        } else {
            itemView.findViewById<TextView>(IdResources.lineText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(IdResources.lineText).text = LineCodeResolver.resolveCode((lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).line)
            itemView.findViewById<TextView>(IdResources.elapsedTimeText).text = ScheduledTripsAdapter.formatTimeUntilDeparture((lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).departureTime, lorlazoScheduledInfo, timeProvider)
        }

        // This repeats the non-empty test on its own, so for an empty line the blank text set
        // above stays in place.
        if ((lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).line != "") itemView.findViewById<TextView>(IdResources.timeToDepartureText).text =
            ScheduledTripsAdapter.formatTimeUntilDeparture((lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).departureTime, lorlazoScheduledInfo, timeProvider)

        itemView.findViewById<TextView>(IdResources.departureTimeText).text = (lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).departureTime
        itemView.findViewById<TextView>(IdResources.arrivalTimeText).text = (lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).arrivalTime

        itemView.findViewById<TextView>(IdResources.line2Text).text = LineCodeResolver.resolveCode((lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).line2)
        itemView.findViewById<TextView>(IdResources.departureTime2Text).text = (lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).departureTime2
        itemView.findViewById<TextView>(IdResources.arrivalTime2Text).text = (lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).arrivalTime2

        // This is written after the branch above, so the elapsed time in minutes is what this view
        // ends with for every trip.
        itemView.findViewById<TextView>(IdResources.elapsedTimeText).text =
            ScheduledTripsAdapter.toMinutes((lorlazoScheduledInfo.singleTransferTrips[adapterPosition]).elapsedTime)

        (itemView.findViewById<TextView>(IdResources.lineText).background as GradientDrawable).run {
            // The tint comes from the resolved code now in the view, and parseColor throws on a
            // string it cannot read.
            this.setColor(Color.parseColor(LineColorResolver.resolveColor(itemView.findViewById<TextView>(IdResources.lineText).text.toString())))
        }

        (itemView.findViewById<TextView>(IdResources.line2Text).background as GradientDrawable).run {
            // "DD" marks a direct connection: shown as plain text without a colored badge
            if (itemView.findViewById<TextView>(IdResources.line2Text).text.toString() == "DD") {
                // The text is replaced only after the comparison that reads it. The black text
                // sits on the transparent fill set next.
                itemView.findViewById<TextView>(IdResources.line2Text).text = "Dir."
                itemView.findViewById<TextView>(IdResources.line2Text).setTextColor(Color.BLACK)
                this.setColor(Color.TRANSPARENT)
            } else {
                // White is set explicitly because a recycled row may still carry the black text
                // from an earlier "DD" trip.
                itemView.findViewById<TextView>(IdResources.line2Text).setTextColor(Color.WHITE)
                this.setColor(Color.parseColor(LineColorResolver.resolveColor(itemView.findViewById<TextView>(IdResources.line2Text).text.toString())))
            }
        }
    }
}
