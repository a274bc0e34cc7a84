/*
 * Keeps the selected AllBusTab as view state, starting on StopFavoritesTab; selectTab replaces the
 * state with a new one.
 */
package viewmodel

import base.UiAction as Effect
import base.BaseViewModel as StateViewModel
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.allbus.AllBusTab

class AllBusViewModel : StateViewModel<AllBusTabState, Effect>() {
    init {
        setState(AllBusTabState(AllBusTab.StopFavoritesTab))
    }

    fun selectTab(selectedTab: AllBusTab) {
        setState(AllBusTabState(selectedTab))
    }
}
