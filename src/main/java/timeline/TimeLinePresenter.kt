package timeline

import app.rating.BasePresenter

/**
 * Asks its view to load the timeline of the handle it was given, on start and on each retry.
 */
class TimeLinePresenter(private val view: TimeLineView) : BasePresenter(view) {

    interface TimeLineView : BasePresenter.BaseView {
        fun loadTimeLine(handle: String)
    }

    private var handle: String? = null

    fun setHandle(handle: String) {
        this.handle = handle
    }

    fun start() {
        handle?.let { view.loadTimeLine(it) }
    }

    fun retry() {
        start()
    }
}
