package app

import app.logging.LogFacade
import base.BaseApplication
import config.AdsSettings
import logger.AndroidLogger

/**
 * The Application of the tests (robolectric.properties). On a device the start-up provider installs the logger
 * before any receiver exists; Robolectric instead creates the manifest's receivers along with the Application,
 * before any provider or test runs, and the widget providers log when created. So the logger is installed here
 * first, as the provider does.
 */
class TestApplication : BaseApplication() {
    init {
        LogFacade.setLogger(AndroidLogger(enabled = AdsSettings.SHOW_LOGS, tag = "BCN"))
    }
}
