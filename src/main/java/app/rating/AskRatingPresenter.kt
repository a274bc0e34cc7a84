/*
 * Handles the three answers to a rating prompt. Each answer logs an analytics event named after
 * it, with the screen appended when one is given. Yes and no mark the prompt as answered, and only
 * yes opens the app store.
 */
package app.rating

import analytics.EventTracker
import transit.dependencies.AskRatingStatusProvider

class AskRatingPresenter(
    private val view: AskRatingView,
    private val askRatingStatusProvider: AskRatingStatusProvider,
    private val screen: String?
) : UpdatePresenter {
    interface AskRatingView {
        fun openAppStore()
        fun dismiss()
    }

    override fun onNo() {
        EventTracker.instance.logEvent(joinParts("app_rating_no", screen))
        askRatingStatusProvider.markAnswered()
    }

    override fun onYes() {
        EventTracker.instance.logEvent(joinParts("app_rating_yes", screen))
        askRatingStatusProvider.markAnswered()
        view.openAppStore()
    }

    /**
     * Leaves the answered status unchanged and runs the caller's action after logging.
     */
    override fun onLater(action : () -> Unit) {
        EventTracker.instance.logEvent(joinParts("app_rating_later", screen))
        action.invoke()
    }

    companion object {
        /**
         * With screen "map", "app_rating_yes" becomes "app_rating_yes_map"; with a null screen the
         * name stays as it is.
         */
        private fun joinParts(name: String, screen: String?): String = if(screen != null) "$name${'_'}$screen" else name
    }
}
