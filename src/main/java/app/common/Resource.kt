package app.common

/**
 * A one-shot event: the first read of data hands out the content, later reads give null.
 */
class Resource<out T>(content: T) {
    private var pending: T? = content

    val data: T?
        get() = pending.also { pending = null }
}
