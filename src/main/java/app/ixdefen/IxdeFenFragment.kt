/*
 * Displays one route's trip shape on a Google map, with the route's stops in a list inside a
 * sliding panel. The route id, route type and starting camera arrive in the arguments Bundle. They
 * feed both the Koin view model parameters and the first camera move. Setup runs in two steps:
 * onViewCreated binds the retry views and requests the map, and onMapReady finishes setup and only
 * then subscribes to view model state and events. A Loaded state redraws the header, polyline,
 * stop markers and arrow markers. Camera moves then show or hide those markers by zoom level, and
 * view model events are forwarded to the host through IxdeFenListener.
 */
package app.ixdefen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import events.ObserverAdapter
import app.geo.GeoMath
import app.logging.LogFacade
import viewmodel.composed.MapCenterLocationViewModel as MapViewModel
import routes.RouteType
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.RouteIconRenderer
import app.routes.viewmodel.IxdeFenViewModel
import app.ui.InfoWindowBackgroundDrawable
import app.ui2.LocationMarkerOverlay
import app.ui2.MapViewModelBinder
import app.ui2.RetryView
import com.torravel.univ.R
import com.torravel.univ.databinding.FragmentIxdeFenBinding
import com.torravel.univ.databinding.UnivShapesStopInfoWindowBinding
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.domain.entities.UnivUiTripShape
import com.torravel.univ.lib.ui.ixdefen.UiStopForShapeHolder
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import support.ViewUtils
import support.createVectorBitmap
import support.dpToPx

/**
 * Shows one route trip shape on a map, with a sliding stop list. Map and list both react to
 * IxdeFenViewModel state and events.
 */
class IxdeFenFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnInfoWindowClickListener {

    /**
     * Bundle keys written by createArguments and read back by the view model factory, onMapReady
     * and the RouteTripRequested event handler; changing one means changing every reader.
     */
    companion object {
        private const val ROUTE_ID_KEY = "route_id"
        private const val LATITUDE_KEY = "lat"
        private const val LONGITUDE_KEY = "lng"
        private const val ZOOM_KEY = "zoom"
        private const val ROUTE_TYPE_KEY = "route_type"

        /**
         * Builds the fragment with its arguments already set, so requireArguments() never throws
         * in the later lifecycle callbacks.
         */
        fun newInstance(
            composedRouteId: UnivAgencyAndId,
            routeType: RouteType,
            lat: Float,
            lng: Float,
            zoom: Float
        ) = IxdeFenFragment().apply {
            arguments = createArguments(composedRouteId, routeType, lat, lng, zoom)
        }

        fun createArguments(
            routeId: UnivAgencyAndId,
            routeType: RouteType,
            lat: Float,
            lng: Float,
            zoom: Float
        ) = Bundle().apply {
            // The id travels as its string form and is rebuilt with the UnivAgencyAndId(String)
            // constructor when the view model is created.
            putString(ROUTE_ID_KEY, routeId.agencyAndIdString)
            // Coordinates and zoom are kept as Float, so the starting camera has only Float
            // precision even though LatLng takes Doubles.
            putFloat(LATITUDE_KEY, lat)
            putFloat(LONGITUDE_KEY, lng)
            putFloat(ZOOM_KEY, zoom)
            // Route type is stored as its value and read back with RouteType.fromInt.
            putInt(ROUTE_TYPE_KEY, routeType.value)
        }
    }

    /**
     * Callbacks to the hosting activity, which onAttach requires it to implement. The fragment
     * forwards StopSelected and RouteTripRequested events to it.
     */
    interface IxdeFenListener {
        fun onRouteTripRequested(routeId: UnivAgencyAndId, routeType: RouteType)
        fun onStopSelected(stop: UnivUiStop)
    }

