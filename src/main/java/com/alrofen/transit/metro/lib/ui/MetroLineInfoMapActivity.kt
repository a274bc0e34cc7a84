/*
 * Shows one metro line as a route and stop markers on a Google map, with a sliding panel that
 * lists its stops. The caller passes the line id in the intent. onCreate sets up the toolbar and
 * the stops list, then asks for the map asynchronously, and the id goes to the presenter only
 * after onMapReady has stored the map. The presenter then calls back through showLineMap, setItems
 * and showStop to draw the route, markers and header, fill the list, and focus a stop. The markers
 * map ties each StopInfo to its marker, so a stop picked in the list and an info window click both
 * resolve to the same stop.
 */
package com.alrofen.transit.metro.lib.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import support.createTintedIconBitmap
import support.dpToPx
import support.showWithDelay
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.alrofen.transit.metro.lib.ui.viewholder.MetroStopInfoInLineHolder
import com.alrofen.transit.shared.lib.ui.CustomLinearLayoutManager
import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.LineMapInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.koin.android.ext.android.inject
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.StopDiffCallback
import adapters.FastAdapter as PresenterListAdapter
import app.list.SelectionExtension
import app.ads.SimpleAdsActivity
import app.rating.BasePresenter
import org.json.JSONObject
import r7.AnimIds
import r7.LayoutIds
import r7.ResourceIds
import app.favorites.firestore.LineColorProvider
import app.favorites.firestore.MetroLineColorsSpanGenerator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import org.koin.core.parameter.parametersOf
import v7.LineInfoRepository
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.metro.MetroLineInfoMapPresenter

class MetroLineInfoMapActivity : SimpleAdsActivity(), OnMapReadyCallback, MetroLineInfoMapPresenter.MetroLineInfoMapView, GoogleMap.OnInfoWindowClickListener {
    companion object {
        /**
         * Stores the id under "METRO_LINE_ID", the key onMapReady reads back with !!, so both keys
         * must stay equal. The slide-in transition is set only when the context is an
         * AppCompatActivity; other contexts get the default animation.
         */
        fun start(context: Context, lineId: String) {
            val intent = Intent(context, MetroLineInfoMapActivity::class.java)
            intent.putExtra("METRO_LINE_ID", lineId)
            context.startActivity(intent)
            if (context is AppCompatActivity) {
                context.overridePendingTransition(AnimIds.enter, AnimIds.stay)
            }
        }
    }
    /**
     * Null until the first showLineMap call, which builds it; later calls reuse it.
     */
    private var routeRenderer: GeoJsonLayer? = null
    lateinit var mapFragment: SupportMapFragment
    lateinit var map: GoogleMap
    lateinit var jointBitmap: Bitmap
    /**
     * The repository is built with this activity as its parameter, and the presenter receives both
     * this view and that repository.
     */
    val lineInfoRepository: LineInfoRepository by inject { parametersOf(this) }
    val stopsPresenter: MetroLineInfoMapPresenter by inject {
        parametersOf(this, lineInfoRepository)
    }
// Used to generate line colors spans for the info marker
    val stopInfoBinder: MetroLineColorsSpanGenerator by inject()
    val lineColorProvider: LineColorProvider by inject()
    /**
     * Keyed by StopInfo, so showStop finds a marker only when the presenter passes a StopInfo
     * equal to the one used as the key here. Filled once by updateStopMarkers.
     */
    val markers = mutableMapOf<StopInfo, Marker>()

    /**
     * Lazy, so the adapter is first built in onCreate when it is attached to the RecyclerView. The
     * same presenter backs the rows and the selection extension.
     */
    val stopsAdapter: PresenterListAdapter<StopInfo, MetroStopInfoInLineHolder> by lazy {
        PresenterListAdapter(
            LayoutIds.itemMetroStopInfo, MetroStopInfoInLineHolder::class.java, stopsPresenter,
            StopDiffCallback()).apply { addExtension(SelectionExtension(stopsPresenter, false, false, false)) }
    }

