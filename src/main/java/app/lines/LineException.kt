/*
 * An exception subclass that carries only a message, with no cause.
 */
package app.lines

class LineException(message: String) : Exception(message)
