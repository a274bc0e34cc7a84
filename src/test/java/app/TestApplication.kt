package app

import app.logging.LogFacade
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ApplicationAdadpter
import config.AdsSettings
import logger.AndroidLogger

/**
 * The manifest's Application as the tests and the start command run it (robolectric.properties). On a device the
 * start-up provider installs the logger before any receiver exists; Robolectric instead creates the manifest's
 * receivers along with the Application, before any provider runs, and the widget providers log when created. So
 * the logger is installed here first, as the provider does.
 */
open class TestApplication : ApplicationAdadpter() {
    init {
        LogFacade.setLogger(AndroidLogger(enabled = AdsSettings.SHOW_LOGS, tag = "BCN"))
    }
}
