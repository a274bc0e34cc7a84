package base

import androidx.lifecycle.ViewModel
import app.common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A view model with the latest state and the latest one-shot action for its screen.
 */
abstract class BaseViewModel<S : UiState, A : UiAction> : ViewModel() {
    private val state = MutableStateFlow<S?>(null)
    private val action = MutableStateFlow<Resource<A>?>(null)

    val uiState: Flow<S?> = state
    val actions: Flow<Resource<A>?> = action

    protected fun setState(newState: S) {
        state.value = newState
    }

    protected fun sendAction(newAction: A) {
        action.value = Resource(newAction)
    }
}
