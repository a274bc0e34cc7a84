package result

/**
 * The value, or what onError gives for the error (it may also return from the caller).
 */
inline fun <V, E> Result<V, E>.getOrElse(onError: (E) -> V): V = when (this) {
    is Ok -> value
    is Err -> onError(error)
}
