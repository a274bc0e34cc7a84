package app.ui2

/**
 * A section fragment that hears about the soft keyboard: the section screens call onKeyboardOpened and
 * onKeyboardClosed, or showTutorials and hideTutorials, on their current fragment.
 */
interface KeyboardAwareFragment {

    fun showTutorials() {}

    fun hideTutorials()

    fun onKeyboardOpened() = showTutorials()

    fun onKeyboardClosed() = hideTutorials()
}
