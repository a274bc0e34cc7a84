package transit.dependencies

import result.Result

/**
 * The signed-in user, as the app's code asks for it, and the user's token for the app's own services.
 */
interface Authenticator {
    val userId: String
    val uid: String

    fun isLoggedIn(): Boolean

    suspend fun token(): com.github.michaelbull.result.Result<String, String>

    suspend fun fetchToken(): Result<String, String>
}
