/*
 * Returns the Ok value, or null for any Err.
 */
package result

fun <V, E> Result<V, E>.getOrNull(): V? = when (this) {
    is Ok -> value
    is Err -> null
}
