/*
 * Tracks the selected main tab, tells the view about each change, and logs an analytics event for
 * it. select gives the view the old and new tab before it stores the new one. reapplySelection
 * replays the current tab, so the view then gets the same tab as both old and new.
 */
package app.lorlazo.presenter

import analytics.EventTracker
import app.rating.BasePresenter
import app.lines.TabType

class MainTabPresenter(private val view: MainTabView) : BasePresenter(view) {

    /**
     * The selection starts on the real-time favorites tab until select is called.
     */
    private var selection: TabType = TabType.RealTimeFavoritesTab

    interface MainTabView : BaseView {
        fun onSelectionChanged(oldSelection: TabType, newSelection: TabType)
        fun showSelection(selection: TabType)
    }

    fun select(newSelection: TabType) {
        view.onSelectionChanged(selection, newSelection)
        view.showSelection(newSelection)
        selection = newSelection

        trackSelection(selection)
    }

    fun reapplySelection() {
        select(selection)
    }

    private fun trackSelection(selection: TabType) {
        // Five tab types each map to their own event name. Any other TabType logs nothing.
        if(selection == TabType.RealTimeFavoritesTab) {
            EventTracker.logEvent("cerca_times_favorites")
        } else if(selection == TabType.ScheduledFavoritesTab) {
            EventTracker.logEvent("cerca_scheduled_favorites")
        } else if(selection == TabType.MapTab) {
            EventTracker.logEvent("cerca_map")
        } else if(selection == TabType.FaresTab) {
            EventTracker.logEvent("cerca_fares")
        } else if(selection == TabType.TwitterTab) {
            EventTracker.logEvent("cerca_twitter")
        }
    }
}
