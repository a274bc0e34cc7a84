/*
 * Extends BaseApplication and, after the base onCreate has run, only writes a three-line banner to
 * the debug log under the BCN tag.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app

import android.util.Log
import base.BaseApplication

open class ApplicationAdadpter: BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        Log.d("BCN", "****************************************************")
        Log.d("BCN", "*********** Application Adapter called *************")
        Log.d("BCN", "****************************************************")

    }
}