    val stopsLayoutManager = CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false)

    /**
     * The stops presenter also serves as this activity's ad configuration.
     */
    override fun createAdConfig(): BasePresenter {
        return stopsPresenter
    }

    override fun onAdsLoaded() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityMetroLineInfoMap)

        // Show back action
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Init Google Maps async
        mapFragment = supportFragmentManager.findFragmentById(ResourceIds.map) as SupportMapFragment
        // Line loading waits for onMapReady, because every presenter callback draws on map.
        mapFragment.getMapAsync(this)

        // Initialize the stops list
        findViewById<RecyclerView>(ResourceIds.stopsRv).apply {
            layoutManager = stopsLayoutManager
            adapter = stopsAdapter
        }
    }

    /**
     * map must be assigned before onViewReady runs, since the presenter's callbacks use the
     * lateinit map and would fail if it were unset.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        // Configure the view
        map = googleMap
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false

        map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? = null
            // getInfoWindow returns null, so the default window frame is kept and only its
            // contents come from here. Markers whose tag is not a StopInfo return null and get the
            // default contents.
            override fun getInfoContents(marker: Marker): View? {
                if (marker.tag !is StopInfo) {
                    return null
                }
                val stopInfo = marker.tag as StopInfo

                val view = layoutInflater.inflate(LayoutIds.infoMarker, null)
                view.findViewById<TextView>(ResourceIds.titleTv).text = stopInfo.description
                stopInfoBinder.showLineBadges(this@MetroLineInfoMapActivity, stopInfo.lineIds, stopInfo.humanLineIds,
                    view.findViewById(ResourceIds.linesTv))
                return view
            }
        })
        map.setOnInfoWindowClickListener(this)

        // Load the line corresponding to the requested id
        val lineInfoMapId = intent.getStringExtra("METRO_LINE_ID")!!
        // Registered before the presenter starts loading, so the offset is set on the panel's next
        // layout pass.
        adjustSlidingPanelParallax()
        stopsPresenter.onViewReady(lineInfoMapId)
    }

    private fun adjustSlidingPanelParallax() {
        findViewById<SlidingUpPanelLayout>(ResourceIds.mainPanel).apply {
            viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                // Runs once, because the listener removes itself on the first layout pass.
                // Example: with a measured height of 1600 px and dpToPx(16f) giving 48, the offset
                // is 1600/4 − 48 = 352 px.
                override fun onGlobalLayout() {
                    // Wait here for the main panel layout to measure itself so that
                    // we can set the parallax offset
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val panelHeightPx = findViewById<SlidingUpPanelLayout>(ResourceIds.mainPanel).measuredHeight
                    // 1/4 sliding up panel parallax offset
                    findViewById<SlidingUpPanelLayout>(ResourceIds.mainPanel)
                        .setParallaxOffset(panelHeightPx / 4 - this@MetroLineInfoMapActivity.dpToPx(16f))
                }
            })
        }
    }

    private fun updateStopMarkers(stops: List<StopInfo>) {
        // Only the first call creates markers. Later calls ignore the given list and just make the
        // existing markers visible again. Each icon is centred on its stop by the 0.5/0.5 anchor.
        if (markers.isEmpty()) {
            // Plot the markers
            stops.forEachIndexed { _, stop ->
                val markerOptions = MarkerOptions()
                    .position(LatLng(stop.lat.toDouble(), stop.lng.toDouble()))
                    .icon(BitmapDescriptorFactory.fromBitmap(jointBitmap))
                    .anchor(0.5f, 0.5f)
                val marker = map.addMarker(markerOptions)
                // The tag lets the info window adapter and onInfoWindowClick get the stop back
                // from a marker.
                marker.tag = stop
                markers[stop] = marker
            }
        } else {
            // If they exist already, just bring back to visible
            markers.values.forEach { it.isVisible = true }
        }
    }

    private fun bindLineHeader(lineInfo: LineInfo) {


        findViewById<TextView>(ResourceIds.metroLineHumanIdTv).text = lineInfo.humanId
        findViewById<TextView>(ResourceIds.originTv).text = lineInfo.originA
        findViewById<TextView>(ResourceIds.destinationTv).text = lineInfo.originB

// Set the line color
        val color = lineColorProvider.lineColorFor(lineInfo.id)
        DrawableCompat.setTint(findViewById<TextView>(ResourceIds.metroLineHumanIdTv).background, ContextCompat.getColor(this, color))

// Show the components
        findViewById<TextView>(ResourceIds.metroLineHumanIdTv).showWithDelay()
        findViewById<TextView>(ResourceIds.originTv).showWithDelay()
        findViewById<TextView>(ResourceIds.destinationTv).showWithDelay()
        findViewById<View>(ResourceIds.divider3).showWithDelay()
    }

    override fun showStop(stopInfo: StopInfo) {
        // Stops without a marker are ignored, for example when no line map has been drawn yet.
        // Otherwise the camera zooms to level 14 on the stop and opens its info window.
        if (markers.containsKey(stopInfo)) {
            val marker = markers[stopInfo]!!
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(marker.position, 14f)
            map.animateCamera(cameraUpdate)
            marker.showInfoWindow()
        }
    }
// Shows bounds of line A in the map
    override fun showLineMap(lineMapInfo: LineMapInfo) {

        // Create the bitmap for the line color
        val colorResource = lineColorProvider.lineColorFor(lineMapInfo.lineInfo.id)
        // Rebuilt on every call, and it must exist before updateStopMarkers, which uses it for
        // each marker icon.
        jointBitmap = createTintedIconBitmap(colorResource, 8f)

        // The layer is built and coloured only once. Later calls reuse the first GeoJSON path and
        // colour, and only add it to the map again.
        if (routeRenderer == null) {
            // Just generate the route polyline only for the first time
            routeRenderer = GeoJsonLayer(map, JSONObject(lineMapInfo.linePathGeojsonA))
            routeRenderer?.defaultLineStringStyle?.color = ContextCompat.getColor(this, colorResource)
        }
        routeRenderer?.addLayerToMap()
        // The box is built from the path's south-west and north-east corners, and the camera fits
        // it with 20 dp of padding.
        val bounds = LatLngBounds(LatLng(
            lineMapInfo.pathBoundsA.swLat.toDouble(),
            lineMapInfo.pathBoundsA.swLng.toDouble()),
            LatLng(
            lineMapInfo.pathBoundsA.neLat.toDouble(),
            lineMapInfo.pathBoundsA.neLng.toDouble()))
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, dpToPx(20f))
        map.animateCamera(cameraUpdate)

        // Update markers. If they do not exists, create them
        updateStopMarkers(lineMapInfo.stopsA)

        // Header
        bindLineHeader(lineMapInfo.lineInfo)
    }

    /**
     * Only markers tagged with a StopInfo are passed to the presenter.
     */
    override fun onInfoWindowClick(marker: Marker) {
        if (marker.tag is StopInfo) {
            stopsPresenter.openStop(marker.tag as StopInfo)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The reverse transition runs only when the activity is actually closing, not when it is
     * merely paused.
     */
    override fun onPause() {
        super.onPause()
        // Reverse animation
        if (isFinishing) {
            overridePendingTransition(AnimIds.stay, AnimIds.exit)
        }
    }

    override fun setItems(items: List<StopInfo>) {
        stopsAdapter.setItems(items)
        // The 200 ms delay gives the adapter time to apply the new list before the list scrolls
        // back to the first item with no offset.
        Handler().postDelayed({ stopsLayoutManager.scrollToPositionWithOffset(0, 0) }, 200 )
    }
}
