package app.ui2

/** What a screen starts and stops with its own lifecycle. */
interface LifecycleAware {
    fun onStart()
    fun onStop()
}
