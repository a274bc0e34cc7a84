/*
 * Shows transit stops as markers on a Google map and passes the stop a user picks to the hosting
 * activity. newInstance packs the agency config list, start position, zoom and an auto-center
 * distance into the arguments, which also feed the view model. When the map is ready, the fragment
 * styles it, places the camera, sets the info-window and camera-idle callbacks, and then starts
 * observing stop state. Each successful load stores the stops and runs a marker pass, which adds
 * markers only for stops in the visible region that have none yet. Info-window clicks go to the
 * view model, and its selection events reach the Listener.
 */
package app.evrotix

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.config.UnivConfigBundle
import events.ObserverAdapter as EventObserver
import app.logging.LogFacade
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.RouteIconRenderer
import app.routes.viewmodel.EvroTixViewModel
import app.ui.InfoWindowBackgroundDrawable
import app.ui2.LocationMarkerOverlay
import app.ui2.MapViewModelBinder
import app.ui2.RetryView
import com.torravel.univ.R
import com.torravel.univ.databinding.FragmentEvroTixBinding
import com.torravel.univ.databinding.UnivStopInfoWindowBinding
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import support.dpToPx
import support.gone
import support.visible
import viewmodel.composed.MapCenterLocationViewModel

class EvroTixFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnCameraIdleListener {

    /**
     * Assigned only in onMapReady; everything that reads it, including observers and camera
     * callbacks, is set up from there, so it is initialized before use.
     */
    private lateinit var map: GoogleMap
    /**
     * Latest stop list from a Success state; null until the first load, in which case marker
     * passes do nothing.
     */
    private var uiStops: List<UnivUiStop>? = null
    private var binding: FragmentEvroTixBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val requireBinding get() = binding!!
    private var retryBinding: SharedRetryBinding? = null
    /**
     * Bound to the same root view as binding and cleared with it, so it shares the same valid
     * window.
     */
    private val requireRetryBinding get() = retryBinding!!
    private var listener: Listener? = null
    private val stateHolder = UnivConfigBundle()
    private val progressController = RetryView()
    private val mapBinder = MapViewModelBinder()
    private val cameraHelper = LocationMarkerOverlay()
    private val agencyStyles by inject<AgencyConfigRepository>()
    private val markerIcons by inject<RouteIconRenderer>()

    /**
     * The three parameters come from the arguments written by newInstance; lat and lng are stored
     * as floats and widened to doubles here.
     */
    private val viewModel: EvroTixViewModel by viewModel {
        parametersOf(
            readConfigList(requireArguments()),
            GeoPoint(requireArguments().getFloat("lat").toDouble(), requireArguments().getFloat("lng").toDouble()),
            requireArguments().getFloat("max_auto_center_distance_meters"),
        )
    }

    companion object {
        fun newInstance(
            configList: List<UnivAgencyAndType>,
            lat: Float,
            lng: Float,
            zoom: Float,
            maxAutoCenterDistanceMeters: Float,
        ): EvroTixFragment {
            val fragment = EvroTixFragment()
            // toArguments supplies the bundle holding the config list, and the floats are added to
            // that same bundle so one Bundle carries everything.
            fragment.arguments = fragment.toArguments(configList).apply {
                putFloat("lat", lat)
                putFloat("lng", lng)
                putFloat("zoom", zoom)
                putFloat("max_auto_center_distance_meters", maxAutoCenterDistanceMeters)
            }
            return fragment
        }
    }

    interface Listener {
        fun onMapStopSelected(stop: UnivUiStop)
    }

    /**
     * Storing the list and then running the camera-idle logic makes newly loaded stops appear
     * without waiting for the user to move the map.
     */
    private fun setUiStops(uiStops: List<UnivUiStop>) {
        this.uiStops = uiStops
        onCameraIdle()
    }

    /**
     * Called from onMapReady, after map is assigned, because a Success state immediately touches
     * the map through setUiStops.
     */
    private fun bindObservers() {
        viewModel.stopsState.observe(viewLifecycleOwner) { state -> onStateChanged(state) }
        // The event observer wraps the stop, so the listener gets each selection once rather than
        // again on every resubscription.
        viewModel.stopSelectionEvents.observe(viewLifecycleOwner, EventObserver<UnivUiStop> { stopItem ->
            listener?.onMapStopSelected(stopItem)
        })
        requireBinding.locateButton.setOnClickListener(::onLocateButtonClick)
    }

