package transit.dependencies

/**
 * Whether the device can run the app: Play services available, missing but recoverable by the
 * user, or unavailable.
 */
interface AppCompatibility {
    suspend fun currentStateAsync(): State

    enum class State { Available, Recoverable, Unavailable }
}
