/*
 * Shows one stop, whether it is a favorite, and its real-time line times. loadStopInfo zips the
 * stop with the user's favorites, and onStopLoaded stores the stop, sets the favorite icon, and
 * then requests the real times. Adding a favorite reads the current list again, prepends the stop
 * if it is missing, and saves the whole list, while the icon is switched at once. List-item events
 * go to a RouteListDelegate. The last requested id is kept so that reloadStop can repeat the load.
 */
package app.lorlazo.presenter

import analytics.EventTracker
import app.logging.LogFacade
import app.rating.BasePresenter
import app.ui2.ActivityView
import app.ui2.ScreenView
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoLineTimes
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeData
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoStopFavorite
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import io.reactivex.rxjava3.core.Single
import lists.RouteListDelegate
import app.list.RouteListListener
import lists.RouteListView
import providers.CercaniasRealTimeRepository
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository
import transit.dependencies.StaticDataSource
import transit.dependencies.TransformerProvider

/**
 * Shows one stop, its favorite state and its real-time times. lorlazoStopInfo is only set once a
 * load succeeds, so the favorite actions assume loadStopInfo has already completed.
 */
class StopDetailPresenter(
    val view: StopDetailView,
    val authenticator: Authenticator2,
    private val lorlazoStaticDataProvider: StaticDataSource,
    val lorlazoStopFavoritesProvider: FavoritesRepository<LorlazoStopFavorite>,
    private val transformerProvider: TransformerProvider,
    private val lorlazoRealTimeDataProvider: CercaniasRealTimeRepository
) : BasePresenter(view), RouteListListener {

    lateinit var lorlazoStopInfo: StopInfo
    /**
     * This is the last id given to loadStopInfo, stored even if that load fails, so reloadStop
     * retries it. While it is null, reloadStop does nothing.
     */
    private var requestedStopId: String? = null
    private val viewHelper = RouteListDelegate<LorlazoLineTimes>(view)
    var isFavorite = false

    fun onFavoriteClicked() {
        if (isFavorite) {
            // When the stop is already a favorite, only the dialog is shown. Removal waits for the
            // view to call removeFavorite.
            view.showRemovalDialog()
        } else {
            addFavorite(lorlazoStopInfo.id)
            // The flag and icon switch right away, before the asynchronous save finishes. A failed
            // save logs and reverts them.
            isFavorite = true
            updateFavoriteIcon(isFavorite)
        }
    }

    fun reloadStop() {
        requestedStopId?.let { loadStopInfo(it) }
    }

    fun removeFavorite() {
        // On failure the error is only logged, and isFavorite and the icon stay true.
        disposables.add(lorlazoStopFavoritesProvider.removeFavorite(lorlazoStopInfo.id, authenticator.getUid())
                .subscribe({ onFavoriteRemoved() }, ::logRemoveFavoriteError))
    }

    private fun onFavoriteRemoved() {
        isFavorite = false
        updateFavoriteIcon(isFavorite)
        view.showRemovedMessage()
    }

    fun loadStopInfo(stopId: String) {
        // The id is recorded and the view cleared before any asynchronous work, so a reload always
        // targets the newest request.
        requestedStopId = stopId
        view.showLoading()
        view.clearStop()
        // Both the stop and the favorites list must succeed. If either fails, the error is logged
        // and shown, loading is hidden, and real times are never requested.
        disposables.add(
            Single.zip(
                    lorlazoStaticDataProvider.getStop(stopId),
                    lorlazoStopFavoritesProvider.getFavorites(authenticator.getUid()),
                    ::zipStopAndFavorites)
                .compose(transformerProvider.getTransformer())
                .subscribe({ onStopLoaded(stopId, it) }, {
                    view.hideLoading()
                    view.showTimesError()
                    logStopLoadError(stopId, it)
                })
        )
    }

    private fun zipStopAndFavorites(st: StopInfo, favs: List<LorlazoStopFavorite>) = Pair(st, favs)

    private fun onStopLoaded(stopId: String, result: Pair<StopInfo, List<LorlazoStopFavorite>>) {
        lorlazoStopInfo = result.first
        view.showStop(lorlazoStopInfo)
        // Favorites are matched by id. A stop not found in the list leaves isFavorite with its
        // current value.
        val fav = result.second.firstOrNull { it.id == lorlazoStopInfo.id }
        if (fav != null) {
            isFavorite = true
        }
        updateFavoriteIcon(isFavorite)
        // Real times are requested with the id that was asked for, not with the id of the loaded
        // StopInfo.
        loadRealTimes(stopId)
    }

    private fun addFavorite(stopId: String) {
        // The list is read again here, so the save in ensureFavorite writes on top of the latest
        // stored list.
        disposables.add(lorlazoStopFavoritesProvider.getFavorites(authenticator.getUid())
                .subscribe({ ensureFavorite(it) }, ::logAddFavoriteError))
    }

    private fun ensureFavorite(l: List<LorlazoStopFavorite>) {
        // If the stop is already saved, nothing is written and no message is shown, while
        // isFavorite stays true.
        val match = l.filter { it.id == lorlazoStopInfo.id }.firstOrNull()
        if (match == null) {
            val wl = l.toMutableList()
            val newFav = LorlazoStopFavorite(lorlazoStopInfo.id)
            // New favorites go first. For example, [A, B] plus C is saved as [C, A, B].
            wl.add(0, newFav)
            // This save is not kept in disposables. The added message is shown before the save
            // finishes, and a failed save reverts the flag and icon.
            lorlazoStopFavoritesProvider.saveFavorites(wl.toList(), authenticator.getUid()).subscribe({}, ::logAddFavoriteError)
            view.showAddedMessage()
        }
    }

    private fun loadRealTimes(stopId: String) {
        EventTracker.logEventWithParam("cerca_times_request", stopId)
        // The real-time subscription goes into pendingDisposables, not disposables.
        pendingDisposables.add(lorlazoRealTimeDataProvider.getRealTimes(stopId).subscribe({ onTimesLoaded(it) }, ::onTimesError))
    }

    private fun onTimesLoaded(data: LorlazoRealTimeData) {
        view.hideLoading()
        view.hideTimesError()
        // An empty result is still set, which clears the rows, and the no-times state is then
        // shown as well.
        view.setItems(data.lineTimes)
        if(data.lineTimes.isEmpty()) {
            view.showNoTimes()
        }
    }

    private fun onTimesError(t: Throwable) {
        view.hideLoading()
        view.hideTimesError()
        view.showTimesError()
        LogFacade.logException("Unable to get times", t)
    }

    private fun updateFavoriteIcon(favorite: Boolean) {
        if (!favorite) view.showUnfavorited() else view.showFavorited()
    }

    /**
     * This handles both a failed favorites read in addFavorite and a failed save in
     * ensureFavorite.
     */
    private fun logAddFavoriteError(err: Throwable) {
        LogFacade.logException("Failed to add busStopFavorite", err)
        isFavorite = false
        updateFavoriteIcon(isFavorite)
    }
    private fun logRemoveFavoriteError(err: Throwable) = LogFacade.logException("error onRemoveFavoriteConfirmed", err)
    private fun logStopLoadError(stopid: String, err: Throwable) = LogFacade.logException("onStopIdReceived error $stopid", err)

    /**
     * Every list-item event is passed unchanged to viewHelper.
     */
    override fun onItemClick(position: Int) {
        viewHelper.onItemClick(position)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        viewHelper.onItemRangeChanged(positionStart, itemCount)
    }
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        viewHelper.onItemMoved(fromPosition, toPosition)
    }

    override fun onItemRemoved(position: Int) {
        viewHelper.onItemRemoved(position)
    }

    override fun onItemInserted(position: Int) {
        viewHelper.onItemInserted(position)
    }

    override fun onItemChanged(position: Int) {
        viewHelper.onItemChanged(position)
    }

    interface StopDetailView : BaseView, RouteListView<LorlazoLineTimes>, ScreenView, ActivityView {
        fun showTimesError()
        fun showLoading()
        fun hideLoading()
        fun showStop(stop: StopInfo)
        fun showNoTimes()
    }
}
