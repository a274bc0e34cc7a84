/*
 * Declares a checked exception that wraps an IllegalAccessException as its cause.
 */
package app.error2

class WrappedAccessException(cause: IllegalAccessException) : Exception(cause)
