package app.ui2

import app.rating.AskRatingPresenter

internal class PresenterHolder : LifecycleAware {
    lateinit var presenter: AskRatingPresenter

    fun attachPresenter(presenter: AskRatingPresenter) {
        this.presenter = presenter
    }

    /**
     * onStart and onStop throw if attachPresenter was not called first.
     */
    override fun onStart() {
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
    }

}
