/*
 * Loads all metro lines and shows them as a list. A click on a line navigates to that line by its
 * id. The list's move, drag, swipe, insert and change callbacks are forwarded unchanged to a
 * RouteListAdapter built on the view.
 */
package app.metro

import app.navigation.LineInfoRepository
import app.rating.BasePresenter
import app.routelist.RouteListAdapter
import app.list.RouteListListener
import app.routelist.RouteListView
import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo
import kotlinx.coroutines.launch
import transit.dependencies.StaticDataSource

class MetroLinesPresenter constructor(
    private val view: MetroLinesView,
    private val metroStaticDataProvider: StaticDataSource,
    private val navigator: LineInfoRepository
) : BasePresenter(view), RouteListListener {

    /**
     * Assigned only in the coroutine started by onViewReady. onItemClicked throws
     * UninitializedPropertyAccessException before that load finishes.
     */
    lateinit var metroLines: List<LineInfo>

    private val listAdapter: RouteListAdapter<LineInfo> = RouteListAdapter(view)

    override fun onItemClicked(index: Int) {
        // index points into metroLines, the same list passed to setItems. For example, a click on
        // row 2 navigates to metroLines[2].id.
        navigator.navigateToLine(metroLines[index].id)
    }

    fun onViewReady() {
        launch {
            // This assignment runs before setItems, so a click on a shown row always finds
            // metroLines set.
            metroLines = metroStaticDataProvider.getLines()
            view.setItems(metroLines)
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

    interface MetroLinesView : RouteListView<LineInfo>, BasePresenter.BaseView
}
