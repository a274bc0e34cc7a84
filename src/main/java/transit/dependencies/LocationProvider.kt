/*
 * Declares the app's location source and implements it over the platform LocationManager's GPS and
 * network providers. isEnabled requires the fine-location permission and at least one enabled
 * provider; the other methods call the manager with no permission check of their own.
 */
package transit.dependencies

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user's location, where the user allows it.
 */
interface LocationProvider {
    fun isEnabled(): Boolean
    fun locationUpdates(): Flow<GeoPoint>
    suspend fun getLastLocation(): GeoPoint?
    fun distanceBetween(from: GeoPoint, to: GeoPoint): Float
}

/**
 * The device's location from its GPS and network providers.
 */
@SuppressLint("MissingPermission")
class DeviceLocationProvider(private val context: Context) : LocationProvider {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)

    override fun isEnabled(): Boolean = ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED && providers.any { manager.isProviderEnabled(it) }

    override fun locationUpdates(): Flow<GeoPoint> = callbackFlow {
        val listener = LocationListener { trySend(GeoPoint(it.latitude, it.longitude, it.accuracy)) }
        providers.filter { manager.isProviderEnabled(it) }.forEach {
            // Each enabled provider reports at most every 5000 ms and only after at least 10 m of
            // movement, on the main looper; if no provider is enabled, the flow stays open and
            // emits nothing.
            manager.requestLocationUpdates(it, 5000L, 10f, listener, Looper.getMainLooper())
        }
        // Removes the listener from every provider when collection stops; callbackFlow needs
        // awaitClose to keep running.
        awaitClose { manager.removeUpdates(listener) }
    }

    /**
     * Of the providers' cached fixes, the newest by time wins; for example, a GPS fix at 1000 and
     * a network fix at 2000 gives the network fix. The result is null when neither provider has a
     * fix.
     */
    override suspend fun getLastLocation(): GeoPoint? = providers.mapNotNull { manager.getLastKnownLocation(it) }
        .maxByOrNull { it.time }?.let { GeoPoint(it.latitude, it.longitude, it.accuracy) }

    override fun distanceBetween(from: GeoPoint, to: GeoPoint): Float =
        FloatArray(1).also { Location.distanceBetween(from.lat, from.lng, to.lat, to.lng, it) }[0]
}