    /**
     * Loading shows the spinner, Success draws stops, and Error shows the retry group; in each
     * case the progress bar and retry group end up in a consistent state.
     */
    private fun onStateChanged(state: EvroTixViewModel.StopsState) {
        when (state) {
            EvroTixViewModel.StopsState.Loading -> {
                requireBinding.progressBar.visible()
                hideRetry()
            }

            is EvroTixViewModel.StopsState.Success -> {
                setUiStops(state.stops)
                requireBinding.progressBar.gone()
                hideRetry()
            }

            EvroTixViewModel.StopsState.Error -> {
                requireBinding.progressBar.gone()
                showError()
            }
        }.exhaustive

    }

    private fun onLocateButtonClick(v: View) {
        viewModel.stopTracking()
    }

    private fun buildInfoWindow(marker: Marker): View? {
        // Only markers tagged with a stop get a custom window; returning null lets the map fall
        // back to getInfoContents and then to its default window.
        if (marker.tag is UnivUiStop) {
            val stopItem = marker.tag as UnivUiStop
            val infoWindowBinding = UnivStopInfoWindowBinding.inflate(layoutInflater, null, false)
            val background = InfoWindowBackgroundDrawable(requireContext()).apply {
                setFillColor(ContextCompat.getColor(requireContext(), R.color.info_window_background))
            }
            infoWindowBinding.infoWindowContainer.background = background
            infoWindowBinding.textStopName.text = stopItem.stop.name
            infoWindowBinding.textStopCode.text = stopItem.stop.humanId
            // The agency icon uses the stop's own config, while each route chip below looks up the
            // config of that route's agency and type, which can differ.
            val agencyStyle = agencyStyles.configFor(stopItem.config)
            infoWindowBinding.imageAgency.setImageBitmap(
                markerIcons.renderIconBitmapNoContext(
                    agencyStyle.markerStyle(stopItem),
                    0.8f
                )
            )

            for (route in stopItem.routes) {
                val color = agencyStyles.configFor(route.agencyAndType).routeColor(route)
                val chip = Chip(requireContext(), null, R.attr.routeChipStyle).apply {
                    // The route color is prefixed with '#', so routeColor must yield bare hex
                    // digits such as "1E88E5", which becomes "#1E88E5".
                    chipBackgroundColor = ColorStateList.valueOf(
                        Color.parseColor("#${color}")
                    )
                    // The chip height is a fixed 20 dp converted to pixels, and its width wraps
                    // the route id text.
                    layoutParams = ChipGroup.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        requireContext().dpToPx(20f)
                    )
                    text = route.humanId
                }
                infoWindowBinding.routesChipGroup.addView(chip)
            }
            return infoWindowBinding.root
        } else {
            return null
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this@EvroTixFragment.map = googleMap
        // A boolean resource decides which raw style JSON is loaded, so tablet and phone layouts
        // get different map styles.
        val isTablet = requireActivity().resources.getBoolean(R.bool.is_tablet)
        if (isTablet) {
            this@EvroTixFragment.map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.map_style_tablet
                )
            )
        } else {
            this@EvroTixFragment.map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.map_style
                )
            )

        }
        // The initial camera uses the same lat and lng as the view model plus the zoom argument; a
        // zoom below 13 triggers the zoom-in in onCameraIdle.
        this@EvroTixFragment.map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    requireArguments().getFloat("lat").toDouble(),
                    requireArguments().getFloat("lng").toDouble()
                ),
                requireArguments().getFloat("zoom")
            )
        )
        this@EvroTixFragment.map.uiSettings.isZoomControlsEnabled = false
        this@EvroTixFragment.map.uiSettings.isCompassEnabled = false
        this@EvroTixFragment.map.uiSettings.isMyLocationButtonEnabled = false
        // getInfoWindow replaces the whole window, including its frame, which is why
        // buildInfoWindow supplies its own background drawable.
        this@EvroTixFragment.map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? {
                return buildInfoWindow(marker)
            }

            override fun getInfoContents(marker: Marker): View? {
                return null
            }
        })
        this@EvroTixFragment.map.setOnInfoWindowClickListener(this@EvroTixFragment)
        this@EvroTixFragment.map.setOnCameraIdleListener(this@EvroTixFragment)
        // The binding order matters: map wiring and location tracking come first, and observers
        // come last so state can safely draw markers.
        bindMapFragment(this@EvroTixFragment, this@EvroTixFragment.map, viewModel)
        bindUserLocation(
            this@EvroTixFragment.map,
            viewModel.centerLocation,
            viewLifecycleOwner
        )
        bindObservers()
    }

    override fun onInfoWindowClick(marker: Marker) {
        // The cast assumes the tapped marker carries a stop tag, which holds for markers created
        // in updateMarkers.
        viewModel.selectStop(marker.tag as UnivUiStop)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener; any other context fails fast at attach time
        // instead of silently dropping selections.
        this.listener = context as? Listener
        if (this.listener == null) {
            throw ClassCastException(
                "$context must implement EvroTixFragmentListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentEvroTixBinding.inflate(inflater, container, false)
        retryBinding = SharedRetryBinding.bind(requireBinding.root)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        retryBinding = null
        // A recreated view gets a fresh map with no markers, so the ids must be reset or those
        // stops would never be drawn again.
        visibleStopIds.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindRetry(requireRetryBinding, viewModel::onRetryPressed)
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Ids of stops that already have a marker on the current map; duplicate ids collapse in the
     * set, so one marker is kept per id.
     */
    private val visibleStopIds = hashSetOf<UnivAgencyAndId>()

    override fun onCameraIdle() {

        // Below zoom 13 no markers are added; animating to 13 fires another camera-idle, and that
        // second pass adds the markers. For example, a start zoom of 11 animates to 13 and then
        // calls updateMarkers.
        if (map.cameraPosition.zoom < 13f) {

            map.uiSettings.isMapToolbarEnabled = false
            map.animateCamera(CameraUpdateFactory.zoomTo(13f))

        } else {
            updateMarkers()
        }
    }

    // Adds markers only for stops inside the visible region that have no marker yet
    private fun updateMarkers() {

        uiStops?.let { nonNulUiStops ->

            val visibleRegion = map.projection.visibleRegion
            // Start time for the elapsed-time log line at the end of the pass.
            val timestamp = System.currentTimeMillis()
            // visibleStopIds is cleared only when the view is destroyed, so each stop gets one
            // marker per map instance. Panning adds markers for newly visible stops and leaves the old ones on
            // the map.
            val newToVisibleStopIds =
                nonNulUiStops.filter { !this.visibleStopIds.contains(it.stop.agency) }

            // Only stops whose coordinates fall inside the current visible bounds are drawn, so
            // off-screen stops wait until a later pan brings them into view.
            val newToVisibleStopItems = newToVisibleStopIds.filter {
                visibleRegion.latLngBounds.contains(
                    LatLng(
                        it.stop.lat.toDouble(),
                        it.stop.lng.toDouble()
                    )
                )
            }

            for (stop in newToVisibleStopItems) {

                val latLng = LatLng(
                    stop.stop.lat.toDouble(),
                    stop.stop.lng.toDouble()
                )

                val agencyStyle = agencyStyles.configFor(stop.config)

                // Each icon is rendered per marker at 0.8 scale with the agency's style for that
                // stop, matching the icon shown in the info window.
                val markerIcon = markerIcons.renderIconBitmap(
                    requireContext(),
                    agencyStyle.markerStyle(stop),
                    scale = 0.8f
                )

                val marker = map.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(markerIcon)
                        )
                        .anchor(0.5f, 0.5f)
                )
                // The tag stores the stop, so buildInfoWindow and onInfoWindowClick can read it
                // back from the marker.
                marker!!.tag = stop

                // Recording the id keeps later camera-idle passes from adding a second marker for
                // this stop.
                visibleStopIds.add(stop.stop.agency)
            }

            // Logs how long the pass took and the running total of marked stops, not just the ones
            // added in this pass.
            LogFacade.logInfo("onCameraIdle elapsed: ${System.currentTimeMillis() - timestamp} visible: ${visibleStopIds.size}")
        }
    }

    fun showError() {
        progressController.showRetryGroup()
    }

    /**
     * Hands the map and view model to MapViewModelBinder, with this fragment as host.
     */
    fun bindMapFragment(
        hostFragment: Fragment,
        googleMap: GoogleMap,
        viewModel: MapCenterLocationViewModel,
    ) {
        mapBinder.bind(hostFragment, googleMap, viewModel)
    }

    /**
     * RetryView connects the retry views to the callback, which onViewCreated sets to the view
     * model's onRetryPressed.
     */
    fun bindRetry(bindings: SharedRetryBinding, onRetryPressedAction: () -> Unit) {
        progressController.bind(bindings, onRetryPressedAction)
    }

    fun bindUserLocation(
        googleMap: GoogleMap,
        locationData: LiveData<GeoPoint>, lifecycleOwner: LifecycleOwner,
    ) {
        cameraHelper.observeLocation(googleMap, locationData, lifecycleOwner)
    }

    /**
     * The config list goes into a new Bundle through UnivConfigBundle, and readConfigList reads it
     * back with the same helper.
     */
    fun toArguments(
        configList: List<UnivAgencyAndType>,
    ): Bundle {
        return stateHolder.putConfigList(configList)
    }

    fun readConfigList(
        bundle: Bundle
    ): List<UnivAgencyAndType> {
        return stateHolder.getConfigList(bundle)
    }

    fun hideRetry() {
        progressController.hideRetryGroup()
    }

}
