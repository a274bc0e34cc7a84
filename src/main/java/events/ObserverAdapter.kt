package events

import androidx.lifecycle.Observer
import app.common.Resource

/**
 * Observes one-shot events, passing each content on once.
 */
class ObserverAdapter<T>(private val onEvent: (T) -> Unit) : Observer<Resource<T>> {
    override fun onChanged(value: Resource<T>) {
        value.data?.let(onEvent)
    }
}
