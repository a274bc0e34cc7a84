/*
 * Base presenter whose coroutines run on the main dispatcher under one Job, cancelled when an
 * observed lifecycle sends ON_DESTROY.
 */
package com.alrofen.transit.shared.mvp.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

open class LifeCyclePresenter : LifecycleObserver, CoroutineScope {
    private val scope = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope

    /**
     * A cancelled Job cannot restart, so coroutines launched afterwards are cancelled at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onViewDestroy() = scope.cancel()
}
