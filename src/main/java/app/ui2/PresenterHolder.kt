/*
 * Forwards onStart and onStop to the attached presenter; attachPresenter must run first, since
 * presenter is lateinit.
 */
package app.ui2

import app.rating.BasePresenter

internal class PresenterHolder : LifecycleAware {
    lateinit var presenter: BasePresenter

    fun attachPresenter(presenter: BasePresenter) {
        this.presenter = presenter
    }

    override fun onStart() {
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
    }

}
