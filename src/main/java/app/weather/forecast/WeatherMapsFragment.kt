/*
 * Shows a Google map centred on coordinates passed as string arguments and draws one weather tile
 * layer at a time, driven by a view model's state. Once the map is ready, the buttons and time
 * slider are wired to view model calls. While the view is started, two flows are collected:
 * actions, which can open a layer menu, and UI states, which update the toolbar, zoom limits, time
 * chip and overlays. Overlays are cached by layer and epoch second in a map shared across state
 * updates, and during playback the next step's overlay is added hidden ahead of time.
 */
package app.weather.forecast

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.logging.LogFacade
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.StringRes
import support.gone as hideView
import support.visible as showView
import app.ui.ViewBindingFragment
import app.weather.provider.CustomWeatherTilesProvider
import app.weather.state.MapAction
import app.weather.state.MapUiState
import app.weather.state.WeatherMapsViewModel
import com.torravel.weathersubmodule.databinding.FragmentMapsBinding
import com.torravel.weathersubmodule.domain.entities.MapLayerType
import com.torravel.weathersubmodule.domain.entities.MapLayerType.AtmosphericPressureOnMeanSeaLevel
import com.torravel.weathersubmodule.domain.entities.MapLayerType.Cloudiness
import com.torravel.weathersubmodule.domain.entities.MapLayerType.ConvectivePrecipitation
import com.torravel.weathersubmodule.domain.entities.MapLayerType.RelativeHumidity
import com.torravel.weathersubmodule.domain.entities.MapLayerType.SoilTemperatureMinus10cm
import com.torravel.weathersubmodule.domain.entities.MapLayerType.WindSpeedAndDirection
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import transit.dependencies.Authenticator
import transit.dependencies.TimeProvider

/**
 * The fragment is its own map callback, so all state collection and listener wiring waits until
 * onMapReady runs.
 */
