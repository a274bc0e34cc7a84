/*
 * Fills one row of a scheduled-trips list with a direct trip from the shared
 * LorlazoScheduledInfoV2. The holder's adapter position is used as the index into its directTrips
 * list. Most texts are copied straight from the trip. The line code goes through LineCodeResolver,
 * and the elapsed minutes and time to departure go through ScheduledTripsAdapter helpers. The line
 * badge is then tinted from the code it shows.
 */
package app.lorlazo.stops

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoDirectTripV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2

import app.resources.IdResources

import transit.dependencies.TimeProvider

import app.lines.LineCodeResolver
import app.lines.LineColorResolver

class DirectTripViewHolder(itemView: View, private val timeProvider: TimeProvider) : RecyclerView.ViewHolder(itemView) {

    fun bind(lorlazoScheduledInfo: LorlazoScheduledInfoV2) {
        itemView.findViewById<TextView>(IdResources.lineText).text =
            LineCodeResolver.resolveCode((lorlazoScheduledInfo.directTrips[adapterPosition]).line)
        itemView.findViewById<TextView>(IdResources.departureTimeText).text = (lorlazoScheduledInfo.directTrips[adapterPosition]).departureTime
        itemView.findViewById<TextView>(IdResources.arrivalTimeText).text = (lorlazoScheduledInfo.directTrips[adapterPosition]).arrivalTime
        itemView.findViewById<TextView>(IdResources.elapsedTimeText).text =
            ScheduledTripsAdapter.toMinutes((lorlazoScheduledInfo.directTrips[adapterPosition]).elapsedTime)
        itemView.findViewById<TextView>(IdResources.timeToDepartureText).text =
            ScheduledTripsAdapter.formatTimeUntilDeparture(
                (lorlazoScheduledInfo.directTrips[adapterPosition]).departureTime,
                lorlazoScheduledInfo,
                timeProvider
            )

        // Both branches set visibility, because a recycled view keeps whatever state an earlier
        // row gave it.
        if ((lorlazoScheduledInfo.directTrips[adapterPosition]).civis) {
            itemView.findViewById<TextView>(IdResources.civisText).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(IdResources.civisText).visibility = View.INVISIBLE
        }

        (itemView.findViewById<TextView>(IdResources.lineText).background as GradientDrawable).run {
            // This runs after the line text is set, because the color is looked up from the code
            // the view now displays. The cast needs a GradientDrawable background, and parseColor
            // throws on a color string it cannot read.
            this.setColor(Color.parseColor(LineColorResolver.resolveColor(itemView.findViewById<TextView>(IdResources.lineText).text.toString())))
        }
    }
}
