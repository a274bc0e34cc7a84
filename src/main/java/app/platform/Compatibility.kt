/*
 * Maps the Google Play services availability check to the app's three-way compatibility state. A
 * success code gives Available, an error the user can resolve gives Recoverable, and anything else
 * gives Unavailable. The check runs on the IO dispatcher, so callers suspend instead of blocking.
 */
package app.platform

import android.content.Context
import com.google.android.gms.common.ConnectionResult.SUCCESS
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transit.dependencies.AppCompatibility
import transit.dependencies.AppCompatibility.State

class Compatibility(val context: Context) : AppCompatibility {

    override suspend fun currentStateAsync(): AppCompatibility.State = withContext(Dispatchers.IO) {
        val googleApi = GoogleApiAvailability.getInstance()
        val resultCode = googleApi.isGooglePlayServicesAvailable(context)
        if (resultCode == SUCCESS) {
            return@withContext State.Available
        } else if (googleApi.isUserResolvableError(resultCode)) {
            return@withContext State.Recoverable
        } else {
            return@withContext State.Unavailable
        }
    }
}
