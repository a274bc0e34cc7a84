/*
 * Supplies the collection views of a real-time widget by returning a RealTimeWidgetRepository from
 * Koin as the RemoteViewsFactory for each request. The binding intent is passed in as the
 * injection parameter.
 */
package com.alrofen.transit.lorlazo.lib.ui.widget

import android.content.Intent
import android.widget.RemoteViewsService
import app.logging.LogFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import widget.RealTimeWidgetRepository

internal class LorlazoRealTimeWidgetRemoteViewService : RemoteViewsService(), KoinComponent {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        LogFacade.logInfo("onGetViewFactory")
        // Resolved from Koin with the intent as parameter
        val repository: RealTimeWidgetRepository by inject { parametersOf(intent) }
        // The `by inject` delegate is lazy, so Koin builds the repository here, when it is first
        // read, and not at the declaration.
        return repository
    }
}
