/*
 * Groups service calendars by integer key, together with a UnivAgencyAndType config and a date
 * string. Equality, hashing and toString use only these three constructor values and leave out the
 * lazily built flat list. That list is transient, so kotlinx.serialization does not write it.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@JsonClass(generateAdapter = true)
@Serializable
class UnivServiceCalendarsContainer(
    val serviceCalendarsMap: Map<Int, List<UnivServiceCalendar>>,
    val config: UnivAgencyAndType,
    val dateString: String,
) {

    // All calendars of every map entry gathered into one list
    @Transient
    private val allServiceCalendars: Lazy<List<UnivServiceCalendar>> = lazy {
        val result = ArrayList<UnivServiceCalendar>()
        // Lists are appended in the map's iteration order, so the flat list follows the map's key
        // order.
        for (currentCalendarList in serviceCalendarsMap.values) {
            result.addAll(currentCalendarList)
        }
        return@lazy result.toList()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnivServiceCalendarsContainer) return false

        if (serviceCalendarsMap != other.serviceCalendarsMap) return false
        if (config != other.config) return false
        if (dateString != other.dateString) return false

        return true
    }

    /**
     * Uses the same three fields as equals, combined with the usual multiplier of 31, so equal
     * containers give equal hashes.
     */
    override fun hashCode(): Int {
        var result = serviceCalendarsMap.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + dateString.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnivServiceCalendarsContainer(serviceCalendarsMap=$serviceCalendarsMap, config=$config, dateString=$dateString)"
    }

}
