/*
 * Keeps the main screen's bottom navigation bar and its fragment container in step with a
 * MainTabPresenter. Taps on the bar are mapped to a TabType and handed to the presenter, which
 * calls back onSelectionChanged to swap fragments and showSelection to set the action bar title.
 * Fragments are found again by their tab label, so each tab keeps one instance that is hidden and
 * shown rather than recreated. setup must run before anything else, and it also forwards keyboard
 * open and close events to the current fragment when that fragment is a KeyboardAwareFragment.
 */
package app.lorlazo.stops

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.lorlazo.R
import app.lorlazo.presenter.MainTabPresenter
import app.lines.ScheduleUrlConfig
import app.lines.TabType
import app.twitter.TwitterTimelineFragment
import app.ui2.KeyboardAwareFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class BottomNavigationController : MainTabPresenter.MainTabView, KoinComponent {

    /**
     * Last fragment shown or added by onSelectionChanged; the keyboard listener reads it to decide
     * where to forward events.
     */
    private var currentFragment: Fragment? = null

    lateinit var activity: AppCompatActivity
    /**
     * True only while onSelectionChanged runs; the item listener rejects taps while it is set.
     */
    private var switching = false

    lateinit var bottomNavigationView: BottomNavigationView

    fun resetNavigation() {
        navigator.reapplySelection()
    }

    fun getCurrentFragment(): Fragment? = currentFragment

    fun isSwitching() = switching

    /**
     * Koin resolves this lazily on first use, passing this controller as the presenter's view.
     */
    val navigator: MainTabPresenter by inject { parametersOf(this) }

    /**
     * Hides the outgoing tab's fragment and shows or adds the incoming one in a single
     * transaction, so a fragment that is switched away from stays alive and keeps its state.
     */
    override fun onSelectionChanged(selectedTab: TabType, newSelection: TabType) {
        switching = true
        // If new and old fragments equal, don't update
        if (selectedTab == newSelection
            && activity.supportFragmentManager.findFragmentByTag(newSelection.label) != null
        ) {
            // Reselecting a tab whose fragment is already attached leaves the container unchanged;
            // if that fragment is missing, as on first launch with equal tabs, the code falls
            // through and creates it.
            switching = false
            return
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        // Before the first tab is added there is no fragment under the old tag, and nothing is
        // hidden.
        activity.supportFragmentManager
            .findFragmentByTag(selectedTab.label)?.let(transaction::hide)

        var fragmentToAdd = activity.supportFragmentManager
            .findFragmentByTag(newSelection.label)
        if (fragmentToAdd == null) {
            fragmentToAdd = when (newSelection) {
                TabType.RealTimeFavoritesTab -> StopSelectionFragment.create()
                TabType.ScheduledFavoritesTab -> LorlazoScheduledFavoritesFragment.create()
                // With the literal compared here the else branch is taken, so MapPreviewFragment
                // is created.
                TabType.MapTab -> {
                    // The map screen depends on the build flavor
                    when ("cercaBarcelona") {
                        "cercaMadrid" -> LorlazoMapFragment.create()
                        else -> MapPreviewFragment.create()
                    }
                }
                TabType.FaresTab ->
                    SimpleLayoutFragment.create()
                TabType.TwitterTab ->
                    TwitterTimelineFragment.newInstance(ScheduleUrlConfig.twitterAccount())
            }
            // Tagging the fragment with the tab label is what lets later calls find and reuse this
            // instance.
            transaction.add(
                R.id.container,
                fragmentToAdd,
                newSelection.label
            )
        } else {
            transaction.show(fragmentToAdd)
        }

        // commit() schedules the transaction instead of running it at once, so currentFragment is
        // updated before the fragment is actually attached.
        transaction.commit()
        currentFragment = fragmentToAdd
        switching = false
    }

    /**
     * The Twitter tab's title is the account handle prefixed with @, not a string resource.
     */
    override fun showSelection(newSelection: TabType) {
        activity.supportActionBar?.title = when (newSelection) {
            TabType.RealTimeFavoritesTab -> activity.getString(R.string.stops_title)
            TabType.ScheduledFavoritesTab -> activity.getString(R.string.favorites_title)
            TabType.MapTab -> activity.getString(R.string.mappreview_title)
            TabType.FaresTab -> activity.getString(R.string.fares_title)
            TabType.TwitterTab -> "@${ScheduleUrlConfig.twitterAccount()}"
        }
    }

    /**
     * activity and bottomNavigationView are lateinit, so any member that reads them throws
     * UninitializedPropertyAccessException until this has run.
     */
    fun setup(activity: AppCompatActivity, bottomNavigationView: BottomNavigationView) {
        this.activity = activity
        this.bottomNavigationView = bottomNavigationView

        // Returning false stops the bar from marking the tapped item as selected, and this happens
        // only while a switch is in progress.
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            if (!isSwitching()) {
                // Any item id not listed here falls through to TwitterTab.
                val tabType = when (item.itemId) {
                    R.id.menu_realtime -> TabType.RealTimeFavoritesTab
                    R.id.menu_lorlazo -> TabType.ScheduledFavoritesTab
                    R.id.menu_map -> TabType.MapTab
                    R.id.menu_fares -> TabType.FaresTab
                    else -> TabType.TwitterTab
                }
                // The presenter decides the outcome and calls back onSelectionChanged and
                // showSelection.
                navigator.select(tabType)
                true
            } else {
                false
            }
        }

        // Opening the keyboard calls showTutorials and closing it calls hideTutorials, but only
        // when the current fragment is a KeyboardAwareFragment; other fragments receive nothing.
        KeyboardVisibilityEvent.setEventListener(activity, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (getCurrentFragment() is KeyboardAwareFragment) {
                    if (isOpen) {
                        (getCurrentFragment() as KeyboardAwareFragment).showTutorials()
                    } else {
                        (getCurrentFragment() as KeyboardAwareFragment).hideTutorials()
                    }
                }
            }

        })
    }
}
