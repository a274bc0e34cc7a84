/*
 * Shows a weather detail screen for one location. The view model's UI state fills the current,
 * today, next-hours and next-days sections from one WeatherData, while a Google map loads
 * asynchronously and gets a precipitation tile overlay. The camera moves to the forecast location
 * in onMapReady, if a Success state is already held, or in onWeatherStateChanged, if the map is
 * already set, so it ends up centred whichever arrives first. The binding and map reference exist
 * only between onCreateView and onDestroyView, and delayed callbacks re-check the binding. The
 * notification switch is unhooked while view-model state is applied to it, so those programmatic
 * changes are not reported back.
 */
package app.weather.forecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.weather.provider.CustomWeatherTilesProvider
import app.weather.state.MapEvent
import app.weather.state.NotificationState
import app.weather.state.WeatherDetailState
import app.weather.state.WeatherViewModel
import app.weather.state.WidgetAction
import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.R
import com.torravel.weathersubmodule.databinding.FragmentWeatherBinding
import com.torravel.weathersubmodule.domain.entities.MapLayerType
import com.torravel.weathersubmodule.domain.entities.Units
import com.torravel.weathersubmodule.lib.entities.WeatherDataFormatter
import com.torravel.weathersubmodule.lib.ui.MapsHolderActivity
import com.torravel.weathersubmodule.lib.work.WeatherNotificationWorker
import com.alrofen.transit.shared.mvp.domain.entities.apps.CompanyApp
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.snackbar.Snackbar
import events.ObserverAdapter
import dialog.AlertDialogBuilder
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import support.FlowObserver
import support.dpToPx
import support.gone as hide
import support.launchOrShowInStore
import support.visible as show
import transit.dependencies.Authenticator
import transit.dependencies.TimeProvider

class WeatherFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so the screen depends only on what the view model supplies.
         */
        fun create(): WeatherFragment {
            return WeatherFragment()
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentWeatherBinding? = null
    /**
     * Koin qualifiers that select the tile OkHttpClient and the app id String apart from other
     * bindings of the same types.
     */
    private val tilesClientQualifier = named("weather_tiles_client")
    private val appIdQualifier = named("weather_app_id")
    /**
     * Set in onMapReady and cleared in onDestroyView; while it is null, moveMapToLocation does
     * nothing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Held by the fragment rather than the view, so the same adapters are reattached to new
     * RecyclerViews when the view is recreated.
     */
    private val hoursAdapter by lazy { NextHoursAdapter() }
    private val daysAdapter by lazy { NextDaysAdapter() }

    /**
     * Resolved from Koin on first access, which happens in onMapReady when the tile provider is
     * built.
     */
    private val okHttpClient: OkHttpClient by lazy { getKoin().get<OkHttpClient>(tilesClientQualifier) }
    /**
     * Only used for the current time that the tile timestamp is aligned from.
     */
    private val weatherService: TimeProvider by lazy { getKoin().get<TimeProvider>() }
    private val tileConfig: Authenticator by lazy { getKoin().get<Authenticator>() }
    private val appId: String by lazy { getKoin().get<String>(appIdQualifier) }

    private val viewModel by viewModel<WeatherViewModel>()

    /**
     * Throws if called before onCreateView or after onDestroyView; code that can run after the
     * view is gone uses binding?. instead.
     */
    private fun requireBinding(): FragmentWeatherBinding {
        return binding!!
    }

    /**
     * Uses safe calls because it runs from a delayed post that may fire after onDestroyView has
     * cleared the binding.
     */
    private fun hideProgressViews() {
        binding?.progressLayerView?.hide()
        binding?.weatherProgressPb?.hide()
    }

    /**
     * Only user toggles reach this, because observeNotificationState detaches the listener while
     * it sets the switch itself; button is unused.
     */
    private fun onNotificationToggled(button: View, isEnabled: Boolean) {
        if (isEnabled) {
            viewModel.onWeatherNotificationEnabled()
        } else if (isEnabled.not()) {
            viewModel.onWeatherNotificationDisabled()
        }
    }

    /**
     * Wired to the help text view; it only forwards the press to the view model.
     */
    private fun onRefreshClick(view: View) {
        viewModel.onWeatherNotificationHelpPressed()
    }

    private fun observeNotificationState(
        notificationCheckedListener: CompoundButton.OnCheckedChangeListener,
        state: NotificationState
    ) {
        // Detaching first keeps the isChecked assignments below from calling onNotificationToggled
        // and sending the view model a change it already made.
        requireBinding().ctaBlock.notificationSwitcher.setOnCheckedChangeListener(null)
        when (state) {
            NotificationState.Disabled -> {
                requireBinding().ctaBlock.notificationSwitcher.isEnabled = true
                requireBinding().ctaBlock.notificationSwitcher.isChecked = false
                // Disabled cancels the scheduled notification worker; Enabled schedules it with
                // the state's location name.
                WeatherNotificationWorker.cancel(requireContext())
            }
            is NotificationState.Enabled -> {
                requireBinding().ctaBlock.notificationSwitcher.isEnabled = true
                requireBinding().ctaBlock.notificationSwitcher.isChecked = true
                WeatherNotificationWorker.schedule(requireContext(), state.locationName)
            }
            // Dismissed only greys out the switch, leaving its checked value and the worker as
            // they were.
            NotificationState.Dismissed -> {
                requireBinding().ctaBlock.notificationSwitcher.isEnabled = false
            }
        }.exhaustive
        // The same listener instance from onViewCreated is restored, so user toggles work again.
        requireBinding().ctaBlock.notificationSwitcher.setOnCheckedChangeListener(
            notificationCheckedListener
        )
    }

    /**
     * The three action handlers all run the same launch-or-store lambda; the clicked view is
     * ignored.
     */
    private fun onFirstActionClick(
        openAppOrShowInGooglePlayClickListener: () -> Unit,
        view: View
    ) {
        openAppOrShowInGooglePlayClickListener()
    }

    private fun onSecondActionClick(
        openAppOrShowInGooglePlayClickListener: () -> Unit,
        view: View
    ) {
        openAppOrShowInGooglePlayClickListener()
    }

    private fun onThirdActionClick(
        openAppOrShowInGooglePlayClickListener: () -> Unit,
        view: View
    ) {
        openAppOrShowInGooglePlayClickListener()
    }

    /**
     * The error block's retry button asks the view model to share location.
     */
    private fun onRetryClick(view: View) {
        viewModel.onShareLocationPressed()
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        val time = weatherService.now().epochSecond
        // Tiles are published in three-hour steps, so align to the start of the current step
        val timeStep = 3 * 3600
        // Worked example: time 25,000 s gives 25,000 % 10,800 = 3,400, so alignedTime is 21,600;
        // any time from 21,600 to 32,399 maps to the same step.
        val alignedTime = time - time % timeStep
        // The provider is built once with this fixed timestamp, so the overlay keeps that step for
        // as long as this map instance lives.
        val precipitationTileOverlay = TileOverlayOptions()
            .tileProvider(
                CustomWeatherTilesProvider(
                    client = okHttpClient,
                    layerType = MapLayerType.ConvectivePrecipitation,
                    timestamp = alignedTime,
                    authenticator = tileConfig,
                    appId = appId
                )
            )

        map.addTileOverlay(precipitationTileOverlay)

        // Hides the built-in map controls.
        val uiSettings = map.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isCompassEnabled = false
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isMyLocationButtonEnabled = false

        // Covers a map that becomes ready after Success was delivered; if the state is still
        // Loading, the later Success call moves the camera instead.
        val uiState = viewModel.uiState.value
        if (uiState is WeatherDetailState.Success) {
            moveMapToLocation(uiState.weatherData)
        }
    }

    /**
     * NoData shows a toast and closes the activity; Success binds every section, centres the map
     * and hides the loading views after a delay.
     */
    private fun onWeatherStateChanged(state: WeatherDetailState) {
        when (state) {
            WeatherDetailState.Loading -> showLoading()
            WeatherDetailState.NoData -> showErrorAndFinish()
            is WeatherDetailState.Success -> {
                bindWeather(state.weatherData, state.weatherLocationName, state.userUnits)
                moveMapToLocation(state.weatherData)
                hideLoadingDelayed()
            }
        }
    }

    /**
     * Each section reads its own nullable part of WeatherData and passes null through to the
     * formatters when that part is missing.
     */
    private fun bindWeather(weatherData: WeatherData, locationName: String, units: Units) {
        requireBinding().includedNow.locationText.text = locationName
        bindNow(weatherData, units)
        bindToday(weatherData, units)
        bindNextHours(weatherData, units)
        bindNextDays(weatherData, units)
    }

    /**
     * Zoom level 7; latitude and longitude are converted to Double for LatLng.
     */
    private fun moveMapToLocation(weatherData: WeatherData) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    weatherData.latitude.toDouble(),
                    weatherData.longitude.toDouble()
                ), 7f
            )
        )
    }

    private fun bindNextDays(weatherData: WeatherData, units: Units) {
        // The summary view is hidden when there is no summary, rather than showing an empty line.
        if (weatherData.nextDaysData?.summary == null) {
            requireBinding().includedNextDays.nextDaysSummaryTv.hide()
        } else {
            requireBinding().includedNextDays.nextDaysSummaryTv.show()
            requireBinding().includedNextDays.nextDaysSummaryTv.text =
                WeatherDataFormatter.asIs(weatherData.nextDaysData?.summary)
        }
        // Posted so contentLayout has been laid out and has a real width. If dpToPx(8f) yields 24
        // px, a 1080 px layout gives 1080 - 2*24 = 1032 for the days adapter.
        requireBinding().contentLayout.post {
            // The view may be destroyed before the post runs; in that case the update is skipped.
            val contentLayout = binding?.contentLayout ?: return@post
            val width =
                contentLayout.width - 2 * requireContext().dpToPx(8f)
            daysAdapter.updateData(weatherData.nextDaysData, weatherData.timeZone, units, width)
        }
    }

    private fun bindNextHours(weatherData: WeatherData, units: Units) {
        if (weatherData.nextHoursData?.summary == null) {
            requireBinding().includedNextHours.nextHoursSummaryTv.hide()
        } else {
            requireBinding().includedNextHours.nextHoursSummaryTv.show()
            requireBinding().includedNextHours.nextHoursSummaryTv.text =
                WeatherDataFormatter.asIs(weatherData.nextHoursData?.summary)
        }
        // Same deferred measurement as bindNextDays, but four 8 dp margins are subtracted instead
        // of two.
        requireBinding().contentLayout.post {
            val contentLayout = binding?.contentLayout ?: return@post
            val width =
                contentLayout.width - 4 * requireContext().dpToPx(8f)
            hoursAdapter.updateData(weatherData.nextHoursData, weatherData.timeZone, units, width)
        }
    }

    /**
     * Fills the current-conditions card; every field goes through WeatherDataFormatter with the
     * units passed in.
     */
    private fun bindNow(weatherData: WeatherData, units: Units) {
        requireBinding().includedNow.summaryText.text =
            WeatherDataFormatter.asIs(weatherData.nowData?.summary)
        requireBinding().includedNow.temperatureText.text =
            WeatherDataFormatter.tempFormatter(weatherData.nowData?.temperature, units)
        requireBinding().includedNow.feltTemperatureText.text =
            getString(
                R.string.felt_temperature,
                WeatherDataFormatter.tempFormatter(weatherData.nowData?.feltTemperature, units)
            )
        requireBinding().includedNow.humidityText.text =
            WeatherDataFormatter.humidityFormatter(weatherData.nowData?.humidity)
        requireBinding().includedNow.windSpeedText.text =
            WeatherDataFormatter.windSpeedFormatter(weatherData.nowData?.windSpeed, units)
        requireBinding().includedNow.windBearingText.text =
            WeatherDataFormatter.windBearing(weatherData.nowData?.windBearing)
        requireBinding().includedNow.pressureText.text =
            WeatherDataFormatter.pressure(weatherData.nowData?.pressure)
        requireBinding().includedNow.weatherIcon.setImageResource(
            WeatherDataFormatter.icon(weatherData.nowData?.iconId)
        )

        // The precipitation icon and text appear only when the formatter accepts the probability;
        // the amount uses rain and falls back to snow when rain is null.
        if (WeatherDataFormatter.shouldShowPrecipitationProbability(weatherData.nowData?.precipProbability)) {
            requireBinding().includedNow.nowPrecipitationIntensistyIv.show()
            requireBinding().includedNow.nowPrecipitationIntensityTv.show()
            requireBinding().includedNow.nowPrecipitationIntensityTv.text =
                WeatherDataFormatter.precipitation(
                    weatherData.nowData?.rain ?: weatherData.nowData?.snow,
                    weatherData.nowData?.precipProbability, units
                )
        } else {
            requireBinding().includedNow.nowPrecipitationIntensistyIv.hide()
            requireBinding().includedNow.nowPrecipitationIntensityTv.hide()
        }
    }

    /**
     * Fills the today card the same way as bindNow, adding max and min temperature and sunrise and
     * sunset.
     */
    private fun bindToday(weatherData: WeatherData, units: Units) {
        requireBinding().includedToday.notificationBannerText.text =
            WeatherDataFormatter.asIs(weatherData.todayData?.summary)
        requireBinding().includedToday.weatherIcon.setImageResource(
            WeatherDataFormatter.icon(
                weatherData.todayData?.iconId
            )
        )
        requireBinding().includedToday.maxTemp.text =
            WeatherDataFormatter.tempFormatter(weatherData.todayData?.tempMax, units)
        requireBinding().includedToday.minTemp.text =
            WeatherDataFormatter.tempFormatter(weatherData.todayData?.tempMin, units)
        requireBinding().includedToday.humidityText.text =
            WeatherDataFormatter.humidityFormatter(weatherData.todayData?.humidity)
        requireBinding().includedToday.windSpeedText.text =
            WeatherDataFormatter.windSpeedFormatter(weatherData.todayData?.windSpeed, units)
        requireBinding().includedToday.pressureText.text =
            WeatherDataFormatter.pressure(weatherData.todayData?.pressure)
        requireBinding().includedToday.windBearingText.text =
            WeatherDataFormatter.windBearing(weatherData.todayData?.windBearing)

        if (WeatherDataFormatter.shouldShowPrecipitationProbability(weatherData.todayData?.precipProbability)) {
            requireBinding().includedToday.todayPrecipitationIntensistyIv.show()
            requireBinding().includedToday.todayPrecipitationIntensityTv.show()
            requireBinding().includedToday.todayPrecipitationIntensityTv.text =
                WeatherDataFormatter.precipitation(
                    weatherData.todayData?.rain ?: weatherData.todayData?.snow,
                    weatherData.todayData?.precipProbability, units
                )
        } else {
            requireBinding().includedToday.todayPrecipitationIntensistyIv.hide()
            requireBinding().includedToday.todayPrecipitationIntensityTv.hide()
        }

        // Sunrise and sunset are formatted in the forecast's own time zone, not the device's.
        requireBinding().includedToday.sunriseText.text =
            WeatherDataFormatter.time(weatherData.todayData?.sunriseUnixTime, weatherData.timeZone)
        requireBinding().includedToday.sunsetText.text =
            WeatherDataFormatter.time(weatherData.todayData?.sunsetUnixTime, weatherData.timeZone)
        requireBinding().includedToday.windBearingText.text =
            WeatherDataFormatter.windBearing(weatherData.todayData?.windBearing)
    }

    /**
     * The toast uses the nullable context; the activity is closed 500 ms later from a post on
     * progressLayerView.
     */
    private fun showErrorAndFinish() {
        Toast.makeText(context, R.string.weather_not_available, Toast.LENGTH_SHORT).show()
        requireBinding().progressLayerView.postDelayed(
            { finishActivity() },
            500L
        )
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun finishActivity() {
        activity?.finish()
    }

    private fun showLoading() {
        requireBinding().progressLayerView.show()
        requireBinding().weatherProgressPb.show()
    }

    /**
     * Keeps the loading views up for 1000 ms after a Success state before hiding them.
     */
    private fun hideLoadingDelayed() {
        requireBinding().progressLayerView.postDelayed(
            { hideProgressViews() },
            1000L
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWeatherBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and map lets views and the map be released while the fragment
        // instance itself lives on.
        binding = null
        googleMap = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One listener instance is kept so observeNotificationState can detach it and reattach the
        // same one.
        val notificationCheckedListener = CompoundButton.OnCheckedChangeListener { button, isEnabled ->
            onNotificationToggled(button, isEnabled)
        }

        requireBinding().ctaBlock.notificationSwitcher.setOnCheckedChangeListener(
            notificationCheckedListener
        )

        requireBinding().ctaBlock.notificationHelpTextView.setOnClickListener { this@WeatherFragment.onRefreshClick(it) }

        // Shared by three click targets; opens the weather app by package name or its store
        // listing, passing the referrer query string.
        val openAppOrShowInGooglePlayClickListener = {
            requireContext().launchOrShowInStore(
                CompanyApp.KissWeather.packageName,
                "&referrer=utm_source%3Dapp%26utm_medium%3Dweatherfrag"
            )
        }
        requireBinding().includedNow.openAppView.setOnClickListener {
            this@WeatherFragment.onFirstActionClick(openAppOrShowInGooglePlayClickListener, it)
        }
        requireBinding().includedNow.locationText.setOnClickListener {
            this@WeatherFragment.onSecondActionClick(openAppOrShowInGooglePlayClickListener, it)
        }
        requireBinding().ctaBlock.openKissWeatherFullButton.setOnClickListener {
            this@WeatherFragment.onThirdActionClick(openAppOrShowInGooglePlayClickListener, it)
        }
        // Both forecast lists scroll horizontally.
        requireBinding().includedNextHours.dataRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireBinding().includedNextHours.dataRecyclerView.adapter = hoursAdapter

        // Map setup follows: the map fragment with id weather_map loads asynchronously and calls
        // onMapReady.
        requireBinding().error.locationRetryButton.setOnClickListener { this@WeatherFragment.onRetryClick(it) }

        (childFragmentManager.findFragmentById(R.id.weather_map) as SupportMapFragment)
            .getMapAsync { googleMap ->
                this@WeatherFragment.onMapReady(googleMap)
            }

        requireBinding().includedNextDays.dataRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireBinding().includedNextDays.dataRecyclerView.adapter = daysAdapter

        // Observed with viewLifecycleOwner, so updates stop at onDestroyView and a new view gets
        // the current state on creation.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            onWeatherStateChanged(state)
        }

        // ShowExpandedMap opens MapsHolderActivity at the event's coordinates.
        viewModel.shareEvents.observe(viewLifecycleOwner, ObserverAdapter { event ->
            when (event) {
                is MapEvent.ShowExpandedMap -> {
                    MapsHolderActivity.start(requireContext(), event.lat, event.lng)
                }
            }
        })

        // Each emission re-applies the switch and worker state through observeNotificationState.
        viewModel.notificationState.observe(viewLifecycleOwner) {
            observeNotificationState(notificationCheckedListener, it)
        }

        // Collects the view model's widget action flow tied to the view lifecycle. Reload and
        // Dismiss show a snackbar, and OpenDetails shows a dialog whose OK button has no action of
        // its own.
        FlowObserver(viewLifecycleOwner, viewModel.notificationFlow.onEach { action ->
            when (action) {
                is WidgetAction.Reload -> {
                    Snackbar.make(
                        requireBinding().root,
                        R.string.weather_reload_message,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

                is WidgetAction.Dismiss -> {
                    // The shown notification is cancelled before the dismiss message is shown.
                    WeatherNotifier.cancelNotification(requireContext())
                    Snackbar.make(
                        requireBinding().root,
                        R.string.weather_dismiss_message,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

                is WidgetAction.OpenDetails -> {
                    AlertDialogBuilder(requireContext())
                        .setMessage(R.string.weather_details_message)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .show()
                }
            }
        }) { }
    }
}
