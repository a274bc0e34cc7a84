/*
 * Loads the schedule between two stops and tracks whether that route is saved as a scheduled
 * favorite. loadRoute starts two independent streams. One resolves both stops together with the
 * user's favorites to set lorlazoRoute and isFavorite. The other fetches the schedule with the
 * full stop list and shows both. Adding a favorite updates the icon at once. Removing one goes
 * through a view dialog that then calls removeFavorite. lorlazoRoute, date and isFavorite are
 * shared state, changed by these asynchronous callbacks.
 */
package app.lorlazo.presenter

import analytics.EventTracker
import app.logging.LogFacade
import app.rating.BasePresenter
import app.ui2.ActivityView
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRoute
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledFavorite
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.toFavorite
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import io.reactivex.rxjava3.core.Single
import providers.ScheduleSource
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository
import transit.dependencies.StaticDataSource

/**
 * Shows the schedule between two stops. The route is rebuilt from the loaded stops each time, and
 * loadSchedule/loadReverseSchedule need an earlier loadRoute to have set both lorlazoRoute and
 * date.
 */
class RouteSchedulePresenter(
    val view: RouteScheduleView,
    private val authenticator: Authenticator2,
    private val lorlazoStaticDataProvider: StaticDataSource,
    private val lorlazoScheduledFavoritesProvider: FavoritesRepository<LorlazoScheduledFavorite>,
    private val lorlazoScheduledDataProvider: ScheduleSource
) : BasePresenter(view) {

    /**
     * Set only in onRouteLoaded. Reading it earlier throws UninitializedPropertyAccessException,
     * and the reload and favorite methods all read it.
     */
    lateinit var lorlazoRoute: LorlazoRoute
    /**
     * Chooses the branch in toggleFavorite and is kept in step with the icon through
     * updateFavoriteIcon.
     */
    var isFavorite: Boolean = false
    /**
     * Stored by loadRoute so that loadSchedule and loadReverseSchedule reload for the same day.
     */
    lateinit var date: String

    fun toggleFavorite() {
        // When the route is already a favorite, only the dialog is shown. Removal happens once the
        // view calls removeFavorite.
        if (isFavorite) {
            view.showRemovalDialog()
        } else {
            addFavorite()
            // Marked as favorite before the add completes. A failure logs and reverts the flag and icon.
            isFavorite = true
            updateFavoriteIcon(isFavorite)
        }
    }

    fun addFavorite() {
        // The stored favorite is derived from the current lorlazoRoute through toFavorite.
        disposables.add(lorlazoScheduledFavoritesProvider.addFavorite(lorlazoRoute.toFavorite(), authenticator.getUid())
                .subscribe({ onFavoriteAdded() }, ::logAddFavoriteError))
    }

    private fun logAddFavoriteError(err: Throwable) {
        LogFacade.logException("Failed to add lorlazoScheduledFavorite", err)
        isFavorite = false
        updateFavoriteIcon(isFavorite)
    }

    private fun onFavoriteAdded() {
        view.showAddedMessage()
    }

    fun loadReverseSchedule() {
        // Origin and destination are swapped, so route A→B loads B→A. Once the route stream
        // finishes, lorlazoRoute is B→A, and calling this again loads A→B.
        loadRoute(lorlazoRoute.destination.id, lorlazoRoute.origin.id, date)
    }

    fun loadSchedule() {
        loadRoute(lorlazoRoute.origin.id, lorlazoRoute.destination.id, date)
    }

    fun loadRoute(originId: String, destinationId: String, date: String) {
        // The event parameter joins the two ids with a bar. For example, origin 12 and destination
        // 34 give "12|34".
        EventTracker.logEventWithParam("cerca_scheduled_route_request", "$originId|$destinationId")
        // The date is stored before either stream starts, so a later reload reuses it even if this
        // load fails.
        this.date = date

        view.showLoading()

        // Two independent streams. A failed favorites read counts as no favorites, so the route
        // is still set; if a stop lookup fails, lorlazoRoute and the favorite icon stay as they
        // were. Only the schedule stream hides the loading indicator.
        disposables.add(Single
                .zip(
                        lorlazoStaticDataProvider.getStop(originId),
                        lorlazoStaticDataProvider.getStop(destinationId),
                        lorlazoScheduledFavoritesProvider.getFavorites(authenticator.getUid()).onErrorReturnItem(emptyList()),
                        ::zipRouteInfo)
                .subscribe({ onRouteLoaded(it) }, { ignoreError(it) }))

        // The full stop list is fetched alongside the schedule and passed with it to the view. If
        // either fails, loading is hidden and the error is logged.
        disposables.add(Single.zip(
                lorlazoScheduledDataProvider.getSchedule(originId, destinationId, date),
                lorlazoStaticDataProvider.getStopsSingle(),
                ::zipScheduleInfo
        ).subscribe({
            onScheduledLoaded(it)
        }, {
            onScheduledError(it)
        }))
    }

    private fun zipRouteInfo(origin: StopInfo, destination: StopInfo, favorite: List<LorlazoScheduledFavorite>): Pair<LorlazoRoute, List<LorlazoScheduledFavorite>> {
        return Pair(LorlazoRoute(origin, destination), favorite)
    }

    private fun zipScheduleInfo(info: LorlazoScheduledInfoV2, stops: List<StopInfo>): Pair<LorlazoScheduledInfoV2, List<StopInfo>> {
        return Pair(info, stops)
    }

    private fun onRouteLoaded(pair: Pair<LorlazoRoute, List<LorlazoScheduledFavorite>>) {
        lorlazoRoute = pair.first
        // The route was just built from the loaded stops, so a match relies on equality of
        // LorlazoScheduledFavorite values.
        isFavorite = pair.second.contains(lorlazoRoute.toFavorite())
        updateFavoriteIcon(isFavorite)
    }

    // Failures while resolving the route stops are silently ignored.
    private fun ignoreError(throwable: Throwable) {
    }

    private fun onScheduledLoaded(scheduled: Pair<LorlazoScheduledInfoV2, List<StopInfo>>) {
        view.showSchedule(scheduled.first, scheduled.second)
        view.hideLoading()
    }

    private fun onScheduledError(t: Throwable) {
        view.hideLoading()
        LogFacade.logException("error scheduled times", t)
    }

    private fun updateFavoriteIcon(favorite: Boolean) {
        if (!favorite) view.showUnfavorited() else view.showFavorited()
    }

    fun removeFavorite() {
        // The favorite is removed by the id of the route's favorite form. On failure the error is
        // only logged, and isFavorite and the icon stay true.
        disposables.add(lorlazoScheduledFavoritesProvider.removeFavorite(lorlazoRoute.toFavorite().id, authenticator.getUid())
                .subscribe({ onFavoriteRemoved() }, ::logRemoveFavoriteError))
    }

    private fun logRemoveFavoriteError(err: Throwable) = LogFacade.logException("error onRemoveFavoriteConfirmed", err)

    private fun onFavoriteRemoved() {
        isFavorite = false
        updateFavoriteIcon(isFavorite)
        view.showRemovedMessage()
    }

    interface RouteScheduleView : BaseView, ActivityView {
        fun showSchedule(info: LorlazoScheduledInfoV2, stops: List<StopInfo>)
        fun showLoading()
        fun hideLoading()
    }
}
