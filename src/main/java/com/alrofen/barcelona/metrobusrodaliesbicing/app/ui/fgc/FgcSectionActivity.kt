/*
 * Shows a screen with four bottom-bar tabs (lines, favourite stops, a stops map and a Twitter
 * timeline), all built over the same three agency configurations. Bottom-bar taps are only passed
 * to the view model. The activity collects the view model's tab state while started, swaps the
 * fragment and sets the title. Fragments are kept in the fragment manager by tag, then detached
 * and re-attached rather than recreated. Route and stop callbacks from the fragments look up the
 * agency's configuration and open a second-level screen in that agency's colour style.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.fgc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.lib.ui.DefaultSecondLevelActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import app.ads.SimpleAdsActivity
import app.config2.AgencyConfigs
import app.diff.StopFavoritesListFragment
import app.route.overlay.AgencyConfigRepository
import app.routelist.RouteListFragment
import app.evrotix.EvroTixFragment
import app.twitter.TwitterTimelineFragment
import com.alrofen.barcelona.metrobusrodaliesbicing.databinding.ActivityFgcSectionBinding
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.fgc.FgcTab
import viewmodel.FgcViewModel
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FgcSectionActivity : SimpleAdsActivity(), RouteListFragment.Listener,
    EvroTixFragment.Listener, StopFavoritesListFragment.Listener {

    /**
     * Assigned in onCreate, so any use before that throws.
     */
    private lateinit var binding: ActivityFgcSectionBinding

    private val viewModel : FgcViewModel by viewModel<FgcViewModel>()

    /**
     * Null until the first switch, so the first tab state always goes through.
     */
    private var selectedTab: FgcTab? = null

    private val repository : AgencyConfigRepository by inject ()


    private fun updateActionBarTitle(tab: FgcTab) {
        // Because this `when` is an expression it must cover every FgcTab, so adding a tab
        // requires a title here.
        val title = when (tab) {
            FgcTab.RoutesListTab -> getString(R.string.shared_tab_lines)
            FgcTab.StopFavoritesTab -> getString(R.string.shared_favorite_stops)
            FgcTab.EvroTixTab -> getString(R.string.shared_tab_stops_map_long)
            FgcTab.TwitterTab -> "@FGC"
        }
        supportActionBar?.title = title
    }

    /**
     * Only called when no fragment with the tab's tag exists yet; every tab gets the same
     * three-line list.
     */
    private fun createFragment(tab: FgcTab): Fragment {
        val fgcList = listOf(
            AgencyConfigs.fgcMainLine,
            AgencyConfigs.fgcSecondLine,
            AgencyConfigs.fgcThirdLine
        )
        return when (tab) {
            FgcTab.StopFavoritesTab -> StopFavoritesListFragment.newInstance(
                fgcList
            )
            FgcTab.EvroTixTab -> EvroTixFragment.newInstance(
                fgcList,
                AgencyConfigs.barcelonaCenter.lat.toFloat(),
                AgencyConfigs.barcelonaCenter.lng.toFloat(),
                14f,
                50_000f
            )
            FgcTab.RoutesListTab -> RouteListFragment.newInstance(
                fgcList
            )
            FgcTab.TwitterTab -> TwitterTimelineFragment.newInstance("@FGC")
        }
    }

    /**
     * For example, going from lines to Twitter for the first time detaches the lines fragment and
     * adds a new Twitter one. Going back re-attaches the same lines instance.
     */
    private fun switchFragment(tab: FgcTab) {
        // Repeated emissions of the current tab do nothing, so a second fragment is never added
        // under the same tag.
        if (selectedTab == tab) {
            return
        }
        val tr = supportFragmentManager.beginTransaction()
        tr.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        selectedTab?.let { oldTab ->
            supportFragmentManager.findFragmentByTag(oldTab.tag)?.let {
                tr.detach(it)
            }
        }
        supportFragmentManager.findFragmentByTag(tab.tag)
            .let { newFragment ->
                if (newFragment == null) {
                    tr.add(R.id.container, createFragment(tab), tab.tag)
                } else {
                    tr.attach(newFragment)
                }
            }
        tr.commit()
        // Set right after scheduling the commit, so the next switch detaches this tab's fragment.
        selectedTab = tab
        // The map tab runs without the action bar; every other tab shows it again.
        if (tab == FgcTab.EvroTixTab) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    override fun onRouteSelected(route: UnivRoute) {
        val config = repository.configFor(route.agencyAndType)
        // The default screen takes priority over the other screen when both are enabled.
        if (config.hasDefaultScreen) {
            val tag = config.routeColorStyle
            DefaultSecondLevelActivity.startIxdeFen(
                this,
                tag,
                route.agencyAndId,
                route.type
            )
        } else if (config.hasOtherScreen) {
            val tag = config.routeColorStyle
            DefaultSecondLevelActivity.startRouteTripPosters(
                this,
                tag,
                route.agencyAndId,
                route.type
            )
        } else {
            // A route from an agency with neither screen enabled makes this callback throw and
            // crash.
            throw IllegalStateException("Check configuration Features for ${route.agencyAndType}")
        }
    }

    override fun onMapStopSelected(uiStop: UnivUiStop) {
        DefaultSecondLevelActivity.startStopRouteTimes(this, repository.configFor(uiStop.config).routeColorStyle, uiStop)
    }

    /**
     * Map and list stop selections open the same stop times screen, styled by the stop's own
     * agency configuration.
     */
    override fun onStopSelected(uiStop: UnivUiStop) {
        DefaultSecondLevelActivity.startStopRouteTimes(this, repository.configFor(uiStop.config).routeColorStyle, uiStop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFgcSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The toolbar's navigation icon closes the activity instead of using up navigation.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Unknown item ids fall back to the lines tab. Returning true marks the item as selected.
        // The fragment itself changes only when the view model's state arrives.
        binding.bottomBar.setOnItemSelectedListener { item ->
            val tab = when (item.itemId) {
                R.id.tab_fgc_stop_favorites -> FgcTab.StopFavoritesTab
                R.id.tab_fgc_stops_map -> FgcTab.EvroTixTab
                R.id.tab_fgc_twitter -> FgcTab.TwitterTab
                else -> FgcTab.RoutesListTab
            }
            viewModel.selectTab(tab)
            true
        }
        // With a reselect listener set, tapping the current tab no longer triggers the
        // selected-item listener.
        binding.bottomBar.setOnItemReselectedListener {
            // do nothing
        }
        lifecycleScope.launch {
            // Collecting only while STARTED stops fragment transactions once the activity is
            // stopped, after its state may have been saved, and resumes them on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { tabId ->
                        if (tabId != null) {
                            switchFragment(tabId.tab)
                            updateActionBarTitle(tabId.tab)
                        } else {
                            Unit
                        }.exhaustive
                    }
                }
            }
        }

    }

    companion object {

        /**
         * Launches the activity from any context without extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FgcSectionActivity::class.java))
        }

    }
}
