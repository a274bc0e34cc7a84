/*
 * Loads one line's map info by id, then shows its map and its stop list. Clicks on a stop are
 * turned into a view call for that stop. openStop navigates by stop id through the repository. The
 * list's move, drag, swipe, insert and change callbacks are passed straight to a RouteListAdapter
 * built on the same view.
 */
package app.metro

import app.navigation.LineInfoRepository
import app.rating.BasePresenter
import app.rating.StopInfoInLineExtraCallbacks
import app.routelist.RouteListAdapter
import app.list.RouteListListener
import app.routelist.RouteListView
import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.LineMapInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import kotlinx.coroutines.launch
import transit.dependencies.StaticDataSource

class MetroLineInfoMapPresenter(
    private val view: MetroLineInfoMapView,
    private val metroStaticDataProvider: StaticDataSource,
    private val metroNavigator: LineInfoRepository
) : BasePresenter(view), RouteListListener, StopInfoInLineExtraCallbacks {

    /**
     * This is assigned only in the coroutine started by onViewReady. getLineInfo, getStopCount
     * and onItemClicked throw UninitializedPropertyAccessException if they run before that load
     * finishes.
     */
    lateinit var lineMapInfo: LineMapInfo

    /**
     * Used only as the target of the forwarded list callbacks below.
     */
    private val listAdapter: RouteListAdapter<StopInfo> = RouteListAdapter(view)

    override fun getLineInfo(): LineInfo = lineMapInfo.lineInfo

    /**
     * Counts stopsA, the same list given to view.setItems, so positions here match positions in
     * the list.
     */
    override fun getStopCount(): Int = lineMapInfo.stopsA.size

    override fun onItemClicked(index: Int) {
        // index must lie within stopsA; an out-of-range value throws.
        view.showStop(lineMapInfo.stopsA[index])
    }

    fun openStop(stopInfo: StopInfo) {
        // Navigates by id, whereas onItemClicked only asks the view to show the stop.
        metroNavigator.navigateToStop(stopInfo.id)
    }

    fun onViewReady(itemId: String) {
        launch {
            // lineMapInfo is assigned before either view call, so callbacks made during those
            // calls see the loaded value. Calling onViewReady again reloads the data and replaces
            // it.
            lineMapInfo = metroStaticDataProvider.getLineAllMapInfo(itemId)
            view.showLineMap(lineMapInfo)
            view.setItems(lineMapInfo.stopsA)
        }
    }

    override fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        listAdapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDrag(fromPosition: Int, toPosition: Int) {
        listAdapter.onItemDrag(fromPosition, toPosition)
    }

    override fun onItemSwiped(position: Int) {
        listAdapter.onItemSwiped(position)
    }

    override fun notifyItemInserted(position: Int) {
        listAdapter.notifyItemInserted(position)
    }

    override fun notifyItemChanged(position: Int) {
        listAdapter.notifyItemChanged(position)
    }

    interface MetroLineInfoMapView : BasePresenter.BaseView,
        RouteListView<StopInfo> {
        fun showStop(stopInfo: StopInfo)
        fun showLineMap(lineMapInfo: LineMapInfo)
    }
}
