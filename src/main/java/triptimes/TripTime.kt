package triptimes

import com.torravel.univ.domain.entities.UnivRoute
import java.time.ZonedDateTime

/** One scheduled departure of a route towards its head. */
data class TripTime(val route: UnivRoute, val head: String, val time: ZonedDateTime)
