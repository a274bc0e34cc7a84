/*
 * Lists the trips of one scheduled-info object in a RecyclerView. The route type chooses both the
 * list whose size gives the row count and the single view type used for every row. View types 0, 1
 * and 2 create the direct, single-transfer and double-transfer holders; each holder gets the time
 * provider and is bound to the whole info object. The companion turns elapsed times into minutes
 * and departures into countdowns, and findNextDepartureIndex returns the first row still ahead of
 * now. In both places, departures before 02:00 count as belonging to the next day.
 */
package app.lorlazo.stops

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lorlazo.resources.LayoutResources
import app.lorlazo.util.DateParser
import app.logging.LogFacade
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import org.joda.time.DateTime
import org.joda.time.Hours
import org.joda.time.Minutes
import transit.dependencies.TimeProvider

class ScheduledTripsAdapter(private val lorlazoScheduledInfo: LorlazoScheduledInfoV2,
                            private val timeProvider: TimeProvider)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These numbers must match the ones getItemViewType returns; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> DirectTripViewHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.directTripLayout, parent, false), timeProvider)
            1 -> SingleTransferTripViewHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.singleTransferTripLayout, parent, false), timeProvider)
            2 -> DoubleTransferTripViewHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.doubleTransferTripLayout, parent, false), timeProvider)
            else -> throw IllegalArgumentException("Not a valid type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // bind receives the whole info object; position is not passed on.
            0 -> (holder as DirectTripViewHolder).bind(lorlazoScheduledInfo)
            1 -> (holder as SingleTransferTripViewHolder).bind(lorlazoScheduledInfo)
            2 -> (holder as DoubleTransferTripViewHolder).bind(lorlazoScheduledInfo)
            else -> throw IllegalArgumentException("Not a valid type")
        }
    }

    override fun getItemCount(): Int {
        // The when covers all three route types, so it needs no else branch; an empty trip list
        // gives zero rows.
        return when (lorlazoScheduledInfo.routeType) {
            LorlazoScheduledInfoV2.RouteTypeV2.Direct -> lorlazoScheduledInfo.directTrips.size
            LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer -> lorlazoScheduledInfo.singleTransferTrips.size
            LorlazoScheduledInfoV2.RouteTypeV2.DoubleTransfer -> lorlazoScheduledInfo.doubleTransferTrips.size
        }

    }

    /**
     * Every row shares one view type because the result depends only on the route type, never on
     * position.
     */
    override fun getItemViewType(position: Int): Int =
        when (lorlazoScheduledInfo.routeType) {
            LorlazoScheduledInfoV2.RouteTypeV2.Direct -> 0
            LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer -> 1
            LorlazoScheduledInfoV2.RouteTypeV2.DoubleTransfer -> 2
        }

    companion object TripTimeFormatter {
        /**
         * Takes hours from the first character and minutes from characters 2–3, so "1:25" gives
         * 1*60+25 = "85". Input too short or not numeric in those places is returned unchanged.
         */
        fun toMinutes(rawElapsedTime: String): String {
            try {
                val minutes = (rawElapsedTime.substring(2, 4)).toInt()
                val hours = (rawElapsedTime.substring(0, 1)).toInt()

                val total = (hours * 60) + minutes

                return total.toString()
            } catch (e: IndexOutOfBoundsException) {
                return rawElapsedTime
            } catch (e: NumberFormatException) {
                return rawElapsedTime
            }
        }

        /**
         * Puts the "HH:mm" departure on the info's date and returns "--" once it has passed,
         * otherwise "+Nh" if it is at least an hour away, else "Nm". For example, at 14:10 the
         * departure "15:40" gives "+1h" because hoursBetween truncates 1h30 to 1, while "14:35"
         * gives "25m".
         */
        fun formatTimeUntilDeparture(departureTime: String,
                                     lorlazoScheduledInfo: LorlazoScheduledInfoV2,
                                     timeProvider: TimeProvider): String {
            return try {
                //Parse departure time
                val departureTimeMinutes = departureTime.substring(3, 5).toInt()
                val departureTimeHours = departureTime.substring(0, 2).toInt()

                //Form a usable departure time
                val scheduledDate = DateParser.parse(lorlazoScheduledInfo.date, "yyyyMMdd")

                // An hour or minute out of range makes Joda throw a subclass of
                // IllegalArgumentException, which the catch below turns into "--".
                val departureDateTime = DateTime(scheduledDate.year,
                        scheduledDate.monthOfYear,
                        scheduledDate.dayOfMonth,
                        departureTimeHours,
                        departureTimeMinutes)

                // Hours 0 and 1 are moved forward one day, so "00:30" on date D becomes D+1 00:30
                // and falls after that day's evening trips.
                val normalizedDepartureDateTime =
                        if (departureDateTime.hourOfDay < 2) departureDateTime.plusDays(1)
                        else departureDateTime

                //Mark expired departure times
                val currentDate = timeProvider.currentDate()

                // A departure at exactly the current time is not "after" it, so it shows "0m"
                // rather than "--".
                if (currentDate.isAfter(normalizedDepartureDateTime)) {
                    "--"
                } else {
                    //Form string with relative time
                    val diffHours = Hours.hoursBetween(currentDate, normalizedDepartureDateTime).hours
                    val diffMinutes = Minutes.minutesBetween(currentDate, normalizedDepartureDateTime).minutes

                    if (diffHours >= 1) "+" + diffHours + "h" else diffMinutes.toString() + "m"
                }


            } catch (e: StringIndexOutOfBoundsException) {
                // A parse failure gives the same "--" as an expired departure; only the log
                // records which kind of exception occurred.
                LogFacade.logInfo("StringIndexOutOfBoundsException")
                "--"
            } catch (e: NumberFormatException) {
                LogFacade.logInfo("NumberFormatException")
                "--"
            } catch (e: IllegalArgumentException) {
                LogFacade.logInfo("IllegalArgumentException")
                "--"
            }
        }
    }

    /*
     * Get the index of the first departure that is in the future
     */
    fun findNextDepartureIndex(): Int {

        //Get scheduled date for this query
        val scheduledDate = DateParser.parse(lorlazoScheduledInfo.date, "yyyyMMdd")
        // The clock is read once, so every departure is compared against the same instant.
        val currentDate = timeProvider.currentDate()

        //Get the list of departures
        val allDepartures = mutableListOf<String>()
        // Departure strings are collected in list order from the list that matches the route type,
        // so their indexes line up with adapter positions.
        if (lorlazoScheduledInfo.routeType == LorlazoScheduledInfoV2.RouteTypeV2.Direct) {
            val tripCount = lorlazoScheduledInfo.directTrips.size
            var i = 0
            while (i < tripCount) {
                allDepartures.add(lorlazoScheduledInfo.directTrips[i].departureTime)
                i += 1
            }
        } else if (lorlazoScheduledInfo.routeType == LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer) {
            val tripCount = lorlazoScheduledInfo.singleTransferTrips.size
            var i = 0
            while (i < tripCount) {
                allDepartures.add(lorlazoScheduledInfo.singleTransferTrips[i].departureTime)
                i += 1
            }
        } else {
            val tripCount = lorlazoScheduledInfo.doubleTransferTrips.size
            var i = 0
            while (i < tripCount) {
                allDepartures.add(lorlazoScheduledInfo.doubleTransferTrips[i].departureTime)
                i += 1
            }
        }

        //Check if departure time in future
        allDepartures.forEachIndexed { index, rawDepartureTime ->
            val departureTimeMinutes: Int
            val departureTimeHours: Int

            // Uses the same parsing and before-02:00 next-day shift as formatTimeUntilDeparture.
            try {
                departureTimeMinutes = rawDepartureTime.substring(3, 5).toInt()
                departureTimeHours = rawDepartureTime.substring(0, 2).toInt()

                val departureDateTime = DateTime(scheduledDate.year,
                        scheduledDate.monthOfYear,
                        scheduledDate.dayOfMonth,
                        departureTimeHours,
                        departureTimeMinutes)

                val normalizedDepartureDateTime =
                        if (departureDateTime.hourOfDay < 2) departureDateTime.plusDays(1)
                        else departureDateTime

                if (normalizedDepartureDateTime.isAfter(currentDate)) {
                    // forEachIndexed is inline, so this return exits findNextDepartureIndex
                    // itself, and the first future departure wins. For example, at 09:00 with
                    // "08:00", "09:30", "10:15" the result is 1.
                    return index
                }
            } catch (e: IndexOutOfBoundsException) {
                // A malformed entry is logged and skipped, and the scan moves on to the next
                // departure.
                LogFacade.logInfo("IndexOutOfBounds")
            } catch (e: NumberFormatException) {
                LogFacade.logInfo("NumberFormatException")
            } catch (e: IllegalArgumentException) {
                LogFacade.logInfo("IllegalArgumentException")
            }
        }

        //If no departure is found, return the first
        return 0
    }
}
