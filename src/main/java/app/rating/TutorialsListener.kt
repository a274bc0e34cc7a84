package app.rating

/**
 * Hears when a screen's tutorials open and close.
 */
interface TutorialsListener {
    fun onTutorialOpened()
    fun onTutorialClosed()
}
