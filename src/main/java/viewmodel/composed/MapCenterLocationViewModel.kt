/*
 * Contract for map centering state as LiveData, plus the outcomes a center request can report; the
 * composed implementation posts NotFound and Unavailable.
 */
package viewmodel.composed

import androidx.lifecycle.LiveData
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import app.common.Resource

interface MapCenterLocationViewModel {

    val userLocationEnabled: LiveData<Boolean>

    val centerLocation: LiveData<GeoPoint>

    val centerMapState: LiveData<Resource<MapCenterAction>>

    val userLocation: LiveData<GeoPoint>

    /**
     * Sealed, so a when over it can cover every case without an else branch.
     */
    sealed class MapCenterAction {

        object Idle : MapCenterAction()

        object Loading : MapCenterAction()

        object NotFound : MapCenterAction()

        object Unavailable : MapCenterAction()
    }
}
