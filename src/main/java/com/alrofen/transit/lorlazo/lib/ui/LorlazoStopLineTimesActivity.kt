/*
 * Shows the times for one stop, whose string id arrives as an extra in the launch intent. The
 * Koin-injected StopDetailPresenter drives the screen through the StopDetailView callbacks below:
 * it sets the title, fills the adapter with LorlazoLineTimes and switches the loading, error,
 * refresh and favorite states. Loading is requested from onAdsLoaded, not from onCreate, so
 * onCreate only wires the toolbar, the two floating buttons and the list. The favorite and refresh
 * buttons are handled by FavoriteButtonController and RefreshButtonController, which are bound
 * once in onCreate and then driven by the presenter's callbacks.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ItemsAdapter
import adapters.LineTimesItemFactory
import adapters.RouteListListener
import app.ads.SimpleAdsActivity
import app.rating.BasePresenter
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoLineTimes
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.ui2.FavoriteButtonController
import controls.FavoriteLifecycle
import app.ui2.RefreshButtonController
import controls.RefreshLifecycle
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import resources.AnimResources
import resources.DrawableResources
import resources.IdResources
import resources.LayoutResources
import resources.StringResources
import app.lorlazo.presenter.StopDetailPresenter
import support.ViewUtils

class LorlazoStopLineTimesActivity(
) : SimpleAdsActivity(), FavoriteLifecycle, RefreshLifecycle, StopDetailPresenter.StopDetailView {

  private val favoriteDelegate = FavoriteButtonController()
  private val refreshDelegate = RefreshButtonController()

  /**
   * Resolved on first access, with this activity as the parameter. It must stay declared above
   * adapter: property initializers run in declaration order, and the adapter's initializer reads
   * presenter.
   */
  private val presenterLazy: Lazy<StopDetailPresenter> = inject { parametersOf(this@LorlazoStopLineTimesActivity) }
  val presenter: StopDetailPresenter
    get() = presenterLazy.value

  /**
   * Building the adapter reads presenter, so the presenter is injected when the activity object is
   * constructed, before onCreate. The presenter is passed to the adapter directly and also inside
   * a RouteListListener with three false flags.
   */
  private val adapter: ItemsAdapter<LorlazoLineTimes, LorlazoLineTimesViewHolder> =
    ItemsAdapter(
      LayoutResources.itemLineTimes,
      LorlazoLineTimesViewHolder::class.java,
      presenter,
      LineTimesItemFactory(),
      RouteListListener(
        presenter,
        false,
        false,
        false
      )
    )

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutResources.activityStopLineTimes)
    setSupportActionBar(findViewById<Toolbar>(IdResources.toolbar))

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)

    // Each press of the refresh button calls reloadStop on the presenter.
    setupRefreshButton(
      findViewById<FloatingActionButton>(IdResources.refreshFab),
      presenter::reloadStop
    )

    // A confirmed removal calls removeFavorite and a press calls onFavoriteClicked on the
    // presenter.
    setupFavoriteButton(
      this@LorlazoStopLineTimesActivity,
      findViewById<FloatingActionButton>(IdResources.favoriteFab),
      DrawableResources.favoriteIcon,
      DrawableResources.notFavoriteIcon,
      presenter::removeFavorite,
      presenter::onFavoriteClicked
    )

    findViewById<RecyclerView>(IdResources.lineTimesRv).apply {
      layoutManager = LinearLayoutManager(
        this@LorlazoStopLineTimesActivity,
        LinearLayoutManager.VERTICAL,
        false
      )
      addItemDecoration(DividerItemDecoration(this@LorlazoStopLineTimesActivity, DividerItemDecoration.VERTICAL))
      adapter = this@LorlazoStopLineTimesActivity.adapter
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar up arrow closes this screen rather than opening a parent, and finishing lets
      // onPause play the close animation.
      android.R.id.home -> {
        this.finish()
        true
      }
      else              ->
        super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    super.onPause()
    // The check on isFinishing means the close transition does not play when this screen is only
    // covered by another activity.
    if (this.isFinishing)
      overridePendingTransition(AnimResources.closeEnter, AnimResources.closeExit)
  }

  override fun showTimesError() {
    Toast.makeText(
      this@LorlazoStopLineTimesActivity,
      getString(StringResources.timesError), Toast.LENGTH_SHORT
    ).show()
  }

  override fun showLoading() {
    ViewUtils.show(findViewById<LinearProgressIndicator>(IdResources.progressBar))
  }

  override fun setItems(items: List<LorlazoLineTimes>) {
    adapter.setItems(items)
  }

  override fun clearStop() {
    // Resets both the title set by showStop and the list filled by setItems.
    supportActionBar?.title = ""
    adapter.setItems(emptyList())
  }

  // The times error is a toast, which leaves nothing on screen to hide.
  override fun hideTimesError() {
  }

  override fun hideLoading() {
    ViewUtils.hide(findViewById<LinearProgressIndicator>(IdResources.progressBar))
  }

  /**
   * This toast is long, while showTimesError uses a short one.
   */
  override fun showNoTimes() {
    Toast.makeText(
      this@LorlazoStopLineTimesActivity,
      getString(StringResources.noTimes),
      Toast.LENGTH_LONG
    )
      .show()
  }

  override fun showFavorited() {
    favoriteDelegate.showFavorited()
  }

  override fun onAdsLoaded() {
    // start always puts this extra. Launching the activity any other way without it throws here
    // because of the non-null assertion.
    presenter.loadStopInfo(intent.getStringExtra(LORLAZO_STOP_ID_EXTRA)!!)
  }

  /**
   * The same presenter instance also serves as the ad configuration.
   */
  override fun createAdConfig(): BasePresenter = presenter

  override fun showStop(lorlazoStopInfo: StopInfo) {
    supportActionBar?.title = lorlazoStopInfo.description
  }

  override fun showRemovalDialog() {
    favoriteDelegate.showRemovalDialog()
  }

  /**
   * Public wrapper over FavoriteButtonController.bind. onCreate calls it once with this activity's
   * views and the presenter's actions.
   */
  fun setupFavoriteButton(
    context: Context,
    favoriteView: FloatingActionButton,
    favoriteIconRes: Int,
    unfavoriteIconRes: Int,
    favoriteRemovalConfirmationAction: () -> Unit,
    favoritePressedAction: () -> Unit
  ) {
    favoriteDelegate.bind(
      context,
      favoriteView,
      unfavoriteIconRes,
      favoriteIconRes,
      favoriteRemovalConfirmationAction,
      favoritePressedAction
    )
  }

  fun setupRefreshButton(refresView: View, refreshPressedAction: () -> Unit) {
    refreshDelegate.bind(refresView, refreshPressedAction)
  }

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

  companion object {

    private const val LORLAZO_STOP_ID_EXTRA = "LORLAZO_STOP_ID_EXTRA"

    /**
     * Only an AppCompatActivity caller gets the open animation. Any other context starts the
     * screen with the default transition.
     */
    fun start(context: Context, stopId: String) {
      val intent = Intent(context, LorlazoStopLineTimesActivity::class.java)
      intent.putExtra(LORLAZO_STOP_ID_EXTRA, stopId)
      context.startActivity(intent)
      if (context is AppCompatActivity) {
        context.overridePendingTransition(AnimResources.openEnter, AnimResources.openExit)
      }
    }
  }

}
