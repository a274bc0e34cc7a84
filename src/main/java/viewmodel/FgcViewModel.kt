/*
 * Keeps the selected FgcTab as view state, starting on StopFavoritesTab; selectTab replaces it
 * with a new state.
 */
package viewmodel

import base.UiAction as Effect
import base.BaseViewModel as StateViewModel
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.fgc.FgcTab

class FgcViewModel : StateViewModel<FgcTabState, Effect>() {
    init {
        setState(FgcTabState(FgcTab.StopFavoritesTab))
    }

    fun selectTab(selectedTab: FgcTab) {
        setState(FgcTabState(selectedTab))
    }
}
