/*
 * Event to show an expanded map at string latitude and longitude.
 */
package app.weather.state

sealed class MapEvent {
    data class ShowExpandedMap(val lat: String, val lng: String) : MapEvent()
}
