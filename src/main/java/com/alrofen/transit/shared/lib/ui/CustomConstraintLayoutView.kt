/*
 * Base for custom views that tie a BasePresenter to the host lifecycle and run a one-time setup.
 * onInitialize runs on the first window attach only, and later attaches skip it. The lifecycle
 * methods fire only once the view is registered as an observer.
 */
package com.alrofen.transit.shared.lib.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.rating.BasePresenter

abstract class CustomConstraintLayoutView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : ConstraintLayout(context, attrs, defStyleAttr),
        LifecycleObserver,
        BasePresenter.BaseView {

    private var initPending = true
    private var skipFirstResume = true

    abstract fun onInitialize()
    abstract val basePresenter: BasePresenter

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        // The first resume is skipped. Every later resume calls onCleared, while pause calls
        // cancelPending and destroy calls dispose.
        if (skipFirstResume) {
            skipFirstResume = false
        } else {
            basePresenter.onCleared()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        basePresenter.cancelPending()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        basePresenter.dispose()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (initPending) {
            initPending = false
            onInitialize()
        }
    }
}
