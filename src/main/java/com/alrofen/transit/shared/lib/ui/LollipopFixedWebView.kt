/*
 * A WebView whose only change is the context given to its constructor. The helper lives in the
 * companion object so it can run before the superclass constructor does.
 */
package com.alrofen.transit.shared.lib.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

// Fix for Android 5.0/5.1: uses a fresh configuration context on API 21-22
class LollipopFixedWebView(context: Context, attrs: AttributeSet?) : WebView(applyLollipopWorkaround(context), attrs) {

    companion object {
        private fun applyLollipopWorkaround(context: Context) : Context {
            return if(Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }

    }

}
