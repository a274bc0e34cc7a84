package common

/**
 * A value sent once through LiveData: getContentIfNotHandled gives it to the first reader only.
 */
class Resource<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }

    fun peekContent(): T = content
}
