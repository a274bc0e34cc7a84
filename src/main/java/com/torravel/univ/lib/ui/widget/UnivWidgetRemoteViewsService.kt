package com.torravel.univ.lib.ui.widget

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget.UnivWidgetRemoteViewsFactory
import org.koin.android.ext.android.get

/**
 * Serves the arrival rows of the bus widget named by the intent's app widget id.
 */
class UnivWidgetRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        UnivWidgetRemoteViewsFactory(applicationContext, intent, get(), get(), get(), get(), get())
}
