/*
 * Hosts a bottom-navigation screen where each tab holds one fragment, and tab changes go through a
 * view model. A bottom-bar tap is mapped to an AllBusTab and sent to the view model. While
 * started, the activity collects the view model's uiState and, for each non-null state, shows that
 * tab's fragment and sets the toolbar title. Fragments are created on first selection, kept under
 * their tab tag, and afterwards only hidden or shown. Selections made inside the fragments arrive
 * through the listener callbacks and open second-level screens coloured by the agency
 * configuration.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus

import app.ads.SimpleAdsActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.lib.ui.DefaultSecondLevelActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.databinding.ActivityAllBusSectionBinding
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.allbus.AllBusTab
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import app.config2.AgencyConfigs
import app.diff.StopFavoritesListFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.route.overlay.AgencyConfigRepository
import app.routelist.RouteListFragment
import app.evrotix.EvroTixFragment
import app.twitter.TwitterTimelineFragment
import viewmodel.AllBusViewModel

class AllBusSectionActivity : SimpleAdsActivity(), RouteListFragment.Listener,
  EvroTixFragment.Listener, StopFavoritesListFragment.Listener {

  private lateinit var binding: ActivityAllBusSectionBinding
  /**
   * Resolves a per-agency feature configuration, used for the route colour style and to choose
   * which route screen opens.
   */
  private val featureConfig: AgencyConfigRepository by inject()
  private val viewModel: AllBusViewModel by viewModel()
  // The tab currently shown, null until the first one is selected
  private var selectedTab: AllBusTab? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityAllBusSectionBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener { view -> onNavigationClick(this, view) }
    supportActionBar?.let { bar ->
      bar.setDisplayHomeAsUpEnabled(true)
      bar.setDisplayShowTitleEnabled(true)
    }

    binding.bottomBar.setOnItemSelectedListener { item -> onTabItemSelected(this, item) }
    binding.bottomBar.setOnItemReselectedListener { item -> onTabItemReselected(item) }

    lifecycleScope.launch {
      // Collection is cancelled when the activity drops below STARTED and relaunched each time it
      // returns to STARTED.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.uiState.collect { allBusTabState ->
            allBusTabState?.let { c ->
              selectTab(c.tab)
              setTitleForTab(c.tab)
            }
            Unit.exhaustive
          }
        }
      }
    }
  }

  override fun onRouteSelected(route: UnivRoute) {
    // This local shadows the repository field, so from here on featureConfig is the configuration
    // for this route's agency and type.
    val featureConfig = featureConfig.configFor(route.agencyAndType)
    // The shape map is checked before the posters. A configuration with neither throws.
    when {
      featureConfig.hasDefaultScreen -> DefaultSecondLevelActivity.startIxdeFen(this, featureConfig.routeColorStyle, route.agencyAndId, route.type)
      featureConfig.hasOtherScreen -> DefaultSecondLevelActivity.startRouteTripPosters(this, featureConfig.routeColorStyle, route.agencyAndId, route.type)
      else -> throw IllegalStateException("Check configuration Features for ${route.agencyAndType}")
    }
  }

  override fun onMapStopSelected(uiStop: UnivUiStop) {
    // Map and list stop selections open the same stop times screen, each using the colour style
    // from the stop's own config.
    DefaultSecondLevelActivity.startStopRouteTimes(this, featureConfig.configFor(uiStop.config).routeColorStyle, uiStop)
  }

  override fun onStopSelected(uiStop: UnivUiStop) {
    DefaultSecondLevelActivity.startStopRouteTimes(this, featureConfig.configFor(uiStop.config).routeColorStyle, uiStop)
  }

  private fun setTitleForTab(tab: AllBusTab) {
    val title = when (tab) {
      AllBusTab.RoutesListTab -> getString(R.string.shared_tab_lines)
      AllBusTab.EvroTixTab -> getString(R.string.shared_tab_stops_map_long)
      AllBusTab.StopFavoritesTab -> getString(R.string.shared_favorite_stops)
      AllBusTab.TwitterTab -> "@TMBinfo"
    }
    supportActionBar?.title = title
  }

  /**
   * Changes the currently showing tab with the new one, using show()/hide(), creating
   * the new tab if it didn't exist yet
   */
  private fun selectTab(tab: AllBusTab) {
    // Stops the same tab's fragment from being hidden and shown again, or added twice, when the
    // same tab arrives again.
    if (this@AllBusSectionActivity.selectedTab == tab) {
      return
    }
    val transaction = supportFragmentManager.beginTransaction()
    transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)

    // Hides the fragment of the previously shown tab, found by its tag. On the first selection
    // selectedTab is null, so there is no previous tab.
    supportFragmentManager.findFragmentByTag(this@AllBusSectionActivity.selectedTab?.tag)?.let {
      transaction.hide(it)
    }
    // Only the first selection of a tab builds its fragment. Later selections show the kept
    // instance, so it keeps its state.
    val fragment = supportFragmentManager.findFragmentByTag(tab.tag)
    if (null == fragment) {
      transaction.add(R.id.container, createFragment(tab), tab.tag)
    } else {
      transaction.show(fragment)
    }
    transaction.commit()

    // commit() only schedules the transaction, so the fragment changes take effect on a later
    // main-thread pass, after this field is set.
    this.selectedTab = tab
    // The EvroTix tab shows with no action bar, and every other tab brings it back.
    if (tab == AllBusTab.EvroTixTab) {
      supportActionBar?.hide()
    } else {
      supportActionBar?.show()
    }
  }

  private fun createFragment(tab: AllBusTab): Fragment {
    // Every tab's fragment receives both agencies, in this order.
    val allAgencies = listOf(AgencyConfigs.ambAgency, AgencyConfigs.tmbAgency)
    return when (tab) {
      AllBusTab.StopFavoritesTab -> StopFavoritesListFragment.newInstance(allAgencies)
      // Passes the city centre coordinates as floats, followed by the fixed values 14f and 50000f.
      AllBusTab.EvroTixTab -> EvroTixFragment.newInstance(allAgencies,
        AgencyConfigs.barcelonaCenter.lat.toFloat(),
        AgencyConfigs.barcelonaCenter.lng.toFloat(),
        14f,
        50000f)
      AllBusTab.RoutesListTab -> RouteListFragment.newInstance(allAgencies)
      AllBusTab.TwitterTab -> TwitterTimelineFragment.newInstance("@TMBinfo")
    }
  }

  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, AllBusSectionActivity::class.java))
    }

    private fun onTabItemSelected(activity: AllBusSectionActivity, item: MenuItem): Boolean {
      // Any item id other than the three listed falls back to RoutesListTab.
      val tab = when (item.itemId) {
        R.id.tab_all_bus_stop_favorites -> AllBusTab.StopFavoritesTab
        R.id.tab_all_bus_stops_map -> AllBusTab.EvroTixTab
        R.id.tab_all_bus_twitter -> AllBusTab.TwitterTab
        else -> AllBusTab.RoutesListTab
      }
      // The tab is not shown here. It appears only once the view model publishes it through
      // uiState.
      activity.viewModel.selectTab(tab)
      // Returning true lets the bottom bar mark the tapped item as selected.
      return true
    }

    // Reselecting the current tab does nothing
    private fun onTabItemReselected(item: MenuItem) {
    }

    /**
     * The toolbar's navigation button finishes this activity, and the view argument is ignored.
     */
    private fun onNavigationClick(activity: AllBusSectionActivity, @Suppress("UNUSED_PARAMETER") view: View) {
      activity.finish()
    }

  }

}
