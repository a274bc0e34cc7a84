/*
 * Holds the drag tutorial group, which initialize hides. showIfNotVisible shows it only when it is
 * not already visible, and every call needs initialize to have run first.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import app.util.hide
import app.util.show

class DragTutorial {

    lateinit var dragTutorialGroup: Group

    fun initialize(group: Group, tutorialArrowIv: ImageView) {
        dragTutorialGroup = group
        setTutorialArrow(tutorialArrowIv)
        hideGroup()
    }

    fun hideGroup() = dragTutorialGroup.hide()

    fun showIfNotVisible() {
        if (dragTutorialGroup.getVisibility() != View.VISIBLE) dragTutorialGroup.show()
    }

    fun setTutorialArrow(img: ImageView) {
        // The arrow view is accepted but not kept or used.
    }
}
