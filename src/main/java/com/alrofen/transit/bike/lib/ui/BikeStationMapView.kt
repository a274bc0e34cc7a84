/*
 * Shows bike stations as Google Maps markers whose icons, labels and info windows follow each
 * station's live status and favourite flag, and passes user actions on to an injected
 * MapStationsPresenter. onInitialize requests the map asynchronously; onMapReady stores it, fixes
 * the camera and adapters, then asks the presenter to load stations. Station info, statuses and
 * markers are kept in three maps keyed by station id, and the info window adapter, the click
 * listener and the icon redraws all read these maps. Statuses are only stored when they arrive;
 * marker icons change when showFollowing or showNotFollowing redraws them in bikes or docks mode.
 */
package com.alrofen.transit.bike.lib.ui

import res.ColorIds
import res.DrawableIds
import res.LayoutIds
import res.ResourceIds
import res.StringIds
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.bikes.MapStationsPresenter
import app.rating.BasePresenter
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfo
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationStatus
import com.alrofen.transit.shared.lib.ui.CustomConstraintLayoutView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.polyak.iconswitch.IconSwitch
import spans.ColorSpan
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import support.bikeBitmapUtils
import support.dpToPx
import support.drawCenteredText
import support.getFormattedString
import support.hideWithAnimation
import support.visible as makeVisible
import support.fadeIn as showWithAnimation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import org.koin.core.parameter.parametersOf
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Custom layout view that acts as the presenter's MapView and as the map-ready callback; it also
 * pulls its presenter from Koin.
 */
class BikeStationMapView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomConstraintLayoutView(context, attrs, defStyleAttr), MapStationsPresenter.MapView, OnMapReadyCallback, KoinComponent {

    /**
     * Gives the base view contract the same presenter instance injected below.
     */
    override val basePresenter: BasePresenter
        get() = presenter

    /**
     * Markers by station id, filled only in showStations; every icon redraw walks this map.
     */
    val stationId2MarkerMap = mutableMapOf<String, Marker>()

    /**
     * Latest status per station id, overwritten entry by entry in showStatuses; a station missing
     * here keeps its current icon during redraws.
     */
    val stationId2statusMap = mutableMapOf<String, BikeStationStatus>()

    /**
     * Static station data by id, read by the info window adapter for its description and as a
     * fallback for a missing status.
     */
    val stationId2infoMap = mutableMapOf<String, BikeStationInfo>()

    /**
     * Assigned only in onMapReady; any method that uses it before the async map callback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap

    /**
     * Resolved lazily on first access, with this view passed as the injection parameter so the
     * presenter can call back into it.
     */
    val presenter by inject<MapStationsPresenter> { parametersOf(this) }

    init {
        // Attaches the inflated layout to this view, so the map fragment, switch and progress bar
        // are found via findViewById afterwards.
        LayoutInflater.from(context).inflate(LayoutIds.view_bike_map, this, true)
    }

    // Favourite stations use their own, larger marker set.
    private fun markerIconAndScale(
        status: BikeStationStatus?,
        bikes: Boolean,
        favorite: Boolean
    ): Pair<Int, Float> {
        // Stations with no status yet get the plain favourite or undefined icon at normal scale,
        // whatever the mode.
        if (status == null) {
            return if (favorite) {
                Pair(DrawableIds.ic_marker_favorite, 1.0f)
            } else {
                Pair(DrawableIds.ic_marker_undefined, 1.0f)
            }
        }
        // Favourites use the favourite drawables at scale 1.25; the others use the normal set at
        // 1.0.
        if (favorite) {
            return if (bikes) {
                Pair(
                    when {
                        // Status 0 wins over counts; otherwise 0 to 3 gives low, 4 or 5 gives mid
                        // and 6 or more gives high, e.g. 4 available bikes picks the mid icon.
                        status.status == 0 -> DrawableIds.ic_marker_favorite
                        status.availableBikes <= 3 -> DrawableIds.ic_marker_favorite_low_bikes
                        status.availableBikes <= 5 -> DrawableIds.ic_marker_favorite_mid_bikes
                        else -> DrawableIds.ic_marker_favorite_high_bikes
                    }, 1.25f
                )
            } else {
                // Docks mode uses the same thresholds and the same drawables, but counts available
                // docks instead of bikes.
                Pair(
                    when {
                        status.status == 0 -> DrawableIds.ic_marker_favorite
                        status.availableDocks <= 3 -> DrawableIds.ic_marker_favorite_low_bikes
                        status.availableDocks <= 5 -> DrawableIds.ic_marker_favorite_mid_bikes
                        else -> DrawableIds.ic_marker_favorite_high_bikes
                    }, 1.25f
                )
            }
        } else {
            return if (bikes) {
                Pair(
                    when {
                        status.status == 0 -> DrawableIds.ic_marker_undefined
                        status.availableBikes <= 3 -> DrawableIds.ic_marker_low_bikes
                        status.availableBikes <= 5 -> DrawableIds.ic_marker_mid_bikes
                        else -> DrawableIds.ic_marker_high_bikes
                    }, 1.0f
                )
            } else {
                Pair(
                    when {
                        status.status == 0 -> DrawableIds.ic_marker_undefined
                        status.availableDocks <= 3 -> DrawableIds.ic_marker_low_bikes
                        status.availableDocks <= 5 -> DrawableIds.ic_marker_mid_bikes
                        else -> DrawableIds.ic_marker_high_bikes
                    }, 1.0f
                )
            }
        }
    }

