/*
 * Sends every log call to one Logger that setLogger stores, and each method first asks that Logger
 * whether it is enabled. setLogger must run before any log call, because reading the unset
 * lateinit field throws UninitializedPropertyAccessException.
 */
package app.logging

object LogFacade {
    private lateinit var logger : Logger

    fun logInfo(message: String) {
        if (logger.isEnabled()) {
            logger.info(message)
        }
    }

    fun logDebug(tag: String, message: String) {
        if (logger.isEnabled()) {
            logger.debug(tag, message)
        }
    }

    fun logWarning(message: String) {
        if (logger.isEnabled()) {
            logger.warning(message)
        }
    }

    fun logError(tag: String, message: String, exception: Throwable?) {
        if (logger.isEnabled()) {
            logger.error(tag,message, exception)
        }
    }

    fun logException(message: String, exception: Throwable?) {
        if (logger.isEnabled()) {
            logger.exception(message, exception)
        } else if (exception != null) {
            logger.throwable(exception)
        }
    }

    fun setLogger(logger: Logger) {
        LogFacade.logger = logger
    }
}
