/*
 * Runs a weather map's hourly time slider, playback and layer choice, publishing a complete
 * MapUiState.Data after each change. The base time is fixed once at construction, rounded down to
 * a three-hour slot, and the shown time is that base plus step hours. onPlayerPressed toggles a
 * coroutine that steps through 0, 3, ... 24 and back to 0 every two seconds. Playback and the
 * selection methods all write the shared step and layerType fields.
 */
package app.weather.state

import androidx.lifecycle.viewModelScope
import app.logging.LogFacade
import base.BaseViewModel
import com.torravel.weathersubmodule.domain.entities.MapLayerType
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import transit.dependencies.TimeProvider

class WeatherMapsViewModel(
    private val timeProvider: TimeProvider,
) : BaseViewModel<MapUiState, MapAction>() {

    private var step: Int = 0
    private var playbackJob: Job? = null
    private var layerType: MapLayerType = MapLayerType.ConvectivePrecipitation
    /**
     * Seconds per step, so step 24 shows a day after currentEpoch.
     */
    private val stepSeconds = 60 * 60
    private val currentEpoch: Long

    init {
        // Epoch seconds count from UTC midnight, so slots start at 00, 03, 06 ... UTC; e.g. 25000
        // leaves remainder 3400 and rounds down to 21600.
        val epochSecond = timeProvider.now().epochSecond
        // Round down to the start of the current three-hour slot
        currentEpoch = epochSecond - epochSecond % (3 * 3600)
        LogFacade.logInfo("Rounded currentEpoch: $currentEpoch ${Instant.ofEpochSecond(currentEpoch)}")
        setState(
            MapUiState.Data(
                step = step,
                epochSecond = currentEpoch,
                isPlaying = false,
                layerType = layerType,
            )
        )
    }

    fun refresh() {
        sendAction(MapAction.Refresh)
    }

    fun onPlayerPressed() {
        val job = playbackJob
        // A missing, finished or cancelled job starts new playback; an active one is paused.
        if (job == null || !job.isActive) {

            playbackJob = viewModelScope.launch {
                var counter = -1
                val allSteps = listOf(3, 6, 9, 12, 15, 18, 21, 24, 0)
                flow {
                    emit(0)
                    for (nextStep in allSteps) {
                        delay(2000)
                        emit(nextStep)
                    }
                }
                    .collect {
                        // counter++ is the only increment: after the tenth emission, the final 0,
                        // it reaches 9, equal to allSteps.size, so only that last state has
                        // isPlaying false.
                        LogFacade.logInfo("Collect step $it ${counter++}")
                        step = it

                        setState(
                            MapUiState.Data(
                                step = step,
                                layerType = layerType,
                                epochSecond = currentEpoch + stepSeconds * step,
                                isPlaying = counter != allSteps.size
                            )
                        )
                    }
            }
        } else {
            // Step is kept, but the next press starts again from 0.
            job.cancel()
            setState(
                MapUiState.Data(
                    step = step,
                    layerType = layerType,
                    epochSecond = currentEpoch + stepSeconds * step,
                    isPlaying = false
                )
            )
        }
    }

    fun onStepSelected(newStep: Int) {
        step = newStep
        setState(
            MapUiState.Data(
                step = step,
                layerType = layerType,
                epochSecond = currentEpoch + stepSeconds * step,
                isPlaying = false
            )
        )
    }

    fun onLayerSelected(mapLayerType: MapLayerType) {
        layerType = mapLayerType
        setState(
            MapUiState.Data(
                step = step,
                layerType = mapLayerType,
                epochSecond = currentEpoch + stepSeconds * step,
                isPlaying = false
            )
        )
    }
}
