package app.ui2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.rating.AskRatingContract
import app.rating.UpdatePresenter
import app.resources.PermissionConstants
import c2.b
import app.dialog.c_2

/**
 * initialize must run before openAppStore or dismiss, or the lateinit properties throw.
 */
class AppUpdatePrompt : AskRatingContract.AskRatingView {

    lateinit var context: Context
    lateinit var presenter: UpdatePresenter
    lateinit var onAskLaterAction: () -> Unit

    fun initialize(context: Context, presenter: UpdatePresenter, onAskLaterAction: () -> Unit) {
        this.context = context
        this.presenter = presenter
        this.onAskLaterAction = onAskLaterAction
    }

    override fun openAppStore() {
        // Strips every ".debug" so debug builds open the release listing, e.g. "com.x.debug"
        // becomes "com.x".
        val appPackageName = "${context.packageName}".replace(".debug", "")
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$appPackageName"))
        // NO_HISTORY keeps the store off the back stack; MULTIPLE_TASK with NEW_DOCUMENT opens it
        // as a separate task.
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // The market scheme needs a store app; without one the web URL is opened instead. The
        // fallback is not caught.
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
        // The last callback calls onLater, the same as the later button.
        c_2(context)
            .y(PermissionConstants.rateTitle)
            .o(PermissionConstants.rateMessage)
            .v(PermissionConstants.positiveButton) { presenter.onYes() }
            .q(PermissionConstants.rateLaterButton) { presenter.onLater(onAskLaterAction) }
            .s(PermissionConstants.rateNoButton) { presenter.onNo() }
            .b { presenter.onLater(onAskLaterAction) }
            .show()
    }
}
