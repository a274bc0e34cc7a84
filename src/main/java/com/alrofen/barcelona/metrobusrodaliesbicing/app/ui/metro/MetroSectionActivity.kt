/*
 * Hosts the metro section as one screen whose bottom navigation switches among four tab fragments,
 * which the fragment manager keeps by tag. A navigation tap goes to the presenter's selectTab. The
 * activity passes itself to the presenter as its MetroTabView, and the tab swap and the toolbar
 * title happen in the view callbacks onTabChanged and showSelectedTab. Fragments are hidden and
 * shown instead of replaced, so each tab keeps its state once created. Keyboard visibility events
 * go to the current fragment when it is keyboard aware.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.metro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ads.SimpleAdsActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.metro.MetroTab
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.metro.ui.MetroLinesFragment
import app.metro.ui.MetroMapFragment
import app.metro.ui.StopsFragment
import app.ui2.KeyboardAwareFragment
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import app.rating.BasePresenter
import metro.tabs.MetroTabPresenter
import app.twitter.TwitterTimelineFragment

class MetroSectionActivity : SimpleAdsActivity(), MetroTabPresenter.MetroTabView {

    // True while a fragment transaction for a tab change is being built
    var isSwitchingTab = false
        private set

    /**
     * Built from Koin on first use with this activity as the parameter, so the presenter can call
     * back into it. The synchronized lazy builds a single instance even if first touched from two
     * threads.
     */
    val tabNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MetroTabPresenter>(null) {
            parametersOf(this)
        }
    }

    /**
     * The fragment of the tab now shown. The keyboard listener reads it, and only onTabChanged
     * sets it.
     */
    var currentFragment: Fragment? = null
        private set

    override fun onAdsLoaded() {
        tabNavigator.refresh()
    }

    override fun showSelectedTab(selectedTab: MetroTab) {
        val title = when (selectedTab) {
            MetroTab.MapTab -> getString(R.string.metro_tab_map_long)
            MetroTab.TwitterTab -> getString(R.string.metro_twitter_handle)
            MetroTab.LinesTab -> getString(R.string.metro_tab_lines_long)
            MetroTab.StopFavoritesTab -> getString(R.string.metro_tab_next_long)
        }
        supportActionBar?.title = title
    }

    companion object {
        /**
         * Slides the section in from the right only when the caller is an AppCompatActivity. Other
         * contexts, such as an application context, get the default transition.
         */
        fun start(context: Context) {
            val intent = Intent(context, MetroSectionActivity::class.java)
            context.startActivity(intent)

            if (context is AppCompatActivity) {
                context.overridePendingTransition(R.anim.shared_slide_in_right, R.anim.shared_activity_stay)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metro_section)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { item ->
            handleNavigationItem(this@MetroSectionActivity, item)
        }

        // Events are dropped when the current fragment does not implement KeyboardAwareFragment,
        // including before any tab has been shown.
        KeyboardVisibilityEvent.setEventListener(this, this) { isOpen ->

            val fragment = currentFragment
            if (fragment is KeyboardAwareFragment) {
                if (isOpen) {
                    fragment.onKeyboardOpened()
                } else {
                    fragment.onKeyboardClosed()
                }
            }

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // The toolbar up arrow finishes the activity instead of navigating to a parent, so
            // onPause plays the closing slide.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Runs only while finishing, so leaving the screen slides it out to the right as the
        // reverse of the entry animation. An ordinary pause keeps the default transitions.
        if (isFinishing) {
            overridePendingTransition(R.anim.shared_soft_slide_in_left, R.anim.shared_slide_out_right)
        }
    }

    override fun onTabChanged(selectedTab: MetroTab, newSelection: MetroTab) {

        isSwitchingTab = true

        // Reselecting a tab whose fragment already exists only records it as current and skips the
        // transaction. If that fragment is missing, as on the first display, control falls through
        // and the fragment is created.
        if (selectedTab == newSelection) {
            val currentFragment = supportFragmentManager.findFragmentByTag(newSelection.tag)
            if (currentFragment != null) {
                this.currentFragment = currentFragment
                isSwitchingTab = false
                return
            }
        }

        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)

            // Hides the outgoing tab's fragment if it exists. When both tabs are the same and the
            // fragment is missing, nothing is found.
            supportFragmentManager.findFragmentByTag(selectedTab.tag)?.let {
                hide(it)
            }

            // Reuses the fragment by tag so a tab keeps its state. Only the first visit creates it
            // and adds it under the tab's tag, which every later lookup depends on.
            var fragment: Fragment? = supportFragmentManager.findFragmentByTag(newSelection.tag)
            if (fragment == null) {
                fragment = when (newSelection) {
                    MetroTab.TwitterTab -> TwitterTimelineFragment.newInstance(getString(R.string.metro_twitter_handle))
                    MetroTab.MapTab -> MetroMapFragment.create()
                    MetroTab.LinesTab -> MetroLinesFragment.create()
                    MetroTab.StopFavoritesTab -> StopsFragment.create()
                }
                add(R.id.container, fragment!!, newSelection.tag)
            } else {
                show(fragment)
            }

            // commit only schedules the transaction, so currentFragment points at the new fragment
            // before that fragment is attached.
            commit()

            currentFragment = fragment
        }

        isSwitchingTab = false
    }


    /**
     * The tab presenter also serves as the ad configuration.
     */
    override fun createAdConfig(): BasePresenter = tabNavigator

}

private fun handleNavigationItem(activity: MetroSectionActivity, item: MenuItem): Boolean {

    // Taps are refused while a transaction is being built. Returning false keeps the bottom bar
    // from marking the item as selected.
    if (activity.isSwitchingTab) {
        return false
    }

    // Any unrecognised item id falls through to the Twitter tab.
    val tab = when (item.itemId) {
        R.id.tab_metro_lines -> MetroTab.LinesTab
        R.id.tab_metro_map -> MetroTab.MapTab
        R.id.tab_metro_stop_favorites -> MetroTab.StopFavoritesTab
        else -> MetroTab.TwitterTab
    }
    activity.tabNavigator.selectTab(tab)
    return true
}
