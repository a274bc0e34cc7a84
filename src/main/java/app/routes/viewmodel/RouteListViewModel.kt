/*
 * Loads the routes for every configured agency and type pair through the static data provider and
 * exposes the outcome as a Loading, Success or Failure view state. The state reloads whenever the
 * retry trigger gets a new value. List change callbacks are forwarded one by one to a private
 * dispatcher. A click on a row looks up the route at that position in the current Success state
 * and emits a RouteSelected event wrapped in a Resource.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.common.Resource
import app.list.ListChangeDispatcher
import app.list.RouteListListener
import app.route.overlay.StaticDataProvider
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivRoute
import result.Err
import result.Ok

/**
 * View model with a single list for all the routes within the [configList].
 *
 * Note: [viewState] is built with [liveData] inside a [Transformations.switchMap] on
 * [retryTrigger], so that every [retry] runs the loading again.
 */
class RouteListViewModel(
  private val configList: List<UnivAgencyAndType>,
  private val staticDataProvider: StaticDataProvider,
) : ViewModel(), RouteListListener {

  private val listCallback = ListChangeDispatcher()
  private val _events = MutableLiveData<Resource<RouteListEvent>>()
  val events: LiveData<Resource<RouteListEvent>>
    get() = _events

  /**
   * Starts with a value so the first load runs as soon as viewState is observed. Each value set
   * later, even one equal to the last, makes switchMap start a new liveData block.
   */
  private val retryTrigger = MutableLiveData(Resource(Unit))

  val viewState: LiveData<RouteListViewState> =
    Transformations.switchMap(retryTrigger) {
      liveData {
        // Loading is emitted before each load, so a retry shows the loading state again until its
        // outcome arrives.
        emit(RouteListViewState.Loading)
        val result = staticDataProvider.loadRoutes(configList)
        // Only Success carries the route list that onItemClick reads, and Failure keeps no error
        // detail.
        if (result is Ok) {
          emit(RouteListViewState.Success(result.value))
        } else if (result is Err) {
          emit(RouteListViewState.Failure)
        }
      }
    }

  override fun onItemMoved(fromPosition: Int, toPosition: Int) {
    listCallback.onItemMoved(fromPosition, toPosition)
  }

  override fun onItemChanged(position: Int) {
    listCallback.onItemChanged(position)
  }

  override fun onItemInserted(position: Int, count: Int) {
    listCallback.onItemInserted(position, count)
  }

  override fun onItemRangeChanged(position: Int) {
    listCallback.onItemRangeChanged(position)
  }

  override fun onItemRemoved(position: Int) {
    listCallback.onItemRemoved(position)
  }

  /**
   * Clicks are ignored while the state is Loading or Failure. In Success, position indexes
   * directly into the loaded list, so it must be within its bounds.
   */
  override fun onItemClick(position: Int) {
    (viewState.value as? RouteListViewState.Success)?.routes?.let { list ->
      list[position].let { selectedRoute -> selectRoute(selectedRoute) }
    }
  }

  fun onRetryPressed() {
    retryTrigger.value = Resource(Unit)
  }

  /**
   * Each selection sets a new Resource on events, so picking the same route twice still sets a
   * value each time.
   */
  fun selectRoute(route: UnivRoute) {
    _events.value = Resource(RouteListEvent.RouteSelected(route))
  }

  sealed class RouteListViewState {
    data class Success(val routes: List<UnivRoute>) : RouteListViewState()
    object Failure : RouteListViewState()
    object Loading : RouteListViewState()
  }

  sealed class RouteListEvent {
    data class RouteSelected(val route: UnivRoute) : RouteListEvent()
  }
}
