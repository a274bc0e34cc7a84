package app.logging

/**
 * Where LogFacade sends its messages once setLogger has run.
 */
interface Logger {
    fun isEnabled(): Boolean
    fun info(message: String)
    fun debug(tag: String, message: String)
    fun warning(message: String)
    fun error(tag: String, message: String, exception: Throwable?)
    fun exception(message: String, exception: Throwable?)
    fun throwable(exception: Throwable)
}
