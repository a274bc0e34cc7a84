/*
 * Holds the tutorial view group, which initialize hides until showGroup is called; both toggles
 * need initialize to have run first.
 */
package app.ui2

import androidx.constraintlayout.widget.Group
import app.util.hide
import app.util.show

class BasicTutorial {

    lateinit var basicTutorialGroup: Group

    fun initialize(group: Group) {
        basicTutorialGroup = group
        hideGroup()
    }

    fun hideGroup() = basicTutorialGroup.hide()

    fun showGroup() = basicTutorialGroup.show()
}
