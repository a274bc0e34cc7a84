/*
 * Drives map centering from a LocationProvider. Setting userLocationEnabled to true makes
 * centerLocation follow live location updates through switchMap. Both bind methods set that flag
 * and the coroutine scope. The auto-center variant and onCenterMapPressed push a single last-known
 * fix into userLocation. When the provider is disabled or has no fix, the pressed handler reports
 * this through centerMapState instead.
 */
package viewmodel.composed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import transit.dependencies.LocationProvider
import app.common.Resource

class ComposedMapCenterLocationViewModel(
    val locationProvider: LocationProvider
) : MapCenterLocationViewModel {

    /**
     * Must be set by bind or bindAndAutoCenterComposedMapCenterLocationViewModel before
     * centerLocation is observed or onCenterMapPressed runs, or access throws.
     */
    private lateinit var coroutineScope: CoroutineScope

    private val _userLocationEnabled = MutableLiveData<Boolean>()

    override val userLocationEnabled: LiveData<Boolean>
        get() = _userLocationEnabled

    private val _userLocation = MutableLiveData<GeoPoint>()

    override val userLocation: LiveData<GeoPoint>
        get() = _userLocation

    /**
     * switchMap swaps the inner source on each emission of the flag, and false maps to an empty
     * LiveData that never emits.
     */
    override val centerLocation: LiveData<GeoPoint> =
        Transformations.switchMap(_userLocationEnabled) { isEnabled -> observeUserLocation(isEnabled) }

    private val _centerMapState =
        MutableLiveData<Resource<MapCenterLocationViewModel.MapCenterAction>>()

    override val centerMapState: LiveData<Resource<MapCenterLocationViewModel.MapCenterAction>>
        get() = _centerMapState

    private fun observeUserLocation(isEnabled: Boolean): LiveData<GeoPoint> {
        // In a context sum the right side wins per key, so a dispatcher in the scope replaces
        // Main, and the scope's Job stops collection when the scope is cancelled.
        return if (isEnabled) locationProvider.locationUpdates().asLiveData(
            Dispatchers.Main + coroutineScope.coroutineContext
        ) else MutableLiveData()
    }

    fun bind(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope

        // A disabled provider leaves the flag unset, so centerLocation never emits.
        if (locationProvider.isEnabled()) {
            _userLocationEnabled.value = true
        }
    }

    fun bindAndAutoCenterComposedMapCenterLocationViewModel(
        coroutineScope: CoroutineScope,
        defaultCenter: GeoPoint,
        distanceThreshold: Float
    ) {
        this.coroutineScope = coroutineScope

        if (locationProvider.isEnabled()) {
            _userLocationEnabled.value = true

            coroutineScope.launch {
                // With no last fix, nothing is posted and the map keeps the default center.
                val lastLocation = locationProvider.getLastLocation() ?: return@launch

                // For example, with a threshold of 5000, a distance of 1200 moves the map, while
                // 8000 leaves it at the default.
                val distance = locationProvider.distanceBetween(defaultCenter, lastLocation)

                // Only move to the user's position when it lies near the default center
                if (distance < distanceThreshold) {
                    _userLocation.value = lastLocation
                }
            }
        }
    }

    fun onCenterMapPressed() {
        if (!locationProvider.isEnabled()) {
            // Set on the calling thread, with no coroutine launched.
            _centerMapState.value = Resource(MapCenterLocationViewModel.MapCenterAction.Unavailable)
        } else {
            coroutineScope.launch {
                val lastLocation = locationProvider.getLastLocation()

                if (lastLocation != null) {
                    _userLocation.value = lastLocation
                } else {
                    // Reached only when the provider is enabled but has no last fix.
                    _centerMapState.value =
                        Resource(MapCenterLocationViewModel.MapCenterAction.NotFound)
                }
            }
        }
    }
}
