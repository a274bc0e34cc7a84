/*
 * Two screen states: idle, or loading and showing the content for a handle.
 */
package app.display

sealed class DisplayState {



    object Idle : DisplayState()

    data class LoadAndDisplay(val handle: String): DisplayState()

}
