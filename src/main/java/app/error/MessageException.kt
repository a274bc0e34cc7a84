/*
 * A Throwable subclass that carries only the given message text.
 */
package app.error

class MessageException(s: String) : Throwable(s)
