/*
 * Keeps the selected bike tab and passes tab and station choices to its view; each tab change
 * updates the view first, then the stored tab, then logs an analytics event.
 */
package app.bikes

import analytics.EventTracker
import app.rating.BasePresenter
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfo

class BikeTabPresenter(private val view: BikeTabView) : BasePresenter(view) {

    interface BikeTabView: BasePresenter.BaseView {

        fun highlightTab(from: Int, to: Int)

        fun setSelectedTab(tab: Int)

        fun showStationDetails(bikeStationInfo: BikeStationInfo)

    }

    private var selectedTab = 0

    fun onStationSelected(bikeStationInfo: BikeStationInfo) {
        view.showStationDetails(bikeStationInfo)
    }

    fun selectTab(tab: Int) {
        view.setSelectedTab(tab)
        // This runs before selectedTab changes, so from is the old tab: from the initial 0,
        // selectTab(2) highlights 0 to 2.
        view.highlightTab(selectedTab, tab)
        selectedTab = tab
        trackTab(tab)
    }

    fun selectFavoritesTab() {
        selectTab(1)
    }

    private fun trackTab(tab: Int) {
        // Tab 0 and any other value log nothing.
        when (tab) {
            2 -> EventTracker.logEvent("bike_map")
            1 -> EventTracker.logEvent("bike_favorites")
            3 -> EventTracker.logEvent("bike_twitter")
        }
    }

    companion object
}
