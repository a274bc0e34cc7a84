/*
 * Shows or hides one view for RefreshButton callers and forwards its clicks to the action given to
 * bind, which must run before either method.
 */
package app.ui2

import android.view.View
import support.hide
import support.reveal

internal class RefreshButtonController : RefreshButton {
    lateinit var refresView: View

    override fun showRefreshButton() {
        refresView.reveal()
    }

    override fun hideRefreshButton() {
        refresView.hide()
    }

    fun bind(
            refresView: View,
            refreshPressedAction: () -> Unit
    ) {
        this.refresView = refresView

        refresView.setOnClickListener {
            refreshPressedAction()
        }
    }
}
