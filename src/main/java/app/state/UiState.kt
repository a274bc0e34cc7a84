/*
 * A closed set of singleton screen states, covering idle, loading, offline, success, failure,
 * empty and cancelled.
 */
package app.state

sealed class UiState {
    object Idle : UiState()

    object Loading : UiState()

    object Offline : UiState()

    object Success : UiState()

    object Failure : UiState()

    object Empty : UiState()

    object Cancelled : UiState()
}
