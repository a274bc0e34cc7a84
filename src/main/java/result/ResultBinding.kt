package result

/**
 * Inside result { }: unwrap gives an Ok's value, and an Err ends the block with that Err.
 */
class ResultBinding<E> {
    class Failure(val error: Any?) : RuntimeException(null, null, false, false)

    fun <V> Result<V, E>.unwrap(): V = when (this) {
        is Ok -> value
        is Err -> throw Failure(error)
    }
}

/**
 * Runs block and gives Ok of its value, or the first Err that one of its unwrap calls met.
 */
@Suppress("UNCHECKED_CAST")
inline fun <E, V> result(block: ResultBinding<E>.() -> V): Result<V, E> = try {
    Ok(ResultBinding<E>().block())
} catch (failure: ResultBinding.Failure) {
    Err(failure.error as E)
}

/**
 * The value, or what onError gives for the error.
 */
inline fun <V, E> Result<V, E>.getOr(onError: (E) -> V): V = getOrElse(onError)
