/*
 * Shows the user's favourite bike stations as a list with a refresh button, a progress bar, an
 * empty-list text and two tutorial overlays, all driven by FavoritesPresenter through the
 * FavoritesView callbacks. The presenter is injected with this view, and the list adapter is built
 * in init. The layout is inflated into this view. onInitialize wires the inflated views to their
 * helpers and handlers and then asks the presenter to load the favourites. After that, the
 * presenter's callbacks show or hide the parts, fill the list and ask before removing an item. A
 * tapped station is handed to the hosting context, which must implement
 * IBikeStationFavoritePressedListener.
 */
package com.alrofen.transit.bike.lib.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.diff.BikeStationDiffCallback
import app.bikes.FavoritesPresenter
import app.list.FastAdapter
import app.list.FavoritesEventHook
import app.rating.BasePresenter
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import app.ui2.BasicTutorial
import app.ui2.DragTutorial
import com.afollestad.materialdialogs.MaterialDialog
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfo
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfoAndStatus
import com.alrofen.transit.shared.lib.ui.CustomConstraintLayoutView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import support.getFormattedString
import support.gone as hideView
import support.visible as showView

class BikeStationFavoritesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CustomConstraintLayoutView(context, attrs, defStyleAttr),
        KoinComponent,
        FavoritesPresenter.FavoritesView {

    /**
     * The adapter is assigned in init. It receives the presenter both as a constructor argument
     * and through the attached FavoritesEventHook.
     */
    val listAdapter: FastAdapter<BikeStationInfoAndStatus, BikeStationInfoAndStatusViewHolder>

    /**
     * Each helper is given its Group only in onInitialize, through addBasicTutorialGroup or
     * addDragTutorialGroup.
     */
    private val basicTutorialHelper = BasicTutorial()
    private val dragTutorialHelper = DragTutorial()

    // Initialized before the adapter, which needs the presenter
    val presenter: FavoritesPresenter by inject { parametersOf(this) }

    //region android
    init {

        // Reading presenter here is its first access, so Koin creates the presenter at this point.
        this.listAdapter = FastAdapter(
                LayoutIds.itemBikeStationInfoAndStatus,
                BikeStationInfoAndStatusViewHolder::class.java,
                presenter,
                BikeStationDiffCallback()
        ).apply {
            addEventHook(FavoritesEventHook<BikeStationInfoAndStatus, BikeStationInfoAndStatusViewHolder>(presenter, true, false, false))
        }

        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which every later findViewById here relies on.
        LayoutInflater.from(context).inflate(LayoutIds.viewBikeStationFavorites, this, true)

    }

    override fun hideList() {
        // Only the refresh button is hidden; the RecyclerView's own visibility is not changed.
        findViewById<FloatingActionButton>(ResourceIds.refreshFab).hideView()
    }

    override fun onInitialize() {
        // The helpers, list and button are set up before loadFavorites, so the presenter's
        // callbacks find the adapter attached and the groups handed over.
        val tutorialGroup: Group = findViewById(ResourceIds.dragTutorialGroup)
        val tutorialArrowIv: ImageView = findViewById(ResourceIds.dragTutorialArrowIv)
        addDragTutorialGroup(tutorialGroup, tutorialArrowIv)

        val emptyInfoGroup: Group = findViewById(ResourceIds.basicTutorialGroup)
        addBasicTutorialGroup(emptyInfoGroup)

        val recView: RecyclerView = findViewById(ResourceIds.recyclerView)
        recView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recView.addItemDecoration(DividerItemDecoration(recView.context, DividerItemDecoration.VERTICAL))
        recView.adapter = listAdapter

        val fabRefresh: FloatingActionButton = findViewById(ResourceIds.refreshFab)
        // The button stays hidden until showFavoritesList, and a press asks the presenter to retry
        // the load.
        fabRefresh.setOnClickListener {
            presenter.retry()
        }

        fabRefresh.hideView()

        // The empty-list text is filled with the "Bicing" name as its format argument.
        findViewById<TextView>(ResourceIds.emptyListText).text =
                this.context.getFormattedString(StringIds.emptyFavoritesText, "Bicing")

        presenter.loadFavorites()
    }

    override fun openStation(bikeStationInfo: BikeStationInfo) {
        (context as IBikeStationFavoritePressedListener).onBikeStationPressed(bikeStationInfo)
    }

    override fun showProgress() {
        findViewById<LinearProgressIndicator>(ResourceIds.progressBar).showView()
    }

    override fun hideProgress() {
        findViewById<LinearProgressIndicator>(ResourceIds.progressBar).hideView()
    }

    override fun showFavoritesList() {
        findViewById<FloatingActionButton>(ResourceIds.refreshFab).showView()
    }

    override fun showItemRemoved(position: Int) {
        // Nothing is removed until the user confirms. The position is captured when the dialog
        // opens, and the cancel button only closes the dialog.
        MaterialDialog(context).apply {
            icon(drawable = AppCompatResources.getDrawable(context, DrawableIds.removeFavoriteIcon) as Drawable)
            title(res = StringIds.removeFavoriteTitle)
            message(res = StringIds.removeFavoriteMessage)
            positiveButton(res = StringIds.removeFavoriteConfirm) {
                presenter.removeFavorite(position)
            }
            negativeButton(res = StringIds.removeFavoriteCancel)
            show()
        }
    }

    override fun showError() {
        // The snackbar is anchored to the hosting activity's root layout, so that activity's
        // layout must contain rootLayout as a ConstraintLayout.
        val view = (context as AppCompatActivity).findViewById<ConstraintLayout>(ResourceIds.rootLayout)
        val message = context.getFormattedString(StringIds.loadError, "Bicing")
        val snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snack.show()
    }

    override fun showItems(items: List<BikeStationInfoAndStatus>) {
        // The whole list is replaced on each call; the adapter was built with
        // BikeStationDiffCallback for comparing items.
        listAdapter.setNewList(items)
    }

    fun addBasicTutorialGroup(group: Group) {
        this.basicTutorialHelper.initialize(group)
    }

    fun addDragTutorialGroup(group: Group, tutorialArrowIv: ImageView) {
        this.dragTutorialHelper.initialize(group, tutorialArrowIv)
    }

    override fun hideMessages() {
        // Clearing the messages hides only the basic tutorial group, while showNoFavorites shows
        // that same group.
        basicTutorialHelper.hideGroup()
    }

    override fun hideNoFavorites() {
        // Clearing the no-favourites state hides the drag tutorial group, which showFavoritesHint
        // shows if it is not already visible.
        dragTutorialHelper.hideGroup()
    }

    override fun showNoFavorites() {
        basicTutorialHelper.showGroup()
    }

    override fun showFavoritesHint() {
        dragTutorialHelper.showIfNotVisible()
    }

    //endregion

    //region Dependencies
    override val basePresenter: BasePresenter get() = presenter
    //endregion

    interface IBikeStationFavoritePressedListener {
        /**
         * openStation calls this when the presenter opens a station, passing that station on.
         */
        fun onBikeStationPressed(bikeStationInfo: BikeStationInfo)
    }
}
