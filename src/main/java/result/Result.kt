/*
 * Sealed base with success type V and error type E, covariant in both.
 */
package result

sealed class Result<out V, out E> {
    companion object
}
