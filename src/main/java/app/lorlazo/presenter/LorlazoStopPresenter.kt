/*
 * Loads stops into the stop view and records a chosen stop as a real-time widget at a given
 * position, storing the widget before the view shows that stop. Stops are delivered only after
 * subscribeToStops is called, and that subscription is tracked in disposables.
 */
package app.lorlazo.presenter

import app.rating.BasePresenter
import lorlazo.LorlazoWidgetStore
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeWidget
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import transit.dependencies.StaticDataSource

class LorlazoStopPresenter(
        val view: StopView,
        private val lorlazoStaticDataProvider: StaticDataSource,
        private val lorlazoRealTimeRealTimeWidgetProvider: LorlazoWidgetStore
) : BasePresenter(view) {

    fun selectStop(stopInfo: StopInfo, position: Int) {
        // The widget keeps only the stop id and the position, not the full StopInfo.
        lorlazoRealTimeRealTimeWidgetProvider.addWidget(LorlazoRealTimeWidget(stopInfo.id, position))

        view.showRealTimeStop(position, stopInfo)
    }

    fun subscribeToStops() {
        disposables.add(lorlazoStaticDataProvider.getStopsSingle().subscribe { it ->
            view.showStops(it)
        })
    }

    interface StopView: BaseView {
        fun showStops(stops: List<StopInfo>)
        fun showRealTimeStop(position: Int, stopInfo: StopInfo)
    }
}