    /**
     * Assigned only in onMapReady. Every path that reads it (observers, camera listener, info
     * window clicks) is registered there, so it is set before any of them run.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Must be assigned before arrowBitmap or stopBitmap is first read, because both lazies
     * dereference it with !!; drawShape assigns it before it adds any marker.
     */
    private var selectedShape: UnivUiTripShape? = null
    /**
     * Holds the polyline currently on the map so drawShape can remove it before drawing the next
     * one.
     */
    private var polyline: Polyline? = null
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding() throws outside that
     * window.
     */
    private var binding: FragmentIxdeFenBinding? = null
    private var retryBinding: SharedRetryBinding? = null

    private var listener: IxdeFenListener? = null
    /**
     * Bound to the retry views in onViewCreated and toggled by showLoading and showError.
     */
    private val sheetHelper = RetryView()
    private val userLocationBinder = MapViewModelBinder()
    private val userLocationTracker = LocationMarkerOverlay()

    private val iconFactory: RouteIconRenderer by inject()
    private val routeRepository: AgencyConfigRepository by inject()
    /**
     * Built from the arguments Bundle; a missing route id fails on the !! when the view model is
     * first accessed.
     */
    private val viewModel: IxdeFenViewModel by viewModel {
        parametersOf(
            UnivAgencyAndId(requireArguments().getString(ROUTE_ID_KEY)!!),
            RouteType.fromInt(requireArguments().getInt(ROUTE_TYPE_KEY))
        )
    }

    /**
     * Computed once, on first access, and then reused for the fragment's lifetime. The route color
     * is a hex string without the '#', so for example "E30613" is parsed as "#E30613". A malformed
     * value makes Color.parseColor throw IllegalArgumentException.
     */
    private val arrowBitmap: Bitmap by lazy {
        val routeConfig = routeRepository.configFor(selectedShape!!.route.agencyAndType)
        val color = routeConfig.routeColor(selectedShape!!.route)
        val arrowTint = Color.parseColor("#${color}")
        requireContext().createVectorBitmap(R.drawable.univ_shapes_ic_modify_arrow, arrowTint, 1.2f)
    }

    /**
     * Like arrowBitmap, this is rendered once from the route of selectedShape at first use and
     * then shared by every stop marker.
     */
    private val stopBitmap: Bitmap by lazy {
        val routeConfig = routeRepository.configFor(selectedShape!!.route.agencyAndType)
        val style = routeConfig.stopStyle(selectedShape!!.route)
        iconFactory.renderIconBitmapNoContext(style, 0.8f)
    }

    /**
     * Stop markers on the map; each one's tag is its UnivUiStop, which FocusStop lookup and the
     * info window rely on.
     */
    private val stopMarkers = mutableListOf<Marker>()
    /**
     * Arrow markers on the map; drawShape clears and refills both lists, and
     * updateMarkerVisibility walks them on every camera move.
     */
    private val arrowMarkers = mutableListOf<Marker>()

    /**
     * Lazy so it outlives view recreation; onDestroyView detaches it from the RecyclerView.
     */
    private val stopAdapter: StopAdapter by lazy {
        StopAdapter(R.layout.univ_shapes_stop_list_item, UiStopForShapeHolder::class.java, viewModel, StopDiffCallback())
    }

    /**
     * Assigned in onMapReady; drawShape's delayed scroll uses it, so drawShape must not run before
     * the map is ready.
     */
    private lateinit var layoutManager: LinearLayoutManager

    private fun requireBinding() = binding!!