class WeatherMapsFragment : ViewBindingFragment<FragmentMapsBinding>(FragmentMapsBinding::class), OnMapReadyCallback {
    /**
     * Null until onMapReady assigns it.
     */
    private var map: GoogleMap? = null
    /**
     * Each value is an overlay already added to the map, so dropping an entry must also call
     * remove() on the overlay or its tiles stay on screen.
     */
    private val layerOverlays = mutableMapOf<Pair<MapLayerType, Long>, TileOverlay>()
    /**
     * Resolved from Koin under a qualifier on first access and reused for every tile provider this
     * fragment creates.
     */
    private val okHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<OkHttpClient>(qualifier = named("weather_tiles_client"))
    }
    /**
     * Supplies the zone used to turn a state's epoch second into the local time shown on the chip.
     */
    private val settings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<TimeProvider>()
    }
    /**
     * Handed unchanged to every tile provider as its authenticator.
     */
    private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Authenticator>()
    }
    private val appId by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<String>(named("weather_app_id"))
    }
    /**
     * NONE skips locking; every access shown runs in click listeners or lifecycleScope coroutines
     * on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<WeatherMapsViewModel>()
    }

    /**
     * Registering this fragment with getMapAsync is what later triggers onMapReady; the cast
     * throws if the child fragment with that id is not a SupportMapFragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (childFragmentManager.findFragmentById(
            IdRes.MAP_FRAGMENT
        ) as SupportMapFragment).getMapAsync(this)

        // Navigation finishes the whole host activity, not just this fragment.
        binding.apply {
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
        }
    }

    /**
     * Soil temperature hides the player and slider, and sets only a minimum zoom of 7. Its maximum
     * stays whatever was set before, which is 10 from onMapReady or any other layer, so the range
     * becomes 7 to 10.
     */
    private fun updateLayerUi(type: MapLayerType, epochSecond: Long) {
        if (type == SoilTemperatureMinus10cm) {
            binding.fabPlayer.hideView()
            binding.sliderTime.hideView()
        } else {
            binding.sliderTime.showView()
            binding.fabPlayer.showView()
        }

        // The output follows the device locale's short date-time style in the provider's zone
        // rather than the system default zone.
        val time = LocalDateTime.ofInstant(
            Instant.ofEpochSecond(epochSecond),
            settings.zone()
        ).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
        binding.chip.text = time

        // Any layer type not listed throws here, and the exception propagates out of the state
        // collection.
        when (type) {
            ConvectivePrecipitation -> {
                map?.apply {
                    setMinZoomPreference(4f)
                    setMaxZoomPreference(10f)
                }
                binding.toolbar.title = getString(StringRes.CONVECTIVE_PRECIPITATION)
            }

            AtmosphericPressureOnMeanSeaLevel -> {
                map?.apply {
                    setMinZoomPreference(4f)
                    setMaxZoomPreference(10f)
                }
                binding.toolbar.title = getString(StringRes.PRESSURE)
            }

            Cloudiness -> {
                map?.apply {
                    setMinZoomPreference(4f)
                    setMaxZoomPreference(10f)
                }
                binding.toolbar.title = getString(StringRes.CLOUDINESS)
            }

            RelativeHumidity -> {
                map?.apply {
                    setMinZoomPreference(4f)
                    setMaxZoomPreference(10f)
                }
                binding.toolbar.title = getString(StringRes.HUMIDITY)
            }

            SoilTemperatureMinus10cm -> {
                map?.apply {
                    setMinZoomPreference(7f)
                }
                binding.toolbar.title = getString(StringRes.SOIL_TEMPERATURE)
            }

            WindSpeedAndDirection -> {
                map?.apply {
                    setMinZoomPreference(4f)
                    setMaxZoomPreference(10f)
                }
                binding.toolbar.title = getString(StringRes.WIND_SPEED_AND_DIRECTION)
            }

            else -> throw IllegalArgumentException("Unexpected Layer Type $type")
        }
    }

    /**
     * Zoom and gesture chrome are turned off, the initial range is 4 to 10, and the camera opens
     * at zoom 7 on the argument coordinates.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map
        map.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isMapToolbarEnabled = false
        }
        map.setMinZoomPreference(4f)
        map.setMaxZoomPreference(10f)

        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    requireArguments().getString(LAT_KEY)!!.toDouble(),
                    requireArguments().getString(LNG_KEY)!!.toDouble()
                ),
                7f
            )
        )
        // The layer menu opens only when the actions flow emits an item whose data is
        // MapAction.Refresh.
        binding.primaryFab.setOnClickListener { viewModel.refresh() }
        // A slider value of 6.0 is labelled "+6h".
        binding.sliderTime.setLabelFormatter { "+${it.toInt()}h" }
        // The fromUser check keeps the programmatic value set during state collection from calling
        // back into the view model.
        binding.sliderTime.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.onStepSelected(value.toInt())
            }
        }
        binding.fabPlayer.setOnClickListener {
            viewModel.onPlayerPressed()
        }

        // The collectors are cancelled when the view drops below STARTED and restarted when it
        // returns, so no UI is touched while stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.actions.collect {
                        if (it?.data == MapAction.Refresh) {
                            showLayerMenu()
                        }
                    }
                }
                launch {
                    viewModel.uiState.collect { state ->
                        if (state !is MapUiState.Data) return@collect

                        // Runs before the overlay work, so zoom limits and title already match the
                        // new layer when its tiles are added.
                        updateLayerUi(state.layerType, state.epochSecond)

                        if (state.isPlaying) {
                            binding.fabPlayer.setImageResource(DrawableRes.PAUSE)
                        } else {
                            binding.fabPlayer.setImageResource(DrawableRes.PLAY)
                        }

                        // Cleanup Layers
                        val keysToRemove = mutableListOf<Pair<MapLayerType, Long>>()
                        // Keys are gathered first and removed afterwards, because removing from
                        // the map while iterating its keys would throw
                        // ConcurrentModificationException.
                        layerOverlays.keys.forEach { key ->
                            if (state.layerType != key.first) {
                                layerOverlays[key]?.remove()
                                keysToRemove.add(key)
                            }
                        }
                        keysToRemove.forEach { key -> layerOverlays.remove(key) }
                        // Overlays kept for the current layer, such as earlier epochs, are only
                        // hidden, so revisiting an epoch reuses its overlay.
                        layerOverlays.values.forEach { it.isVisible = false }

                        val key = state.layerType to state.epochSecond
                        // A new overlay is created hidden and becomes visible just below, so at
                        // most one overlay is visible after each state.
                        val overlay = layerOverlays.getOrPut(key) {
                            map.addTileOverlay(
                                TileOverlayOptions()
                                    .visible(false)
                                    .tileProvider(
                                        CustomWeatherTilesProvider(
                                            client = okHttpClient,
                                            timestamp = state.epochSecond,
                                            authenticator = repository,
                                            appId = appId,
                                            layerType = state.layerType
                                        )
                                    )
                            )!!
                        }

                        // Transparency 0 is fully opaque; a reused overlay may still have
                        // transparency 1 from being preloaded.
                        overlay.apply {
                            isVisible = true
                            transparency = 0f
                        }
                        // The state's step must lie within the slider's range, or setting the
                        // value throws.
                        binding.sliderTime.value = state.step.toFloat()
                        // Except when step is exactly 24, the epoch 3 * 3600 = 10800 seconds ahead
                        // is prepared. For example, step 6 at epoch E preloads E + 10800 and logs
                        // step 9.
                        if (state.isPlaying && state.step != 24) {
                            val nextEpoch = state.epochSecond + 3 * 3600
                            val nextKey = state.layerType to nextEpoch

                            // The next step's tiles are loaded invisibly ahead of playback
                            val preloadOverlay = layerOverlays.getOrPut(nextKey) {
                                LogFacade.logInfo("Preloading step ${state.step + 3}")
                                map.addTileOverlay(
                                    TileOverlayOptions()
                                        .visible(false)
                                        .tileProvider(
                                            CustomWeatherTilesProvider(
                                                client = okHttpClient,
                                                timestamp = nextEpoch,
                                                authenticator = repository,
                                                appId = appId,
                                                layerType = state.layerType
                                            )
                                        )
                                )!!
                            }
                            // Clearing the tile cache makes the overlay request its tiles again.
                            // Transparency 1 keeps it unseen until a later state makes it current
                            // and resets transparency to 0.
                            preloadOverlay.clearTileCache()
                            preloadOverlay.transparency = 1f
                        }
                    }
                }
            }
        }

        // After the map finishes loading, a short toast shows the camera's current zoom.
        map.setOnMapLoadedCallback {
            Toast.makeText(requireContext(), "Zoom: ${map.cameraPosition.zoom}", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Anchored to the primary button; each item passes its layer type to the view model and
     * returns true to mark the click as handled.
     */
    private fun showLayerMenu() {
        PopupMenu(requireContext(), binding.primaryFab, Gravity.END).apply {
            menu.add(getString(StringRes.CONVECTIVE_PRECIPITATION))
                .setOnMenuItemClickListener {
                    viewModel.onLayerSelected(ConvectivePrecipitation)
                    true
                }
            menu.add(getString(StringRes.WIND_SPEED_AND_DIRECTION))
                .setOnMenuItemClickListener {
                    viewModel.onLayerSelected(WindSpeedAndDirection)
                    true
                }
            menu.add(getString(StringRes.SOIL_TEMPERATURE))
                .setOnMenuItemClickListener {
                    viewModel.onLayerSelected(SoilTemperatureMinus10cm)
                    true
                }
            menu.add(getString(StringRes.PRESSURE))
                .setOnMenuItemClickListener {
                    viewModel.onLayerSelected(AtmosphericPressureOnMeanSeaLevel)
                    true
                }
            menu.add(getString(StringRes.HUMIDITY))
                .setOnMenuItemClickListener {
                    viewModel.onLayerSelected(RelativeHumidity)
                    true
                }
            menu.add(getString(StringRes.CLOUDINESS))
                .setOnMenuItemClickListener {
                    viewModel.onLayerSelected(Cloudiness)
                    true
                }
        }.show()
    }

    companion object {
        private const val LAT_KEY = "LAT"
        private const val LNG_KEY = "LNG"

        /**
         * Returns only the argument Bundle, not a fragment; the strings are parsed to doubles
         * later, in onMapReady.
         */
        fun newInstance(lat: String, lng: String): Bundle {
            val args = Bundle()
            args.putString(LAT_KEY, lat)
            args.putString(LNG_KEY, lng)
            return args
        }
    }
}
