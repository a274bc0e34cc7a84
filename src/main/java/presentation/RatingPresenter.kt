package presentation

import app.rating.AskRatingPresenter
import app.rating.UpdatePresenter
import transit.dependencies.AskRatingStatusProvider

/**
 * Back handling of a screen that asks for a rating: leaving asks while the prompt is not answered yet, and
 * "later" leaves. The answers are AskRatingPresenter's.
 */
class RatingPresenter(
    private val view: RatingView,
    private val askRatingStatusProvider: AskRatingStatusProvider
) : UpdatePresenter by AskRatingPresenter(view, askRatingStatusProvider, "weather") {

    interface RatingView : AskRatingPresenter.AskRatingView {
        fun finishBackPressed()
    }

    fun onBack() {
        if (askRatingStatusProvider.shouldAskForRating()) view.dismiss() else view.finishBackPressed()
    }

    fun onRateLaterPressed() {
        view.finishBackPressed()
    }
}
