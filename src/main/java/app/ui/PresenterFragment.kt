package app.ui

import androidx.fragment.app.Fragment
import app.rating.BasePresenter

abstract class PresenterFragment : Fragment() {

    abstract val presenter: BasePresenter

    private var firstResume = true

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    override fun onPause() {
        super.onPause()
        presenter.cancelPending()
        stopLifecycle()
    }

    /**
     * Only the first resume calls onFirstResume; every later resume calls presenter.onCleared
     * instead.
     */
    override fun onResume() {
        super.onResume()

        if (firstResume) {
            firstResume = false
            onFirstResume()
        } else {
            presenter.onCleared()
        }
        startLifecycle()
    }

    abstract fun onFirstResume()

    /** Each resume after the first-resume work, and each pause, for a screen that starts and stops its presenter. */
    open fun startLifecycle() {}

    open fun stopLifecycle() {}
}
