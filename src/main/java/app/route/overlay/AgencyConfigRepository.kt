package app.route.overlay

import b3.AgencyUiConfig
import com.torravel.univ.domain.entities.UnivAgencyAndType
import java.time.ZoneId

/**
 * The UI and data settings of each agency the app shows.
 */
interface AgencyConfigRepository {
    fun configFor(configuration: UnivAgencyAndType): AgencyUiConfig
    fun getZoneId(): ZoneId
    fun getAgencies(): List<UnivAgencyAndType>
}
