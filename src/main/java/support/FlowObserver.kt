/*
 * Collects a Flow only while a lifecycle owner is started. The constructor registers an observer
 * that launches a collecting coroutine on each start and cancels it on stop, with job holding the
 * current collection.
 */
package support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FlowObserver<T>(
    lifecycleOwner: LifecycleOwner,
    private val flow: Flow<T>,
    private val collector: suspend (T) -> Unit
) {

    private var job: Job? = null

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_START) {
                // Each start begins a new collect call in the owner's lifecycleScope, so the
                // collector runs again from the flow's beginning.
                job = source.lifecycleScope.launch {
                    flow.collect { collector(it) }
                }
            }
            else if (event == Lifecycle.Event.ON_STOP) {
                job?.cancel()
                job = null
            }
        })
    }
}
