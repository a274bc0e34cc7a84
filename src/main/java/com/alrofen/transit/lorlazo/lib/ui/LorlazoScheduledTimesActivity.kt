/*
 * Shows the timetable of trips between two stops on one date. start() packs the origin,
 * destination and date into the Intent; when onAdsLoaded fires they are read back and handed to
 * the presenter, which answers through showSchedule. showSchedule builds the route header, shows
 * the header layout for the route type, installs a fresh ScheduledTripsAdapter and scrolls to the
 * next departure. selectedIndex and the shared layoutManager tie that scroll target to the scroll
 * listener and the scroll button set up in onCreate. The favourite button's behaviour comes from
 * the delegated FavoriteButtonController.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.SimpleAdsActivity
import app.lorlazo.presenter.RouteSchedulePresenter
import app.lorlazo.stops.ScheduledTripsAdapter
import app.rating.BasePresenter
import app.ui2.FavoriteButtonController
import favorites.FavoriteView
import res.AnimResources
import res.DrawableResources
import res.IdResources
import res.LayoutResources
import res.MenuResources
import res.StringResources

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import support.ViewUtils

import transit.dependencies.TimeProvider

/**
 * The FavoriteView members, including setupFavoriteButton, are delegated to a
 * FavoriteButtonController instance created with the activity.
 */