    /**
     * Builds the icon bitmap for one marker: chooses drawable and scale, then draws the label text
     * centred on it.
     */
    private fun createMarkerBitmap(
        status: BikeStationStatus?,
        bikes: Boolean,
        favorite: Boolean,
        label: String
    ): Bitmap {
        val (bitmapId, scale) = markerIconAndScale(status, bikes, favorite)
        // The non-null assertion throws if the chosen drawable id cannot be resolved.
        val drawable = AppCompatResources.getDrawable(context, bitmapId)!!
        val markerBitmap = bikeBitmapUtils(drawable, scale)
        markerBitmap.drawCenteredText(label, context)
        return markerBitmap
    }

    override fun onInitialize() {
        // Needs the view to live in an AppCompatActivity whose map slot holds a
        // SupportMapFragment; anything else fails with a ClassCastException.
        val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
        val fragment = supportFragmentManager.findFragmentById(ResourceIds.map)
        (fragment as SupportMapFragment).getMapAsync(this)

        // The mode switch stays hidden until refreshMarkers shows it.
        findViewById<IconSwitch>(ResourceIds.icon_switch).hideWithAnimation()
        // On Lollipop and later the icons are set by resource id; older versions load them through
        // AppCompatResources first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<IconSwitch>(ResourceIds.icon_switch)
                .leftIcon.setImageResource(DrawableIds.ic_sort_nearest)
            findViewById<IconSwitch>(ResourceIds.icon_switch)
                .rightIcon.setImageResource(DrawableIds.ic_sort_free)
        } else {
            val sortNearestIcon = AppCompatResources.getDrawable(context, DrawableIds.ic_sort_nearest)
            val sortFreeIcon = AppCompatResources.getDrawable(context, DrawableIds.ic_sort_free)
            findViewById<IconSwitch>(ResourceIds.icon_switch).leftIcon.setImageDrawable(sortNearestIcon)
            findViewById<IconSwitch>(ResourceIds.icon_switch).rightIcon.setImageDrawable(sortFreeIcon)
        }
        // Right position turns following off (docks mode) and any other position turns it on; the
        // presenter is expected to answer with showNotFollowing or showFollowing.
        findViewById<IconSwitch>(ResourceIds.icon_switch).setCheckedChangeListener { current ->
            if (current == IconSwitch.Checked.RIGHT) {
                presenter.disableFollowing()
            } else {
                presenter.enableFollowing()
            }
        }
    }

    /**
     * Lets outside code ask the presenter to show a station; this view does not touch the map
     * here.
     */
    fun selectStation(bikeStationInfo: BikeStationInfo) {
        presenter.showStation(bikeStationInfo)
    }

    /**
     * Redraws every marker that has a status in bikes mode, labelled with its available bike count
     * and using the favourite set where the presenter says so.
     */
    override fun showFollowing() {
        stationId2MarkerMap.forEach {
            stationId2statusMap[it.key]?.let { status ->
                it.value.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        createMarkerBitmap(
                            status,
                            true,
                            presenter.isFavorite(it.key),
                            status.availableBikes.toString()
                        )
                    )
                )
            }
        }

        (context as AppCompatActivity).supportActionBar?.setTitle(
            context.getFormattedString(
                StringIds.title_following,
                "Bicing"
            )
        )
    }

    /**
     * Stores the map before loadStations so presenter callbacks that reach map can use it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        // Initial camera at fixed coordinates and zoom 12; showStations moves it again to fit the
        // loaded stations.
        val location = LatLng(41.650000, -0.883333)
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(location, 12F)
        )

        // Info windows use the custom contents adapter, and tapping a window toggles the favourite
        // flag.
        map.setInfoWindowAdapter(MarkerInfoWindowAdapter())
        map.setOnInfoWindowClickListener(MarkerClickListener())
        map.uiSettings.isCompassEnabled = false

        presenter.loadStations()
    }

    /**
     * Same as showFollowing but in docks mode, labelled with available docks.
     */
    override fun showNotFollowing() {
        stationId2MarkerMap.forEach {
            stationId2statusMap[it.key]?.let { status ->
                it.value.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        createMarkerBitmap(
                            status,
                            false,
                            presenter.isFavorite(it.key),
                            stationId2statusMap[it.key]!!.availableDocks.toString()
                        )
                    )
                )
            }
        }
        (context as AppCompatActivity).supportActionBar?.setTitle(
            context.getFormattedString(
                StringIds.title_not_following,
                "Bicing"
            )
        )
    }

    /**
     * Opens the marker's info window and pans to it; an unknown station id does nothing.
     */
    override fun updateFavoriteMarker(stationId: String) {
        stationId2MarkerMap[stationId]?.let {
            it.showInfoWindow()
            map.animateCamera(
                CameraUpdateFactory.newLatLng(it.position)
            )
        }
    }

    override fun showProgress() {
        findViewById<LinearProgressIndicator>(ResourceIds.progressBar).makeVisible()
    }

    override fun hideProgress() {
        findViewById<LinearProgressIndicator>(ResourceIds.progressBar).hideWithAnimation()
    }

    /**
     * Adds one marker per station, all drawn with the undefined icon and an empty label until a
     * mode redraw, and gathers their positions to frame the camera.
     */
    override fun showStations(stations: List<BikeStationInfo>) {
        val builder = LatLngBounds.Builder()
        stations.forEach {
            val marker = map.addMarker(
                MarkerOptions()
                    .position(LatLng(it.lat.toDouble(), it.lng.toDouble()))
                    .title(it.description)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            createMarkerBitmap(
                                null,
                                bikes = false,
                                favorite = false,
                                label = ""
                            )
                        )
                    )
            )

            // The click listener and info window both cast marker.tag to String, so the tag must
            // stay the String id.
            marker.tag = it.id
            // A duplicate station id replaces the map entry, but the earlier marker remains on the
            // map.
            stationId2MarkerMap[it.id] = marker
            stationId2infoMap[it.id] = it

            builder.include(marker.position)
        }
        // Fits all markers with a 15 dp padding; builder.build() throws if stations is empty,
        // since no point was included.
        val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), context.dpToPx(15.0f))
        map.moveCamera(cu)
    }

    override fun showFavoriteAdded() {
        Toast.makeText(context, StringIds.stationAddedToFavs, Toast.LENGTH_SHORT).show()
    }

    override fun showFavoriteRemoved() {
        Toast.makeText(context, StringIds.stationRemovedFromFavs, Toast.LENGTH_SHORT).show()
    }

    /**
     * Calls showInfoWindow again only on the marker whose window is open, which makes the map ask
     * the adapter for fresh contents from the current maps.
     */
    override fun showEmptyMap() {
        stationId2MarkerMap.values.forEach {
            if (it.isInfoWindowShown) {
                it.showInfoWindow()
            }
        }
    }


    /**
     * The snackbar anchors to a layout looked up on the activity, not inside this view.
     */
    override fun showError() {
        Snackbar.make(
            (context as AppCompatActivity).findViewById<ConstraintLayout>(ResourceIds.map_menu_layout),
            context.getString(StringIds.generalErrorNoTitle),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Only shows the mode switch; icons are redrawn by the following callbacks.
     */
    override fun refreshMarkers() {
        findViewById<IconSwitch>(ResourceIds.icon_switch).showWithAnimation()
    }

    /**
     * Stores statuses without redrawing icons, so new counts appear on markers at the next mode
     * redraw and in info windows opened afterwards.
     */
    override fun showStatuses(status: List<BikeStationStatus>) {
        status.forEach { stationId2statusMap[it.id] = it }
    }

    /**
     * Reads the station id from the marker tag set in showStations and lets the presenter flip the
     * favourite state.
     */
    private inner class MarkerClickListener : GoogleMap.OnInfoWindowClickListener {
        override fun onInfoWindowClick(marker: Marker) {
            val stationId = marker.tag as String
            presenter.toggleFavorite(stationId)
        }
    }

    /**
     * Returning null from getInfoWindow keeps the map's default window frame and puts the contents
     * from getInfoContents inside it.
     */
    private inner class MarkerInfoWindowAdapter : GoogleMap.InfoWindowAdapter {

        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

        override fun getInfoContents(marker: Marker): View {
            val inflater = (context as AppCompatActivity).layoutInflater
            val root = inflater.inflate(LayoutIds.view_marker_infowindow, null)

            val stationId = marker.tag as String

            val infostation = stationId2infoMap[stationId]

            var status = stationId2statusMap[stationId]

            // A station without a status gets a placeholder with status 0 and zero counts, so
            // counts show "--" and colours fall to the none colour; the non-null assertion throws
            // if the station info is also missing.
            if (status == null) {
                status = BikeStationStatus(
                    infostation!!.id,
                    infostation.humanId,
                    0,
                    0,
                    0
                )
            }

            val statusId = status.humanId
            val spanText: SpannableStringBuilder = SpannableStringBuilder()

            spanText.append(statusId)
            // The colour span covers only the id text; the trailing space is appended after the
            // span is set, so it stays outside it.
            spanText.setSpan(
                ColorSpan(
                    context,
                    ColorIds.human_id_foreground,
                    ColorIds.human_id_background
                ),
                0,
                spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanText.append(" ")

            root.findViewById<TextView>(ResourceIds.textView_info1).text = spanText

            val bikeColor =
                ContextCompat.getColor(context, getStatusColor(status, true))
            val dockColor =
                ContextCompat.getColor(context, getStatusColor(status, false))

            root.findViewById<TextView>(ResourceIds.textView_info2).text = infostation?.description

            // Status 0 shows "--" for both counts instead of the stored numbers.
            root.findViewById<TextView>(ResourceIds.bike_count).text =
                if (status.status == 0) "--" else "${status.availableBikes}"
            root.findViewById<TextView>(ResourceIds.dock_count).text =
                if (status.status == 0) "--" else "${status.availableDocks}"
            root.findViewById<TextView>(ResourceIds.bike_count).setTextColor(bikeColor)
            root.findViewById<TextView>(ResourceIds.dock_count).setTextColor(dockColor)

            // The favourite button image mirrors the presenter's current favourite state for this
            // station.
            if (presenter.isFavorite(stationId)) {
                root.findViewById<ImageView>(ResourceIds.btn_marker_favorite)
                    .setImageResource(DrawableIds.btn_marker_is_favorite)
            } else {
                root.findViewById<ImageView>(ResourceIds.btn_marker_favorite)
                    .setImageResource(DrawableIds.btn_marker_is_not_favorite)
            }
            return root
        }
    }

    companion object {

        /**
         * Same thresholds as the marker icons, mapped to colour ids, e.g. 5 available docks gives
         * mid and 6 gives high; a null status gives the none colour.
         */
        fun getStatusColor(status: BikeStationStatus?, bikes: Boolean): Int {
            return status?.let {
                if (bikes) {
                    when {
                        it.status == 0 -> ColorIds.station_status_none
                        it.availableBikes <= 3 -> ColorIds.station_status_low
                        it.availableBikes <= 5 -> ColorIds.station_status_mid
                        else -> ColorIds.station_status_high
                    }
                } else {
                    when {
                        it.status == 0 -> ColorIds.station_status_none
                        it.availableDocks <= 3 -> ColorIds.station_status_low
                        it.availableDocks <= 5 -> ColorIds.station_status_mid
                        else -> ColorIds.station_status_high
                    }
                }
            } ?: ColorIds.station_status_none
        }
    }

}
