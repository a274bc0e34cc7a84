/*
 * Hosts one of three screens in a single frame: stop route times, route trip posters, or a route
 * shape view that takes a map position and zoom. Which one is chosen by intent extras. The
 * companion start methods pack a type key, a theme and either a JSON-encoded stop or a route id
 * and type into the intent. onCreate reads them back, sets the theme before super.onCreate, and
 * asks the navigation view model for the matching event. Each event from selectionEvent, including
 * those raised later by the fragment listener callbacks, goes through renderState, which swaps the
 * frame's content with a fade.
 */
package com.torravel.univ.lib.ui

import app.rating.BasePresenter
import app.route.overlay.AgencyConfigRepository
import app.ads.SimpleAdsActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torravel.univ.R
import com.torravel.univ.databinding.ActivityDefaultSecondLevelBinding
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import com.squareup.moshi.Moshi
import app.json.MoshiAdapter as JsonAdapterFactory
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.routes.viewmodel.RouteNavigationViewModel
import melrilin.RouteTripPostersFragment
import app.ixdefen.IxdeFenFragment
import routes.RouteType
import app.sollavia.SollaViaTimesFragment as StopRouteTimesFragment

class DefaultSecondLevelActivity : SimpleAdsActivity(),
    RouteTripPostersFragment.Listener,
    IxdeFenFragment.IxdeFenListener {
    /**
     * The keys are stored in the "second_level_type" extra and compared in onCreate. A missing or
     * unknown key raises no event, so the frame stays empty.
     */
    sealed class SecondLevelType(val key: String) {
        object StopRouteTimes : SecondLevelType("stop_route_times")
        object RouteTripPoster : SecondLevelType("route_trip_poster")
        object RouteTripShape : SecondLevelType("route_trip_shape")
    }

    /**
     * Its selectionEvent is the single source for what renderState shows.
     */
    private val navigationViewModel by viewModel<RouteNavigationViewModel>()
    private lateinit var binding: ActivityDefaultSecondLevelBinding
    /**
     * Resolved from Koin on first use, which only the ShowIxdeFen branch of createFragment
     * triggers.
     */
    private val repository: AgencyConfigRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AgencyConfigRepository>()
    }

    /**
     * Builds a fresh fragment from the event's data. The when has no else branch, so a new event
     * type must be added here and in getFragmentTag.
     */
    private fun createFragment(navigationEvent: RouteNavigationViewModel.NavigationEvent): Fragment {
        return when (navigationEvent) {
            is RouteNavigationViewModel.NavigationEvent.ShowStopRouteTimes -> {
                StopRouteTimesFragment.newInstance(navigationEvent.uiStop)
            }

            is RouteNavigationViewModel.NavigationEvent.ShowRouteTripPosters -> {
                RouteTripPostersFragment.create(navigationEvent.routeId, navigationEvent.routeType)
            }

            is RouteNavigationViewModel.NavigationEvent.ShowIxdeFen -> {
                // The config is looked up by the route's agency and the numeric route type value.
                // Its latitude and longitude are narrowed to Float and passed with the zoom as the
                // fragment's starting map position.
                val config = repository.configFor(
                    UnivAgencyAndType(
                        navigationEvent.routeId.agency,
                        navigationEvent.routeType.value
                    )
                )
                IxdeFenFragment.newInstance(
                    navigationEvent.routeId, navigationEvent.routeType,
                    config.mapPosition.lat.toFloat(),
                    config.mapPosition.lng.toFloat(),
                    config.mapZoom
                )
            }
        }
    }

    /**
     * There is one fixed tag per event type, so two events of the same type but with different
     * data share a tag.
     */
    private fun getFragmentTag(stateEvent: RouteNavigationViewModel.NavigationEvent): String {
        return when (stateEvent) {
            is RouteNavigationViewModel.NavigationEvent.ShowStopRouteTimes -> "ShowStopRouteTimesTag"
            is RouteNavigationViewModel.NavigationEvent.ShowRouteTripPosters -> "ShowRouteTripPostersTag"
            is RouteNavigationViewModel.NavigationEvent.ShowIxdeFen -> "ShowIxdeFenTag"
        }
    }

    private fun renderState(state: RouteNavigationViewModel.NavigationEvent) {
        // A fragment already registered under this tag is reused as is, and the new event's fields
        // are not passed to it.
        val fragment = supportFragmentManager.findFragmentByTag(getFragmentTag(state))
        val ft = supportFragmentManager.beginTransaction()
        // This must come before replace, because custom animations apply only to operations added
        // after them.
        ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        if (fragment == null) {
            ft.replace(
                R.id.contentFrameLayout,
                createFragment(state), getFragmentTag(state)
            )
        } else {
            ft.replace(R.id.contentFrameLayout, fragment, getFragmentTag(state))
        }
        // Nothing is added to the back stack, so Back leaves the activity instead of returning to
        // the previous fragment.
        ft.commit()
    }

    companion object {
        /**
         * The stop travels as JSON built with Moshi and the app's adapter factory. onCreate builds
         * the same Moshi setup to decode it.
         */
        fun startStopRouteTimes(context: Context, themeResId: Int, uiStop: UnivUiStop) {
            context.startActivity(Intent(context, DefaultSecondLevelActivity::class.java).apply {
                putExtra("second_level_type", SecondLevelType.StopRouteTimes.key)
                putExtra("theme_res_id", themeResId)
                putExtra(
                    "ui_stop_json",
                    Moshi.Builder().add(JsonAdapterFactory()).build()
                        .adapter(UnivUiStop::class.java).toJson(uiStop)
                )
            })
        }

        fun startRouteTripPosters(
            context: Context,
            themeResId: Int,
            routeId: UnivAgencyAndId,
            routeType: Int
        ) {
            context.startActivity(Intent(
                context,
                DefaultSecondLevelActivity::class.java
            ).apply {
                putExtra("second_level_type", SecondLevelType.RouteTripPoster.key)
                // The id is sent as its string form, and onCreate rebuilds it with the
                // UnivAgencyAndId(String) constructor.
                putExtra("route_id", routeId.agencyAndIdString)
                putExtra("route_type", routeType)
                putExtra("theme_res_id", themeResId)
            })
        }

        fun startIxdeFen(
            context: Context,
            themeResId: Int,
            routeId: UnivAgencyAndId,
            routeType: Int
        ) {
            context.startActivity(
                Intent(
                    context, DefaultSecondLevelActivity::class.java
                ).apply {
                    // This uses the RouteTripShape key, which onCreate maps to showIxdeFen.
                    putExtra("second_level_type", SecondLevelType.RouteTripShape.key)
                    putExtra("route_id", routeId.agencyAndIdString)
                    putExtra("route_type", routeType)
                    putExtra("theme_res_id", themeResId)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and inflation so the views pick it up. A
        // missing extra yields 0.
        setTheme(intent.getIntExtra("theme_res_id", 0))
        super.onCreate(savedInstanceState)
        binding = ActivityDefaultSecondLevelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val type = intent.getStringExtra("second_level_type")
        if (type == SecondLevelType.StopRouteTimes.key) {
            // The !! here and on the decoded stop throw if the extra is missing or the JSON
            // decodes to null.
            val uiStopJson = intent.getStringExtra("ui_stop_json")!!
            val uiStop =
                Moshi.Builder().add(JsonAdapterFactory()).build()
                    .adapter(UnivUiStop::class.java).fromJson(uiStopJson)!!
            navigationViewModel.showStopRouteTimes(uiStop)
        } else if (type == SecondLevelType.RouteTripShape.key) {
            val routeIdStr = intent.getStringExtra("route_id")!!
            val routeId = UnivAgencyAndId(routeIdStr)
            // A missing route_type extra reaches RouteType.fromInt as -1.
            val routeType = RouteType.fromInt(intent.getIntExtra("route_type", -1))
            navigationViewModel.showIxdeFen(routeId, routeType)
        } else if (type == SecondLevelType.RouteTripPoster.key) {
            val routeIdStr = intent.getStringExtra("route_id")!!
            val routeId = UnivAgencyAndId(routeIdStr)
            val routeType = RouteType.fromInt(intent.getIntExtra("route_type", -1))
            navigationViewModel.showRouteTripPosters(routeId, routeType)
        }

        // This is registered after the show call above, so the first event is rendered only if
        // selectionEvent keeps the latest value for new observers.
        navigationViewModel.selectionEvent.observe(this) {
            renderState(it)
        }
    }

    /**
     * The fragment callbacks only push events into the view model, and those events return through
     * the observer to renderState.
     */
    override fun onRouteSelected(composedRouteId: UnivAgencyAndId, type: RouteType) {
        navigationViewModel.showIxdeFen(composedRouteId, type)
    }

    override fun onRouteTripRequested(composedRouteId: UnivAgencyAndId, type: RouteType) {
        navigationViewModel.showRouteTripPosters(composedRouteId, type)
    }

    override fun onStopSelected(uiStop: UnivUiStop) {
        navigationViewModel.showStopRouteTimes(uiStop)
    }

    /**
     * Returning null gives the ad base class no presenter for this screen.
     */
    override fun createAdConfig(): BasePresenter? {
        return null
    }
}
