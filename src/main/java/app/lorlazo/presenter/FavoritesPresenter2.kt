/*
 * Keeps the user's ordered favorite stops, resolved against the full stop list, and shows them
 * with a first-use tutorial. loadAllStops fetches every stop, and onAllStopsLoaded stores them and
 * then calls loadFavorites. loadFavorites observes the saved favorite ids for the current user,
 * maps each id to a StopInfo through allStops, and hands the result to onFavoritesLoaded. Removing
 * and reordering change favoriteStops in place, redraw it, and save the whole id list again. Each
 * redraw after a load or removal also recomputes which tutorial hint, if any, is shown.
 */
package app.lorlazo.presenter

import app.logging.LogFacade
import app.rating.BasePresenter
import app.rating.RatingListener
import app.rating.ToggleAction
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoStopFavorite
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import io.reactivex.rxjava3.core.Single
import lists.RouteListDelegate
import app.list.RouteListListener
import lists.RouteListView
import providers.CercaniasNavigator
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository
import transit.dependencies.StaticDataSource
import transit.dependencies.TransformerProvider
import java.util.Collections
import java.util.concurrent.TimeUnit

class FavoritesPresenter2(
        val view: FavoritesView,
        private val authenticator: Authenticator2,
        private val lorlazoStaticDataProvider: StaticDataSource,
        private val lorlazoStopFavoritesProvider: FavoritesRepository<LorlazoStopFavorite>,
        private val transformerProvider: TransformerProvider
) : BasePresenter(view), RatingListener, RouteListListener {

    /**
     * The display order and the saved order are the same. Adapter positions from the list view
     * index straight into this list.
     */
    val favoriteStops: MutableList<StopInfo> = mutableListOf()

    /**
     * The whole stop catalogue, replaced on each load and used only as the lookup table for
     * mapToStops.
     */
    val allStops: MutableList<StopInfo> = mutableListOf()

    /**
     * While this toggle reports open, configureTutorialsVisibility shows neither the empty-state
     * hint nor the second-stop hint.
     */
    private val tutorial = ToggleAction()
    private val viewHelper = RouteListDelegate<StopInfo>(view)

    /**
     * The index must be within favoriteStops, or removeAt throws. The save subscription is not
     * kept in disposables. If the save fails, the error is only logged and the list on screen
     * keeps the removal.
     */
    fun removeStopAt(index: Int) {
        favoriteStops.removeAt(index)
        view.setItems(favoriteStops)
        configureTutorialsVisibility()
        lorlazoStopFavoritesProvider.saveFavorites(favoriteStops.map { LorlazoStopFavorite(it.id) }.toList(),
                authenticator.getUid()).subscribe({}, { error -> LogFacade.logInfo("could not save favorites: ${error.message}") })
    }

    /**
     * The stop opens after a 200 ms delay that passes through the injected transformer. The
     * subscription is kept in disposables with the presenter's other work.
     */
    fun openStopWithDelay(stopCode: String) {
        disposables.add(Single.just(1)
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(transformerProvider.getTransformer())
                .subscribe {
                    navigateToStop(stopCode, it)
                }
        )
    }

    fun loadAllStops() {
        // Both the open and the close callbacks recompute the hints, so toggling the tutorial
        // either way redraws them.
        setTutorialCallbacks(
                this::configureTutorialsVisibility,
                this::configureTutorialsVisibility)
        disposables.add(lorlazoStaticDataProvider.getStopsSingle()
                .subscribe({ onAllStopsLoaded(it) }))
    }

    fun loadFavorites() {
        // Must run after allStops is filled, because mapToStops looks ids up there. An id missing
        // from allStops is skipped.
        pendingDisposables.add(lorlazoStopFavoritesProvider.observeFavorites(authenticator.getUid())
                .map { mapToStops(it) }
                .subscribe({ onFavoritesLoaded(it) }, { error ->
                    LogFacade.logInfo("could not load favorites: ${error.message}")
                    // On failure the view still gets whatever favoriteStops already holds.
                    showFavorites()
                }))
    }

    private fun onAllStopsLoaded(all: List<StopInfo>) {
        allStops.clear()
        allStops.addAll(all)
        view.showStops(all)
        // Called only after allStops is filled, which meets loadFavorites' precondition.
        loadFavorites()
    }

    private fun mapToStops(favorites: List<LorlazoStopFavorite>): List<StopInfo> {
        // Keeps the order of the saved favorites and does a linear search for each one. For
        // example, saved ids [B, X, A] with X not in allStops give [B, A].
        return favorites.mapNotNull { f -> allStops.firstOrNull { s -> s.id == f.id } }
    }

    private fun onFavoritesLoaded(favorites: List<StopInfo>) {
        // This compares the lists element by element with StopInfo equality. An equal list is left
        // untouched, but it is still redrawn below.
        if (favoriteStops != favorites) {
            favoriteStops.clear()
            favoriteStops.addAll(favorites)
        } else {
            LogFacade.logInfo("not necessary to update favorites")
        }

        showFavorites()
    }

    private fun showFavorites() {
        view.setItems(favoriteStops)
        configureTutorialsVisibility()
    }

    private fun navigateToStop(stopCode: String, int: Int) {
        view.getNavigator().openStopLineTimes(stopCode)
    }

    interface FavoritesView : BaseView, RouteListView<StopInfo> {
        fun getNavigator(): CercaniasNavigator
        fun hideTutorials()
        fun showSecondStopTutorial()
        fun hideEmptyState()
        fun showStops(stops: List<StopInfo>)
        fun showEmptyTutorial()
        fun removeItemAt(index: Int)
    }

    override fun onItemClick(position: Int) {
        // position indexes favoriteStops, and the stop's id is passed on as the stop code.
        val stop = favoriteStops[position]
        openStopWithDelay(stop.id)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // This swaps the two entries rather than moving one of them. Moving 0 to 2 in [A, B, C]
        // gives [C, B, A]. The count does not change, so the tutorial hints are not recomputed.
        Collections.swap(favoriteStops, fromPosition, toPosition)
        view.setItems(favoriteStops)
        lorlazoStopFavoritesProvider.saveFavorites(favoriteStops.map { LorlazoStopFavorite(it.id) }.toList(),
                authenticator.getUid()).subscribe({}, { error -> LogFacade.logInfo("could not save favorites: ${error.message}") })
    }

    override fun onItemRemoved(position: Int) {
        // This only updates the view. favoriteStops and the saved favorites are changed by
        // removeStopAt.
        view.removeItemAt(position)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        viewHelper.onItemRangeChanged(positionStart, itemCount)
    }

    override fun onRefresh() {
        // Before the stop list arrives, onAllStopsLoaded loads favorites itself.
        if (allStops.isNotEmpty()) loadFavorites()
    }

    override fun onItemInserted(position: Int) {
        viewHelper.onItemInserted(position)
    }

    override fun onItemChanged(position: Int) {
        viewHelper.onItemChanged(position)
    }

    /**
     * Both hints are hidden first, then at most one is shown. Zero favorites shows the empty
     * tutorial and exactly two shows the second-stop tutorial. One, or three or more, shows
     * neither.
     */
    fun configureTutorialsVisibility() {
        view.hideTutorials()
        view.hideEmptyState()

        if (!isTutorialVisible()) {
            when {
                favoriteStops.size == 0 -> {
                    view.showEmptyTutorial()
                }
                favoriteStops.size == 2 -> {
                    view.showSecondStopTutorial()
                }
            }
        }
    }

    fun isTutorialVisible(): Boolean {
        return tutorial.isOpen()
    }

    fun setTutorialCallbacks(onOpenAction: () -> Unit, onCloseAction: () -> Unit) {
        tutorial.setActions(onOpenAction, onCloseAction)
    }

    /**
     * onOpen and onClose forward to the tutorial toggle, which holds the callbacks registered
     * through setTutorialCallbacks.
     */
    override fun onOpen() {
        tutorial.openAction()
    }

    override fun onClose() {
        tutorial.closeAction()
    }
}
