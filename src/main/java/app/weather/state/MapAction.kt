/*
 * Declares the one map action, Refresh, sent by WeatherMapsViewModel.refresh().
 */
package app.weather.state

import base.UiAction

sealed class MapAction : UiAction {
    object Refresh : MapAction()
}
