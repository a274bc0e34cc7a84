/*
 * Map screen state: layer, forecast step, shown epoch second and whether playback is running.
 */
package app.weather.state

import base.UiState
import com.torravel.weathersubmodule.domain.entities.MapLayerType

sealed class MapUiState : UiState {
    data class Data(
        val layerType: MapLayerType,
        val step: Int,
        val epochSecond: Long,
        val isPlaying: Boolean,
    ) : MapUiState()
}
