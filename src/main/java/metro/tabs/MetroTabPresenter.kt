/*
 * Tracks the selected metro tab, which starts on stop favorites. Each selection shows the new tab
 * and reports the old and new tabs before storing it, so refresh reports the current tab as both.
 */
package metro.tabs

import app.rating.BasePresenter
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.metro.MetroTab

class MetroTabPresenter(private val view: MetroTabView) : BasePresenter(view) {

    private var selectedTab: MetroTab = MetroTab.StopFavoritesTab

    fun refresh() {
        selectTab(selectedTab)
    }

    fun selectTab(newSelection: MetroTab) {
        view.showSelectedTab(newSelection)
        view.onTabChanged(
                oldTab = selectedTab,
                newTab = newSelection)
        selectedTab = newSelection
    }

    interface MetroTabView : BaseView {
        fun showSelectedTab(tab: MetroTab)
        fun onTabChanged(oldTab: MetroTab, newTab: MetroTab)
    }
}
