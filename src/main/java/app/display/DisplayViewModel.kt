/*
 * Holds a LiveData display state for one handle and starts at LoadAndDisplay. reset switches to
 * Idle, and startLoading returns to LoadAndDisplay with the same handle.
 */
package app.display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DisplayViewModel(private val handle: String) : ViewModel() {

    private val state = MutableLiveData<DisplayState>()

    init {
        state.value = DisplayState.LoadAndDisplay(handle)
    }

    fun getState(): LiveData<DisplayState> {
        return state
    }

    fun reset() {
        state.value = DisplayState.Idle
    }

    fun startLoading() {
        state.value = DisplayState.LoadAndDisplay(handle)
    }

}
