/*
 * Loads the stops of one agency-and-type configuration into a StateFlow when created and holds the
 * stop the screen picks. On confirmation it checks the pick and the name, saves a new user widget
 * and emits the outcome as a LiveData event. State goes from Idle to Success or Error, and
 * reloadUiStops repeats the load.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.route.overlay.StaticDataProvider
import app.route.overlay.UserWidgetsProvider
import app.common.Resource
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.domain.entities.UnivUserWidget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.Err
import result.Ok

internal class UnivWidgetConfigurationViewModel(
    private val configuration: UnivAgencyAndType,
    private val staticDataProvider: StaticDataProvider,
    private val userWidgetsProvider: UserWidgetsProvider
    ) : ViewModel() {

  private val mutableState = MutableStateFlow<WidgetConfigState>(WidgetConfigState.Idle)
  val state: StateFlow<WidgetConfigState> = mutableState

  private val mutableEvent = MutableLiveData<Resource<WidgetEvent>>()
  val event: LiveData<Resource<WidgetEvent>> = mutableEvent

  /**
   * Set only by selectStop; it stays null until the user picks a stop, and while null createWidget
   * reports NoStopSelected.
   */
  private var selectedStop: UnivUiStop? = null

  init {
    getUiStops()
  }

  private fun getUiStops() {
    viewModelScope.launch {
      // Queries with a one-element list, so only stops of this configuration load; a failure
      // replaces any earlier Success with Error.
      when (val result = staticDataProvider.getStops(listOf(configuration))) {
        is Err -> mutableState.value = WidgetConfigState.Error
        is Ok -> {
          val uiStops = result.value
          mutableState.value = WidgetConfigState.Success(uiStops)
        }
      }
    }
  }

  /**
   * The checks run in order, so a missing stop wins over a bad name. With no stop and a name of
   * only spaces, just NoStopSelected is emitted. Null, empty and whitespace-only names all count
   * as blank.
   */
  fun createWidget(name: String?, widgetId: Int) = when {
    selectedStop == null -> {
      mutableEvent.value = Resource(WidgetEvent.NoStopSelected)
    }
    name.isNullOrBlank() -> {
      mutableEvent.value = Resource(WidgetEvent.EmptyNameError)
    }
    else -> {

      val agencyAndId = selectedStop!!.stop.agency
      val stopId  = selectedStop!!.stop.agency
      val widget = UnivUserWidget(
          appWidgetId = widgetId,
          agencyAndType = configuration,
          agencyAndId = agencyAndId,
          stopId = stopId,
          stopName = name)

      userWidgetsProvider.addWidget(widget)
      mutableEvent.value = Resource(WidgetEvent.CreateWidget(widget))
    }
  }

  fun reloadUiStops() = getUiStops()

  fun selectStop(uiStop: UnivUiStop) {
    selectedStop = uiStop
  }

  sealed class WidgetConfigState {
    object Idle : WidgetConfigState()
    object Error : WidgetConfigState()
    data class Success(val uiStops: List<UnivUiStop>) : WidgetConfigState()
  }

  sealed class WidgetEvent {
    object EmptyNameError : WidgetEvent()
    object NoStopSelected : WidgetEvent()
    data class CreateWidget(val widget: UnivUserWidget) : WidgetEvent()
  }
}
