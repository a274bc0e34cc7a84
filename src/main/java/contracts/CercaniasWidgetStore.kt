package contracts

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeWidget

/**
 * The Lorlazo real-time widgets placed on the home screen: which stop each appWidgetId shows.
 */
interface CercaniasWidgetStore {
    fun getWidgets(): List<LorlazoRealTimeWidget>
    fun addWidget(lorlazoRealTimeWidget: LorlazoRealTimeWidget)
    fun remove(id: Int)
}
