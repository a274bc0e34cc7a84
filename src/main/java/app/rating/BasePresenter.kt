/*
 * Base for presenters. It is a coroutine scope on the main dispatcher tied to a SupervisorJob, and
 * it holds two Rx disposable groups. The lifecycle hooks are empty, for subclasses to override.
 */
package app.rating

import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class BasePresenter(private val baseView: BaseView) : CoroutineScope {
    interface  BaseView

    /**
     * Because this is a SupervisorJob, one failing child coroutine does not cancel the others.
     */
    private val job : Job = SupervisorJob()
    val disposables = CompositeDisposable()
    val pendingDisposables = CompositeDisposable()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    open fun onCleared(){
    }

    /** Called by the screen's PresenterHolder when the screen starts and stops. */
    open fun onStart() {
    }

    open fun onStop() {
    }

    fun cancelPending()
    {
        // clear disposes the current subscriptions but keeps the container usable for new ones.
        pendingDisposables.clear()
    }

    /**
     * After this call, both containers dispose anything added to them right away, and every
     * coroutine in the scope is cancelled.
     */
    fun dispose(){
        pendingDisposables.dispose()
        disposables.dispose()
        job.cancel()
    }
}
