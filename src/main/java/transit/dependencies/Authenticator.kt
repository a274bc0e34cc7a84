package transit.dependencies

import result.Result

/**
 * The signed-in user's token for the app's own services.
 */
interface Authenticator {
    suspend fun fetchToken(): Result<String, String>
}
