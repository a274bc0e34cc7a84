package result

/**
 * Unwraps a Result inside a computation that stops at the first Err.
 */
interface ResultHandler<E> {
    fun <V> Result<V, E>.unwrap(): V
}

/**
 * Thrown by ErrorCapturingHandler to leave the computation once it has kept the Err.
 */
@PublishedApi
internal object CapturedErrorException : Exception()
