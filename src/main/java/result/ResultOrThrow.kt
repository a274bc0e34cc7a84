/*
 * Returns the Ok value, or throws ResultException naming the error for an Err.
 */
package result

fun <V, E> Result<V, E>.getOrThrow(): V = when (this) {
    is Ok -> value
    is Err -> throw ResultException("called Result.unwrap on an Err value $error")
}