    private fun requireRetry() = retryBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root itself.
        binding = FragmentIxdeFenBinding.inflate(inflater, container, false)
        // Bind the shared retry views from the root layout
        retryBinding = SharedRetryBinding.bind(requireBinding().root)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Retry handling is wired before the map loads, so the retry button has its callback from
        // the moment the view exists.
        bindRetry(requireRetry(), viewModel::onRetryPressed)

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.route_shapes_fragment_map) as SupportMapFragment
        // The rest of the setup is deferred to onMapReady, which runs once the map is available.
        mapFragment.getMapAsync(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment-scoped lazy that survives the view, so detaching it lets the
        // destroyed RecyclerView be released.
        requireBinding().recycler.adapter = null
        binding = null
        // Clear manually bound retry binding
        retryBinding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement IxdeFenListener, or attaching fails with
        // ClassCastException.
        listener = context as? IxdeFenListener
        if (listener == null) {
            throw ClassCastException("$context must implement IxdeFenFragmentListener")
        }
    }

    /**
     * Order matters: the list and its layoutManager are set up before bindObservers, because
     * LiveData can deliver the current state as soon as the observer is active, and onStateChanged
     * then calls drawShape.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Apply map style based on theme
        if (requireActivity().resources.getBoolean(R.bool.is_dark_theme)) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.gmaps_style_dark))
        } else {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.gmaps_style_light))
        }

        // UI settings and initial camera
        val coordinate = LatLng(
            requireArguments().getFloat(LATITUDE_KEY).toDouble(),
            requireArguments().getFloat(LONGITUDE_KEY).toDouble()
        )
        // This starting camera is replaced by fitRouteBounds as soon as a shape is drawn.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, requireArguments().getFloat(ZOOM_KEY)))
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        // Every camera move re-evaluates marker visibility, so stops and arrows follow the zoom.
        googleMap.setOnCameraMoveListener(this)

        // List setup
        with(requireBinding()) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recycler.layoutManager = layoutManager
            recycler.adapter = stopAdapter
            val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            recycler.addItemDecoration(divider)
        }

        // Info window and info window click
        googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? {
                return createInfoWindow(marker)
            }

            override fun getInfoContents(marker: Marker): View? = null
        })
        googleMap.setOnInfoWindowClickListener(this)

        setupSlidingPanel()
        bindMapViewModel(this, googleMap, viewModel)
        bindUserLocation(googleMap, viewModel.location, viewLifecycleOwner)
        bindObservers()
    }

    /**
     * Depends on the clicked marker being a stop marker, whose tag drawShape set to its
     * UnivUiStop.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val stop = marker.tag as UnivUiStop
        viewModel.onStopMarkerClicked(stop)
    }

    /**
     * Called repeatedly during a camera animation or gesture, so updateMarkerVisibility stays
     * cheap.
     */
    override fun onCameraMove() {
        updateMarkerVisibility()
    }

    private fun bindObservers() {
        viewModel.state.observe(viewLifecycleOwner) { onStateChanged(it) }

        // Map and list react to a separate stream of one-off events, alongside the state stream.
        viewModel.events.observe(viewLifecycleOwner, ObserverAdapter { event ->
            when (event) {
                is IxdeFenViewModel.Event.FocusStop -> {
                    // Stops are matched by equality with the event's stop; if no marker matches,
                    // nothing happens.
                    stopMarkers.find { (it.tag as? UnivUiStop) == event.stop }?.let { marker ->
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 14f))
                        // Forced visible because the camera may still be at zoom 12 or below,
                        // where updateMarkerVisibility hides stops, and showInfoWindow needs the
                        // marker shown. The target zoom of 14 is above both the stop and arrow
                        // thresholds.
                        marker.isVisible = true
                        marker.showInfoWindow()
                    }
                }
                is IxdeFenViewModel.Event.StopSelected -> listener?.onStopSelected(event.stop)
                is IxdeFenViewModel.Event.RouteTripRequested -> {
                    // The route type comes from the fragment's arguments, not from the event; only
                    // the route id comes from the event.
                    val routeType = RouteType.fromInt(requireArguments().getInt(ROUTE_TYPE_KEY))
                    listener?.onRouteTripRequested(event.routeId, routeType)
                }
            }.exhaustive
        })

        requireBinding().directionFab.setOnClickListener { viewModel.onDirectionRequested() }
        requireBinding().postersFab.setOnClickListener { viewModel.onPostersRequested() }
        requireBinding().locateFab.setOnClickListener { viewModel.onLocateRequested() }
    }

    /**
     * Loading and Loaded both call showLoading, which only hides the retry group. Error is the
     * only state that shows it.
     */
    private fun onStateChanged(state: IxdeFenViewModel.State) {
        when (state) {
            IxdeFenViewModel.State.Loading -> {
                // Keep chrome visible but show progress
                ViewUtils.show(requireBinding().umanoSlidingLayout)
                ViewUtils.show(requireBinding().progressBar)
                showLoading()
            }
            is IxdeFenViewModel.State.Loaded -> {
                // Show sliding panel and UI (page/fab/header) but hide progress and retry area
                ViewUtils.show(requireBinding().umanoSlidingLayout)
                showLoading()
                bindShapeHeader(state.shape)
                drawShape(state.shape)
                if (state.showDirection) {
                    ViewUtils.show(requireBinding().directionFab)
                } else {
                    ViewUtils.hide(requireBinding().directionFab)
                }
                if (state.showPosters) {
                    ViewUtils.show(requireBinding().postersFab)
                } else {
                    ViewUtils.hide(requireBinding().postersFab)
                }
                ViewUtils.hide(requireBinding().progressBar)
            }
            IxdeFenViewModel.State.Error -> {
                ViewUtils.hide(requireBinding().progressBar)
                // In the Error state the panel is made invisible, not hidden like the progress
                // bar, while the retry group is shown.
                ViewUtils.invisible(requireBinding().umanoSlidingLayout)
                showError()
            }
        }.exhaustive
    }

    /**
     * Needs at least one point: LatLngBounds.Builder.build() throws IllegalStateException when
     * nothing was included. The 40 is padding in pixels around the bounds.
     */
    private fun fitRouteBounds(polyline: Polyline) {
        val boundsBuilder = LatLngBounds.Builder()
        polyline.points.forEach { boundsBuilder.include(it) }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 40))
    }

    /**
     * A new view is inflated on every call, so chips never pile up from earlier windows. Returning
     * null for markers without a stop tag leaves those markers to the map's default handling.
     */
    private fun createInfoWindow(marker: Marker): View? {
        val stop = marker.tag as? UnivUiStop ?: return null
        val stopInfoWindowBinding = UnivShapesStopInfoWindowBinding.inflate(layoutInflater, null, false)
        with(stopInfoWindowBinding) {
            val infoWindowDrawable = InfoWindowBackgroundDrawable(requireContext())
            infoWindowDrawable.setFillColor(
                ContextCompat.getColor(requireContext(), R.color.univ_material_window_bg)
            )
            infoWindowContainer.background = infoWindowDrawable

            stopNameTv.text = stop.stop.name
            stopDescriptionTv.text = stop.stop.name
            // The stop's icon style comes from the stop's own config, while the chips below use
            // each route's config.
            val routeConfig = routeRepository.configFor(stop.config)
            val style = routeConfig.markerStyle(stop)
            val bm = iconFactory.renderIconBitmapNoContext(style, 0.8f)
            stopIconIv.setImageBitmap(bm)
            // One chip per route serving the stop, filled with that route's hex color and fixed at
            // 20dp high.
            stop.routes.forEach { route ->
                val config = routeRepository.configFor(route.agencyAndType)
                val color = config.routeColor(route)
                val chip = Chip(requireContext(), null, R.attr.UnivInfoWindowChipView)
                chip.chipBackgroundColor = android.content.res.ColorStateList.valueOf(
                    Color.parseColor("#$color")
                )
                chip.layoutParams = ChipGroup.LayoutParams(
                    ChipGroup.LayoutParams.WRAP_CONTENT,
                    requireContext().dpToPx(20f)
                )
                chip.text = route.humanId
                routesChipGroup.addView(chip)
            }
        }
        return stopInfoWindowBinding.root
    }

    /**
     * Stops show above zoom 12 and arrows above zoom 13. At zoom 12.5, for example, stops are
     * visible and arrows hidden; at 14 both are visible. Each marker is only written when its
     * visibility actually changes, which avoids redundant updates on every camera frame.
     */
    private fun updateMarkerVisibility() {
        val currentZoomLevel = googleMap.cameraPosition.zoom
        if (currentZoomLevel <= 12) {
            stopMarkers.forEach { if (it.isVisible) it.isVisible = false }
        } else {
            stopMarkers.forEach { if (!it.isVisible) it.isVisible = true }
        }

        if (currentZoomLevel <= 13) {
            arrowMarkers.forEach { if (it.isVisible) it.isVisible = false }
        } else {
            arrowMarkers.forEach { if (!it.isVisible) it.isVisible = true }
        }
    }

    private fun setupSlidingPanel() {
        // A one-shot layout listener: it removes itself first, then reads the measured height,
        // which is only known after layout. For a 1600 px panel the parallax offset is 400 minus
        // 16dp in pixels (32 px at density 2), giving 368.
        requireBinding().umanoSlidingLayout.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireBinding().umanoSlidingLayout.viewTreeObserver?.removeOnGlobalLayoutListener(
                        this
                    )
                    val layoutHeight: Int = requireBinding().umanoSlidingLayout.measuredHeight
                    val parallaxOffset = layoutHeight / 4
                    requireBinding().umanoSlidingLayout.setParallaxOffset(
                        parallaxOffset - requireContext().dpToPx(16f)
                    )
                }
            })

        requireBinding().umanoSlidingLayout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            // The slide offset runs from 0 (collapsed) to 1 (expanded). At 0.5 the arrow is
            // rotated 90 degrees and the FABs are half transparent.
            override fun onPanelSlide(panel: View?, slideOffset: Float) {
                LogFacade.logInfo("slideOffset: $slideOffset")
                requireBinding().slideArrow.rotation = 180f * slideOffset
                // Fade FABs as the panel slides up
                requireBinding().directionFab.alpha = 1f - slideOffset
                // The posters FAB is only faded while it is not GONE; the direction FAB is faded
                // every time.
                if (requireBinding().postersFab.visibility != View.GONE) {
                    requireBinding().postersFab.alpha = 1f - slideOffset
                }
            }

            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState
            ) {}
        })
    }

    /**
     * Shows either the configured route logo or a text badge tinted with the route color, never
     * both.
     */
    private fun bindShapeHeader(shape: UnivUiTripShape) {
        val routeConfig = routeRepository.configFor(shape.route.agencyAndType)
        val color = routeConfig.routeColor(shape.route)
        // Display route logo or text based on config
        if (routeConfig.hasRouteLogo) {
            iconFactory.addCustomRouteIconView(shape.route, requireBinding().routeLogo)
            ViewUtils.show(requireBinding().routeLogo)
            ViewUtils.hide(requireBinding().routeHumanIdTv)
        } else {
            requireBinding().routeHumanIdTv.text = shape.route.humanId
            DrawableCompat.setTint(requireBinding().routeHumanIdTv.background, Color.parseColor("#$color"))
            ViewUtils.hide(requireBinding().routeLogo)
            ViewUtils.show(requireBinding().routeHumanIdTv)
        }
        requireBinding().routeNameTv.text = shape.route.name
        requireBinding().routeNameTv.isSelected = true
        requireBinding().lineDirectionTv.text = shape.direction.head
        ViewUtils.show(requireBinding().lineDirectionTv)
        ViewUtils.show(requireBinding().lineDirectionArrowIv)
    }

    /**
     * Called for every Loaded state. All previous overlays are removed before the new ones are
     * added, so repeated states replace the drawing instead of stacking it.
     */
    private fun drawShape(shape: UnivUiTripShape) {
        val routeConfig = routeRepository.configFor(shape.route.agencyAndType)
        val routeColor = routeConfig.routeColor(shape.route)
        // Set first, because the marker loops below read stopBitmap and arrowBitmap, whose lazies
        // need selectedShape.
        selectedShape = shape
        stopAdapter.setRoute(shape.route)
        stopAdapter.submitStops(shape.stops)

        // Scroll the stop list to the top after a short delay
        Handler().postDelayed({
            layoutManager.scrollToPositionWithOffset(0, 0)
        }, 200)

        val routePoints = shape.points.map { LatLng(it.lat.toDouble(), it.lng.toDouble()) }
        polyline?.remove()
        arrowMarkers.forEach { it.remove() }
        arrowMarkers.clear()
        stopMarkers.forEach { it.remove() }
        stopMarkers.clear()

        // With geodesic off, consecutive points are joined by straight segments on the map
        // projection.
        val newPolyline: Polyline = googleMap.addPolyline(
            PolylineOptions()
                .color(Color.parseColor("#$routeColor"))
                .geodesic(false)
                .addAll(routePoints)
        )
        fitRouteBounds(newPolyline)
        polyline = newPolyline

        // draw stop markers
        for (stop in shape.stops) {
            val stopCoordinate = LatLng(stop.stop.lat.toDouble(), stop.stop.lng.toDouble())
            val newStopMarker: Marker = googleMap.addMarker(
                MarkerOptions()
                    .position(stopCoordinate)
                    .icon(BitmapDescriptorFactory.fromBitmap(stopBitmap))
                    .anchor(0.5f, 0.5f)
            )!!
            newStopMarker.tag = stop
            stopMarkers.add(newStopMarker)
        }

        // draw direction arrows whenever the accumulated distance exceeds the spacing
        val spaceBetweenArrows = 600.0
        if (routePoints.size > 1) {
            var distance = 0.0
            for (i in 1 until routePoints.size) {
                val prevPoint = routePoints[i - 1]
                val currPoint = routePoints[i]
                distance += GeoMath.distance(prevPoint, currPoint)
                if (distance > spaceBetweenArrows) {
                    distance = 0.0
                    val bearing = GeoMath.bearing(prevPoint, currPoint)
                    // The midpoint is the plain average of the two coordinates, and the arrow is
                    // rotated to the segment's bearing. Because the marker is flat, it turns with
                    // the map.
                    val midLatLng = LatLng(
                        (prevPoint.latitude + currPoint.latitude) / 2,
                        (prevPoint.longitude + currPoint.longitude) / 2
                    )
                    val arrowMarker: Marker = googleMap.addMarker(
                        MarkerOptions()
                            .position(midLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(arrowBitmap))
                            .apply {
                                rotation(bearing.toFloat())
                                anchor(0.5f, 0.5f)
                                flat(true)
                            }
                    )!!
                    arrowMarkers.add(arrowMarker)
                }
            }
        }
    }

    /**
     * Only hides the retry group, so it is also used for the Loaded state.
     */
    fun showLoading() {
        sheetHelper.hideRetryGroup()
    }

    fun showError() {
        sheetHelper.showRetryGroup()
    }

    /**
     * The fragment's IxdeFenViewModel is passed here as the aliased MapViewModel type.
     */
    fun bindMapViewModel(
        fragment: Fragment,
        map: GoogleMap,
        viewModel: MapViewModel
    ) {
        userLocationBinder.bind(fragment, map, viewModel)
    }

    fun bindRetry(
        binding: SharedRetryBinding,
        onRetryPressedAction: () -> Unit
    ) {
        sheetHelper.bind(binding, onRetryPressedAction)
    }

    /**
     * Location updates are observed with the view lifecycle owner passed from onMapReady, so they
     * are tied to the view rather than to the fragment.
     */
    fun bindUserLocation(
        map: GoogleMap,
        userLocationLiveData: LiveData<GeoPoint>,
        lifecycleOwner: LifecycleOwner
    ) {
        userLocationTracker.observeLocation(map, userLocationLiveData, lifecycleOwner)
    }
}
