package logger

import android.util.Log
import app.logging.Logger

/**
 * Writes LogFacade's messages to android.util.Log under one tag; isEnabled tells LogFacade
 * whether to send anything at all.
 */
class AndroidLogger(private val enabled: Boolean, private val tag: String) : Logger {
    override fun isEnabled(): Boolean = enabled
    override fun info(message: String) { Log.i(tag, message) }
    override fun debug(tag: String, message: String) { Log.d(tag, message) }
    override fun warning(message: String) { Log.w(tag, message) }
    override fun error(tag: String, message: String, exception: Throwable?) { Log.e(tag, message, exception) }
    override fun exception(message: String, exception: Throwable?) { Log.e(tag, message, exception) }
    override fun throwable(exception: Throwable) { Log.e(tag, exception.message, exception) }
}
