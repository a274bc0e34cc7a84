package app.routes.model

import com.torravel.univ.domain.entities.UnivRoute
import java.time.ZonedDateTime

/** A route's next arrivals at a stop, each with the extras the agency gives for it. */
data class StopRouteTimes(
    val route: UnivRoute,
    val iconTexts: String,
    val times: List<Pair<ZonedDateTime, Map<String, String>>>
)
