/*
 * Shows the line times at one metro stop, identified by the id that start puts in the launching
 * intent. A Koin-injected presenter gets this activity as its view and sends the stop title,
 * progress state, list items and button states back through the view methods here. onCreate sets
 * up the toolbar, two floating buttons and the list. The favorite and refresh buttons are bound to
 * controller objects, and the view methods that change them forward to those controllers. Loading
 * begins in onAdsLoaded, which passes the stop id to the presenter.
 */
package com.alrofen.transit.metro.lib.ui

import adapters.FastAdapter as PresenterListAdapter
import app.ads.SimpleAdsActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rating.BasePresenter
import app.metro.ui.MetroLineTimesDiffCallback
import com.alrofen.transit.metro.lib.R
import com.alrofen.transit.metro.lib.ui.viewholder.MetroLineTimesViewHolder
import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui2.FavoriteButtonController
import controls.FavoriteButtonListener
import app.ui2.RefreshButtonController
import controls.RefreshButtonListener
import support.gone
import support.visible
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.metro.MetroStopLineTimesPresenter

/**
 * Intent extra key; start writes it and onAdsLoaded reads it.
 */
private const val METRO_STOP_ID_EXTRA = "METRO_STOP_ID_EXTRA"

class MetroStopLineTimesActivity : SimpleAdsActivity(), MetroStopLineTimesPresenter.MetroStopLineTimesView, FavoriteButtonListener, RefreshButtonListener {


    override fun onAdsLoaded() {
        // The !! throws if the activity was launched without this extra, so launches should go
        // through start, which always sets it.
        val stopId = intent.getStringExtra(METRO_STOP_ID_EXTRA)!!
        presenter.onViewReady(stopId)
    }

    override fun showStopInfo(stopInfo: StopInfo) {
        supportActionBar?.title = stopInfo.description
    }

    override fun showProgress() {
        findViewById<MaterialProgressBar>(R.id.progressBar).visible()
    }

    override fun hideProgress() {
        findViewById<MaterialProgressBar>(R.id.progressBar).gone()
    }

    // The presenter receives this activity as its view
    val presenter: MetroStopLineTimesPresenter by inject {
        parametersOf(
            this)
    }
    private val favoriteDelegate = FavoriteButtonController()
    private val refreshDelegate = RefreshButtonController()

    /**
     * Built lazily on first access in onCreate, and building it also resolves the presenter; rows
     * use the given layout and holder class, and MetroLineTimesDiffCallback is passed for
     * comparing item lists.
     */
    val adapter: PresenterListAdapter<MetroLineTimes, MetroLineTimesViewHolder> by lazy {
        PresenterListAdapter(R.layout.component_metro_line_time_list_item, MetroLineTimesViewHolder::class.java, presenter, MetroLineTimesDiffCallback())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metro_line_times)
        setSupportActionBar(findViewById<Toolbar>(R.id.metro_stop_line_times_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // A press calls presenter.refresh; the presenter decides visibility through
        // showRefreshButton and hideRefreshButton.
        setupRefreshButton(findViewById<FloatingActionButton>(R.id.refreshFab), presenter::refresh)

        // Binds the favorite button with two star icons; a press calls toggleFavorite and a
        // confirmed removal calls onRemoveFavoriteConfirmed.
        setupFavoriteButton(
            this,
            findViewById<FloatingActionButton>(R.id.favoriteFab),
            R.drawable.star_off,
            R.drawable.star_on,
            presenter::onRemoveFavoriteConfirmed,
            presenter::toggleFavorite
        )

        val recyclerViewId = R.id.metro_stop_line_times_recycler_view
        findViewById<RecyclerView>(recyclerViewId).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(recyclerViewId).adapter = adapter
    }

    /**
     * The toolbar up arrow closes the screen and reports the item as handled; every other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Only when the activity is being closed, so the exit uses the slide animations; a pause
        // with another screen on top keeps the default transition.
        if (isFinishing) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        }
    }


    override fun showItems(items: List<MetroLineTimes>) {
        adapter.setItems(items)
    }

    override fun createAdConfig(): BasePresenter {
        return presenter
    }

    override fun showFavorited() {
        favoriteDelegate.showFavorited()
    }

    override fun showRemovalDialog() {
        favoriteDelegate.showRemovalDialog()
    }

    companion object {
        /**
         * Opens this screen with the stop id extra that onAdsLoaded needs.
         */
        fun start(context: Context, stopId: String) {
            val intent = Intent(context, MetroStopLineTimesActivity::class.java).apply {
                putExtra(METRO_STOP_ID_EXTRA, stopId)
            }

            context.startActivity(intent)

            // overridePendingTransition exists only on activities, so other contexts, or
            // activities that aren't AppCompatActivity, get the default transition.
            if (context is AppCompatActivity) {
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    /**
     * Forwards the button, icons and both actions to the favorite controller, which the show and
     * removal callbacks below also use.
     */
    fun setupFavoriteButton(
        context: Context,
        favoriteView: FloatingActionButton,
        @DrawableRes favoriteIconRes: Int,
        @DrawableRes unfavoriteIconRes: Int,
        favoriteRemovalConfirmationAction: () -> Unit,
        favoritePressedAction: () -> Unit
    ) {
        favoriteDelegate.bind(
            context,
            favoriteView,
            favoriteIconRes,
            unfavoriteIconRes,
            favoriteRemovalConfirmationAction,
            favoritePressedAction
        )
    }

    fun setupRefreshButton(refresView: View, refreshPressedAction: () -> Unit) {
        refreshDelegate.bind(refresView, refreshPressedAction)
    }

    /**
     * These view callbacks relay to the refresh controller bound to the button in onCreate.
     */
    override fun showRefreshButton() {
        refreshDelegate.showRefreshButton()
    }

    override fun showUnfavorited() {
        favoriteDelegate.showUnfavorited()
    }

    override fun showAddedMessage() {
        favoriteDelegate.showAddedMessage()
    }

    override fun hideRefreshButton() {
        refreshDelegate.hideRefreshButton()
    }

    override fun showRemovedMessage() {
        favoriteDelegate.showRemovedMessage()

    }
}
