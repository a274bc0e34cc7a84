/*
 * Groups a route, a head string and a ZonedDateTime into one widget row value.
 */
package app.widget

import com.torravel.univ.domain.entities.UnivRoute
import java.time.ZonedDateTime

data class UnivWidgetRowItem(
    val route: UnivRoute,
    val head: String,
    val zonedDateTime: ZonedDateTime
)
