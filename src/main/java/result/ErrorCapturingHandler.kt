package result

@PublishedApi
internal class ErrorCapturingHandler<E> : ResultHandler<E> {
    /**
     * Reading this before any Err was unwrapped throws UninitializedPropertyAccessException.
     */
    lateinit var error: Err<E>

    override fun <V> Result<V, E>.unwrap(): V = when (this) {
        is Ok -> value
        is Err -> {
            // Keeps the error and aborts the enclosing computation
            this@ErrorCapturingHandler.error = this
            throw CapturedErrorException
        }
    }
}
