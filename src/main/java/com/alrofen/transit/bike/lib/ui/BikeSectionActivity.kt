/*
 * Hosts the bike section: a bottom navigation bar picks one of three section views (favourites
 * list, station map, timeline), numbered 1, 2 and 3, and the chosen one is cross-faded into a
 * shared container. A navigation tap becomes a tab number passed to the presenter, and the
 * BikeTabView callbacks setSelectedTab and highlightTab set the toolbar title and swap the views.
 * The isSwitching and visibleView fields are shared between the navigation listener and the fade
 * animation. The first tab is requested only from onAdsLoaded. Tapping a favourite sends the
 * station back through the presenter, which can switch to the map.
 */
package com.alrofen.transit.bike.lib.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ads.SimpleAdsActivity
import app.bikes.BikeTabPresenter
import app.rating.BasePresenter
import app.res.AnimIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import com.alrofen.common.twitter.app.ui.view.TwitterTimeLineView
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfo
import com.alrofen.transit.shared.lib.ui.CustomConstraintLayoutView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import support.getFormattedString

class BikeSectionActivity : SimpleAdsActivity(), BikeTabPresenter.BikeTabView,
        BikeStationFavoritesView.IBikeStationFavoritePressedListener {

    companion object {
        /**
         * Only an AppCompatActivity caller gets the open animations; any other context uses the
         * default transition.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, BikeSectionActivity::class.java))
            if (context is AppCompatActivity) {
                context.overridePendingTransition(AnimIds.openEnter, AnimIds.openExit)
            }
        }
    }

    /**
     * Koin builds the presenter on first access and passes this activity to it as a parameter.
     */
    val presenter: BikeTabPresenter by inject { parametersOf(this) }

    /**
     * The section views are created only when first used and are then reused on every switch. The
     * favourites and map views also observe the activity lifecycle from their creation onwards.
     */
    val favoritesView by lazy {
        BikeStationFavoritesView(this).apply {
            this@BikeSectionActivity.lifecycle.addObserver(this)
        }
    }

    val mapView by lazy {
        BikeStationMapView(this).apply {
            this@BikeSectionActivity.lifecycle.addObserver(this)
        }
    }

    val timelineView by lazy {
        TwitterTimeLineView(this).apply {
            this.setHandle("bicing")
        }
    }

    /**
     * isSwitching is true from the start of a cross-fade until it ends. visibleView is the section
     * now in the container and is null before the first switch.
     */
    var isSwitching = false
    var visibleView: View? = null

    override fun createAdConfig(): BasePresenter = presenter

    override fun onAdsLoaded() {
        presenter.selectFavoritesTab()
    }

    override fun setSelectedTab(tab: Int) {
        // The numbers match the mapping in onCreate: 1 is favourites, 2 is the map, and any other
        // value is the timeline.
        val title = when (tab) {
            1 -> getString(StringIds.favoritesTitle)
            2 -> getFormattedString(StringIds.mapTitle, "Bicing")
            else -> "@bicing"
        }
        supportActionBar?.title = title
    }

    override fun onBikeStationPressed(bikeStationInfo: BikeStationInfo) {
        presenter.onStationSelected(bikeStationInfo)
    }

    override fun showStationDetails(bikeStationInfo: BikeStationInfo) {
        val navView: BottomNavigationView = findViewById(ResourceIds.bottomNavigation)
        // Setting selectedItemId runs the navigation listener, which asks the presenter for tab 2
        // unless a switch is running. The station is passed to the map either way.
        navView.selectedItemId = ResourceIds.navMap
        mapView.selectStation(bikeStationInfo)
    }

    override fun highlightTab(oldTab: Int, newTab: Int) {
        // Without this return, the view already in the container would be added a second time, and
        // addView would throw because the view already has a parent.
        if (oldTab == newTab) {
            return
        }

        isSwitching = true

        // The platform short animation time is doubled, so 200 ms gives a 400 ms fade.
        val mShortAnimationDuration =
                resources.getInteger(android.R.integer.config_shortAnimTime).toLong() * 2

        // Set the content view to 0% opacity but visible, so that it is visible
        // (but fully transparent) during the animation.
        val transView: View? = visibleView
        val view: CustomConstraintLayoutView = when (newTab) {
            1 -> favoritesView
            2 -> mapView
            else -> timelineView
        }

        view.alpha = 0f
        view.visibility = View.VISIBLE
        // The new view is added last, so the FrameLayout draws it above the outgoing one.
        findViewById<FrameLayout>(ResourceIds.sectionContainer).addView(view)

        val fadeAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = mShortAnimationDuration
            addUpdateListener {
                // The two alphas always add up to 1. At an animated value of 0.25, the new view is
                // at 0.25 and the old one at 0.75.
                view.alpha = it.animatedValue as Float
                if (transView != null) {
                    transView.alpha = 1f - it.animatedValue as Float
                }
            }
        }
        fadeAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {

                // Removing the old view leaves only the new section in the container, so a later
                // switch can add that view again.
                if (transView != null) {
                    transView.visibility = View.INVISIBLE
                    findViewById<FrameLayout>(ResourceIds.sectionContainer).removeView(transView)
                }
                visibleView = view
                isSwitching = false
            }
        })
        fadeAnim.start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityBikeSection)
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))

        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        // Tab changes are ignored while the switch animation is running
        findViewById<BottomNavigationView>(ResourceIds.bottomNavigation).setOnNavigationItemSelectedListener {
            if (isSwitching) {
                return@setOnNavigationItemSelectedListener false
            }

            val tab = when (it.itemId) {
                ResourceIds.navFavorites -> 1
                ResourceIds.navMap -> 2
                else -> 3
            }

            // The view change itself comes from the presenter's callbacks, not from this listener.
            presenter.selectTab(tab)
            true
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // The close animations are applied only when finishing, which pairs them with the open
        // animations used in launch.
        if (isFinishing) {
            overridePendingTransition(AnimIds.closeEnter, AnimIds.closeExit)
        }
    }

}