class LorlazoScheduledTimesActivity :
    SimpleAdsActivity(),
  RouteSchedulePresenter.RouteScheduleView,
  FavoriteView by FavoriteButtonController() {

    companion object {
        /**
         * The extra keys must match those read in onAdsLoaded, which throws if any is missing. The
         * opening transition can only be overridden when the caller is an AppCompatActivity;
         * onPause plays the matching close transition.
         */
        fun start(context: Context, originId: String, destinationId: String, date: String) {
            val intent = Intent(context, LorlazoScheduledTimesActivity::class.java)
            intent.putExtra("LORLAZO_ORIGIN_ID_EXTRA", originId)
            intent.putExtra("LORLAZO_DESTINATION_ID_EXTRA", destinationId)
            intent.putExtra("LORLAZO_DESTINATION_DATE_EXTRA", date)
            context.startActivity(intent)

            if (context is AppCompatActivity)
                context.overridePendingTransition(AnimResources.openEnter, AnimResources.stay)
        }
    }

    /**
     * Koin resolves the presenter with this activity as its parameter on first access, which
     * happens in onCreate when the presenter method references are bound.
     */
    private val presenterLazy: Lazy<RouteSchedulePresenter> = inject { parametersOf(this) }
    val presenter: RouteSchedulePresenter
        get() = presenterLazy.value

    /**
     * The same instance is set on the RecyclerView in onCreate and queried by the scroll listener
     * and the scroll button, so they all see the same positions.
     */
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    /**
     * Stays null until the first showSchedule. Each schedule, including after refresh or reverse,
     * replaces it with a new adapter.
     */
    var adapter: ScheduledTripsAdapter? = null
        private set

    /**
     * Adapter position of the next departure. It is set by showSchedule and by the scroll button,
     * and read by the scroll listener.
     */
    private var selectedIndex = 0

    override fun onAdsLoaded() {
        // A null extra makes !! throw, so the activity must be opened through start().
        val originId = intent.getStringExtra("LORLAZO_ORIGIN_ID_EXTRA")!!
        val destinationId = intent.getStringExtra("LORLAZO_DESTINATION_ID_EXTRA")!!
        val date = intent.getStringExtra("LORLAZO_DESTINATION_DATE_EXTRA")!!
        presenter.loadRoute(originId, destinationId, date)
    }

    override fun showSchedule(
        lorlazoScheduledInfo: LorlazoScheduledInfoV2,
        stops: List<StopInfo>
    ) {
        supportActionBar?.apply {
            // The title is the schedule string, a space, then the schedule's formatted date.
            title = resources.getString(StringResources.scheduleTitle) + " " +
                    lorlazoScheduledInfo.getFormattedDate()
        }

        val headerText = StringBuilder()
        val isDirectRoute = lorlazoScheduledInfo.routeType == LorlazoScheduledInfoV2.RouteTypeV2.Direct
        // If the stops list has no entry whose id matches, the header shows "XX" instead of a
        // name.
        val originName = stops.firstOrNull { it.id == lorlazoScheduledInfo.originId }?.description ?: "XX"
        val destinationName = stops.firstOrNull { it.id == lorlazoScheduledInfo.destinationId }?.description ?: "XX"
        // Transfer names come straight from transfers, not from stops. For example, a
        // SingleTransfer from A via T to B gives "A > T > B". Any type other than Direct or
        // SingleTransfer reads both transfers[0] and transfers[1].
        when {
            isDirectRoute -> {
                headerText.append(originName)
                headerText.append(" > ")
                headerText.append(destinationName)
            }
            lorlazoScheduledInfo.routeType == LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer -> {
                headerText.append(originName)
                headerText.append(" > ")
                headerText.append(lorlazoScheduledInfo.transfers[0])
                headerText.append(" > ")
                headerText.append(destinationName)
            }
            else -> {
                headerText.append(originName)
                headerText.append(" > ")
                headerText.append(lorlazoScheduledInfo.transfers[0])
                headerText.append(" > ")
                headerText.append(lorlazoScheduledInfo.transfers[1])
                headerText.append(" > ")
                headerText.append(destinationName)
            }
        }
        findViewById<TextView>(IdResources.routeHeader).text = headerText.toString()
        findViewById<TextView>(IdResources.routeHeader).isSelected = true

        updateRouteHeaders(lorlazoScheduledInfo)

        val timeProvider = get<TimeProvider>()
        // A new adapter is built from the schedule and Koin's TimeProvider. It is kept in the
        // field so the scroll button can ask it for the next departure later.
        val updatedAdapter = ScheduledTripsAdapter(lorlazoScheduledInfo, timeProvider)
        adapter = updatedAdapter

        findViewById<RecyclerView>(IdResources.recyclerView).adapter = updatedAdapter

        selectedIndex = updatedAdapter.findNextDepartureIndex()
        // An offset of 0 puts the next departure's row at the top of the list.
        layoutManager.scrollToPositionWithOffset(selectedIndex, 0)

        // showSchedule can run again on refresh or reverse; without this check every call would
        // add another divider.
        if (findViewById<RecyclerView>(IdResources.recyclerView).itemDecorationCount == 0) {
            findViewById<RecyclerView>(IdResources.recyclerView).addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header layouts and scroll button are reset here, before any schedule arrives.
        setContentView(LayoutResources.lorlazoScheduledTimes)

        setSupportActionBar(findViewById(IdResources.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        setupFavoriteButton(
            context = this,
            findViewById(IdResources.favoriteFab),
            DrawableResources.unfavoriteIcon,
            DrawableResources.favoriteIcon,
            presenter::removeFavorite,
            presenter::toggleFavorite
        )

        // The header stays empty until showSchedule fills it.
        findViewById<TextView>(IdResources.routeHeader).text = ""

        // showScrollFab only acts on a button whose visibility is View.INVISIBLE, so the starting
        // state must leave it that way for the button ever to appear.
        ViewUtils.invisible(findViewById<FloatingActionButton>(IdResources.fabScroll))
        ViewUtils.hide(findViewById<LinearLayout>(IdResources.llHeaderDirectTrip))
        ViewUtils.hide(findViewById<LinearLayout>(IdResources.llHeaderSingleTransfer))
        ViewUtils.hide(findViewById<LinearLayout>(IdResources.llHeaderDoubleTransfer))

        findViewById<RecyclerView>(IdResources.recyclerView).apply {
            // Inside apply, a bare layoutManager would mean the RecyclerView's own property, so
            // the activity's instance is named explicitly.
            layoutManager = this@LorlazoScheduledTimesActivity.layoutManager
            // This tells RecyclerView that adapter changes do not alter its own size, so it can
            // skip a full relayout for them.
            setHasFixedSize(true)

            // Points the scroll button towards the next departure and shows it once that row is no longer first.
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // For example, with selectedIndex 40 and row 15 the last one visible, the
                        // up icon is set; with selectedIndex 10, the down icon is set.
                        if (selectedIndex > this@LorlazoScheduledTimesActivity.layoutManager.findLastVisibleItemPosition()) {
                            this@LorlazoScheduledTimesActivity.findViewById<FloatingActionButton>(IdResources.fabScroll).setImageResource(DrawableResources.scrollUpIcon)
                        } else {
                            this@LorlazoScheduledTimesActivity.findViewById<FloatingActionButton>(IdResources.fabScroll).setImageResource(DrawableResources.scrollDownIcon)
                        }

                        // This runs on every scroll event. showScrollFab ignores calls while the
                        // button is already visible, so the Landing animation does not replay.
                        if (selectedIndex != this@LorlazoScheduledTimesActivity.layoutManager.findFirstVisibleItemPosition()) {
                            showScrollFab()
                        }
                    }
                }
            )
        }

        findViewById<FloatingActionButton>(IdResources.fabScroll).setOnClickListener {
            // The next departure is looked up again when tapped, because the current time may have
            // moved on since the schedule loaded. The cast throws if adapter is still null, that
            // is, before showSchedule has run.
            selectedIndex = adapter?.findNextDepartureIndex() as Int

            layoutManager.scrollToPositionWithOffset(selectedIndex, 0)
            // After this scroll the next departure is the first visible row, so the listener does
            // not show the button again.
            hideScrollFab()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.scheduledTimes, menu)
        return true
    }

    override fun showLoading() {
        ViewUtils.show(findViewById<ProgressBar>(IdResources.routeProgress))
    }

    override fun hideLoading() {
        ViewUtils.gone(findViewById<ProgressBar>(IdResources.routeProgress))
    }

    /**
     * Reverse and refresh only ask the presenter to reload, and the result arrives later through
     * showSchedule. Those two items still fall through to super; only Home returns true here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when {
            id == IdResources.menuReverse -> presenter.loadReverseSchedule()
            id == IdResources.menuRefresh -> presenter.loadSchedule()
            id == android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun createAdConfig(): BasePresenter {
        // The schedule presenter also serves as the ad configuration for the base activity.
        return presenter
    }

    override fun onPause() {
        super.onPause()

        // The check stops the close animation from playing when the activity is only going to the
        // background.
        if (isFinishing)
            overridePendingTransition(AnimResources.stay, AnimResources.closeExit)
    }

    /**
     * Exactly one of the three header layouts is shown. The other two are made INVISIBLE rather
     * than GONE, so they keep their space in the layout.
     */
    private fun updateRouteHeaders(lorlazoScheduledInfo: LorlazoScheduledInfoV2) {
        when {
            lorlazoScheduledInfo.routeType == LorlazoScheduledInfoV2.RouteTypeV2.Direct -> {
                findViewById<LinearLayout>(IdResources.llHeaderDirectTrip).visibility = View.VISIBLE
                findViewById<LinearLayout>(IdResources.llHeaderSingleTransfer).visibility = View.INVISIBLE
                findViewById<LinearLayout>(IdResources.llHeaderDoubleTransfer).visibility = View.INVISIBLE
            }
            lorlazoScheduledInfo.routeType == LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer -> {
                findViewById<LinearLayout>(IdResources.llHeaderDirectTrip).visibility = View.INVISIBLE
                findViewById<LinearLayout>(IdResources.llHeaderSingleTransfer).visibility = View.VISIBLE
                findViewById<LinearLayout>(IdResources.llHeaderDoubleTransfer).visibility = View.INVISIBLE
            }
            else -> {
                findViewById<LinearLayout>(IdResources.llHeaderDirectTrip).visibility = View.INVISIBLE
                findViewById<LinearLayout>(IdResources.llHeaderSingleTransfer).visibility = View.INVISIBLE
                findViewById<LinearLayout>(IdResources.llHeaderDoubleTransfer).visibility = View.VISIBLE
            }
        }
    }

    private fun showScrollFab() {
        // A button that is VISIBLE, or GONE, is left alone.
        if (findViewById<FloatingActionButton>(IdResources.fabScroll).visibility == View.INVISIBLE) {
            ViewUtils.show(findViewById<FloatingActionButton>(IdResources.fabScroll))
            YoYo.with(Techniques.Landing).duration(500).playOn(findViewById<FloatingActionButton>(IdResources.fabScroll))
        }
    }

    private fun hideScrollFab() {
        // The button becomes INVISIBLE only when the 500 ms TakingOff animation ends. Until then
        // it still counts as VISIBLE, and showScrollFab will not touch it.
        if (findViewById<FloatingActionButton>(IdResources.fabScroll).visibility == View.VISIBLE) {
            YoYo.with(Techniques.TakingOff)
                .duration(500)
                .withListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        ViewUtils.invisible(findViewById<FloatingActionButton>(IdResources.fabScroll))
                    }
                })
                .playOn(findViewById<FloatingActionButton>(IdResources.fabScroll))
        }
    }
}
