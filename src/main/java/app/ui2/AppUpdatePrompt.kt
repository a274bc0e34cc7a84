/*
 * Acts as the rating view for a presenter. initialize stores the context, UpdatePresenter and
 * later-callback that both methods read, so it must run first. dismiss shows a three-button dialog
 * whose answers go back to the presenter, and openAppStore sends the user to this app's store
 * listing.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.rating.AskRatingPresenter
import app.rating.UpdatePresenter
import res.PermissionConstants
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.MaterialDialog

class AppUpdatePrompt : AskRatingPresenter.AskRatingView {

    lateinit var context: Context
    lateinit var presenter: UpdatePresenter
    lateinit var onAskLaterAction: () -> Unit

    fun initialize(context: Context, presenter: UpdatePresenter, onAskLaterAction: () -> Unit) {
        this.context = context
        this.presenter = presenter
        this.onAskLaterAction = onAskLaterAction
    }

    override fun openAppStore() {
        // Every ".debug" in the package name is removed, so a debug build such as "app.x.debug"
        // opens the listing for "app.x".
        val appPackageName = "${context.packageName}".replace(".debug", "")
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$appPackageName"))
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        try {
            context.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    override fun dismiss() {
        MaterialDialog(context)
            .title(PermissionConstants.rateTitle)
            .message(PermissionConstants.rateMessage)
            .positiveButton(PermissionConstants.positiveButton) { presenter.onYes() }
            .neutralButton(PermissionConstants.rateLaterButton) { presenter.onLater(onAskLaterAction) }
            .negativeButton(PermissionConstants.rateNoButton) { presenter.onNo() }
            .onCancel { presenter.onLater(onAskLaterAction) }
            .show()
    }
}
