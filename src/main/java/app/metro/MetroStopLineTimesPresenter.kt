/*
 * Shows one metro stop: its static info, whether it is a favorite, and real-time line times for
 * the stop plus the other stops in its intersection. onViewReady starts two independent
 * coroutines. The first sets metroStopInfo and the favorite icon, and the second loads the times
 * and ends the progress state. The favorite actions and refresh read metroStopInfo, so they depend
 * on that first load. isFavorite is shared by loading, adding and confirmed removal, and
 * renderFavoriteIcon copies it to the view.
 */
package app.metro

import app.rating.BasePresenter
import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes
import com.alrofen.transit.metro.mvp.domain.entities.MetroStopFavorite
import com.alrofen.transit.shared.mvp.domain.entities.core.Intersection
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository
import transit.dependencies.StaticDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.await
import contracts.MetroDataProvider
import routelist.RouteListAdapter
import app.list.RouteListListener
import routelist.RouteListView
import views.LinesView
import views.StopView

class MetroStopLineTimesPresenter(
        val view: MetroStopLineTimesView,
        val metroStaticDataProvider: StaticDataSource,
        val metroRealTimeDataProvider: MetroDataProvider,
        val metroStopFavoritesProvider: FavoritesRepository<MetroStopFavorite>,
        val authenticator: Authenticator2) : BasePresenter(view), RouteListListener {

    /**
     * Becomes true on load or add, and only onRemoveFavoriteConfirmed sets it back to false.
     */
    var isFavorite = false

    private val lineTimesAdapter = RouteListAdapter<MetroLineTimes>(view = view)
    /**
     * Assigned inside the first coroutine of onViewReady, so refresh does nothing until that
     * lookup has finished.
     */
    lateinit var metroStopInfo: StopInfo


    interface MetroStopLineTimesView : BasePresenter.BaseView, RouteListView<MetroLineTimes>, StopView, LinesView {
        fun showStopInfo(stopInfo: StopInfo)
        fun showProgress()
        fun hideProgress()
    }

    fun toggleFavorite() {
        // Removal only opens a dialog, and the actual removal waits for onRemoveFavoriteConfirmed.
        if (isFavorite) {
            //confirm removing favorite
            view.showRemovalDialog()
        } else {
            addFavorite()
            // The flag and icon change at once, while the save launched by addFavorite is still
            // running.
            isFavorite = true
            renderFavoriteIcon(isFavorite)
        }
    }

    fun refresh() {
        if (this::metroStopInfo.isInitialized) {
            // Reruns both loads for the stop already shown.
            onViewReady(metroStopInfo.id)
        }
    }

    fun onRemoveFavoriteConfirmed(){

        launch {

            metroStopFavoritesProvider.removeFavorite(
                    metroStopInfo.id, authenticator.getUid()).await()
            // The flag and icon change only after the removal call has completed.
            isFavorite = false
            renderFavoriteIcon(isFavorite)

            view.showRemovedMessage()
        }
    }


    private fun addFavorite() {
        launch {

            val favorites = metroStopFavoritesProvider.getFavorites(authenticator.getUid()).await()

            // If the stop is already saved, nothing is written and no message is shown.
            val favorite = favorites.filter { it.id == metroStopInfo.id }.firstOrNull()

            if (favorite == null) {
                val favoritesToSave = favorites.toMutableList().also {
                    // The new favorite goes first, so [A, B] becomes [C, A, B], and the whole list
                    // is saved.
                    it.add(0, MetroStopFavorite(metroStopInfo.id))
                }

                metroStopFavoritesProvider.saveFavorites(favoritesToSave.toList(), authenticator.getUid()).await()

                view.showAddedMessage()
            }

        }
    }


    fun onViewReady(itemId: String) {

        // Both of these are reversed only by the second coroutine below.
        view.showProgress()
        view.hideRefreshButton()

        launch {
            metroStopInfo = metroStaticDataProvider.getStopInfoById(itemId)

            val favorites = metroStopFavoritesProvider.getFavorites(authenticator.getUid())
                    .await()

            view.showStopInfo(metroStopInfo)

            //mark favorite or not
            val favorite = favorites.find { it.id == metroStopInfo.id }
            // Can only set the flag, never clear it.
            if (favorite != null) {
                isFavorite = true
            }

            renderFavoriteIcon(isFavorite)
        }

        //get intersections
        launch {
            // Uses itemId rather than metroStopInfo, so it does not wait for the first coroutine.
            val intersections = metroStaticDataProvider.getIntersections()
            val allStops = findStopWithIntersections(itemId, intersections)
            val stopTimes = metroRealTimeDataProvider.getMetroStopRealTimeData(allStops)
            view.showItems(stopTimes)
            view.hideProgress()
            view.showRefreshButton()
        }
    }

    private fun renderFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite.not()) {
            view.showUnfavorited()
        } else {
            view.showFavorited()
        }
    }

    override fun onStopClicked(itemId: Int) {
        lineTimesAdapter.onStopClicked(itemId)
    }

    override fun notifyItemMoved(fromIndex: Int, toIndex: Int) {
        lineTimesAdapter.notifyItemMoved(fromIndex, toIndex)
    }

    override fun notifyItemRangeInserted(fromIndex: Int, toIndex: Int) {
        lineTimesAdapter.notifyItemRangeInserted(fromIndex, toIndex)
    }

    override fun notifyItemRemoved(index: Int) {
        lineTimesAdapter.notifyItemRemoved(index)
    }

    override fun notifyItemInserted(toIndex: Int) {
        lineTimesAdapter.notifyItemInserted(toIndex)
    }

    override fun notifyItemChanged(index: Int) {
        lineTimesAdapter.notifyItemChanged(index)
    }


    // Loads the selected stop together with every stop of the first intersection that contains it.
    private suspend fun findStopWithIntersections(selectedStop: String, intersections: List<Intersection>): List<StopInfo> = withContext(Dispatchers.Default) {

        val retVal = mutableListOf<StopInfo>()

        // Each intersection contributes its list of stop ids.
        val intersectedIds = intersections.map { it.ids }


        // Only the first group containing the stop is used, and any later groups are ignored.
        val intersected = intersectedIds.filter {
            it.contains(selectedStop)
        }.firstOrNull()


        // A missing or empty group falls back to looking up just the selected stop.
        if (intersected == null || intersected.isEmpty()) {
            //single stop
            retVal += metroStaticDataProvider.getStopInfoById(selectedStop)

        } else {
            //multiple stops
            val stopIds = intersected.toMutableList()
            // Removing and re-adding moves the selected stop to the end, so [X, S, Y] becomes [X,
            // Y, S].
            stopIds.remove(selectedStop)
            stopIds.add(selectedStop)


            retVal += stopIds.map {
                // The lookups run concurrently on the IO dispatcher, and awaiting them in order
                // keeps the id order.
                async(Dispatchers.IO) {
                    metroStaticDataProvider.getStopInfoById(it)
                }
            }.map { it.await() }
        }

        retVal
    }


}
