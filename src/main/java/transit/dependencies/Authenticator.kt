package transit.dependencies

/**
 * The signed-in user, as the app's code asks for it.
 */
interface Authenticator {
    val userId: String
    val uid: String

    fun isLoggedIn(): Boolean

    suspend fun token(): com.github.michaelbull.result.Result<String, String>
}
