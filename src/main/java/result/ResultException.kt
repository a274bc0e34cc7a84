/*
 * Exception thrown by getOrThrow when the Result holds an Err.
 */
package result

class ResultException(message: String) : Exception(message)
