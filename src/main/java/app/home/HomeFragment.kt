/*
 * Home screen with five transit buttons, each starting its own section activity, plus a weather
 * mini widget. The view binding is held in _binding from onCreateView until onDestroyView.
 * onViewCreated first sets up the toolbar and then starts the entry animation for all five icons.
 * It then binds the widget frame through a single WeatherWidgetBinder and observes
 * WeatherMiniWidgetViewModel. Success states are rendered and Empty states reset the widget, both
 * through that same binder.
 */
package app.home

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.domain.entities.Units
import com.torravel.weathersubmodule.lib.ui.WeatherHolderActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.AllBusSectionActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.fgc.FgcSectionActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.metro.MetroSectionActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.databinding.FragmentHomeBinding
import com.alrofen.transit.bike.lib.ui.BikeSectionActivity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoSectionActivity
import app.weather.forecast.WeatherWidgetBinder
import app.weather.state.WeatherMiniWidgetViewModel
import app.weather.state.WeatherMiniWidgetViewModel.WeatherWidgetState
import org.koin.androidx.viewmodel.ext.android.viewModel
import support.bounce
import support.fade
import support.pulse
import support.rotate

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: WeatherMiniWidgetViewModel by viewModel()
    /**
     * One instance serves the whole fragment. setupWeatherWidget runs before the state observer is
     * registered, so bind has already been called before any render or resetToPlaceholders call
     * for this view.
     */
    private val weatherHelper = WeatherWidgetBinder()

    companion object {
        fun create() = HomeFragment()
    }

    private fun startIconAnimations() {
        // Every icon gets the same 1200L first argument. The third argument differs per icon and
        // is always a multiple of 72, from 72 up to 360.
        val busAnim = binding.busBt.rotate(1200L, 0, 144)
        val lorlazoAnim = binding.lorlazoBt.rotate(1200L, 0, 72)
        val bicingAnim = binding.bikeBt.rotate(1200L, 0, 360)
        val metroAnim = binding.metroBt.rotate(1200L, 0, 216)
        val fgcAnim = binding.fgcBt.rotate(1200L, 0, 288)

        // 1200L - 200 evaluates to 1000L for all five icons.
        val busBounceAnim = binding.busBt.bounce(1200L - 200, 0, 90, requireContext())
        val lorlazoBounceAnim = binding.lorlazoBt.bounce(1200L - 200, 0, 90, requireContext())
        val bicingBounceAnim = binding.bikeBt.bounce(1200L - 200, 0, 90, requireContext())
        val metroBounceAnim = binding.metroBt.bounce(1200L - 200, 0, 90, requireContext())
        val fgcBounceAnim = binding.fgcBt.bounce(1200L - 200, 0, 90, requireContext())

        val busFadeAnim = binding.busBt.fade(200L)
        val lorlazoFadeAnim = binding.lorlazoBt.fade(200L)
        val bicingFadeAnim = binding.bikeBt.fade(200L)
        val metroFadeAnim = binding.metroBt.fade(200L)
        val fgcFadeAnim = binding.fgcBt.fade(200L)

        // All icon animations run together after a short delay
        val animSet = AnimatorSet().apply {
            startDelay = 200L
            // Every with() hangs off the Builder returned by play(busAnim), so all fifteen
            // children start together. The set ends when its longest child ends.
            play(busAnim)
                .with(lorlazoAnim)
                .with(bicingAnim)
                .with(metroAnim)
                .with(fgcAnim)
                .with(busBounceAnim)
                .with(lorlazoBounceAnim)
                .with(bicingBounceAnim)
                .with(metroBounceAnim)
                .with(fgcBounceAnim)
                .with(busFadeAnim)
                .with(lorlazoFadeAnim)
                .with(bicingFadeAnim)
                .with(metroFadeAnim)
                .with(fgcFadeAnim)
        }

        animSet.start()
        // pulse is not added to animSet, so the set's 200 ms startDelay does not apply to it.
        binding.fgcBt.pulse()
    }

    private fun onBusClick(view: View) = AllBusSectionActivity.start(requireContext())

    private fun onBikeClick(v: View) = BikeSectionActivity.launch(requireContext())

    private fun onLorlazoClick(v: View) = LorlazoSectionActivity.start(requireContext())

    private fun onMetroClick(v: View) = MetroSectionActivity.start(requireContext())

    private fun onFgcClick(v: View) = FgcSectionActivity.start(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view. Clearing the reference lets the destroyed view
        // hierarchy be collected, and it makes later binding reads fail fast.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast needs the host to be an AppCompatActivity; any other activity throws
        // ClassCastException.
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setTitle(R.string.app_name)
        }

        startIconAnimations()

        // The widget frame is looked up by id on the binding root. The as cast throws if no view
        // has that id or if the view is not a ConstraintLayout.
        val weatherWidgetFrame = binding.root.findViewById<View>(R.id.weatherMiniWidgetCl) as ConstraintLayout
        setupWeatherWidget(weatherWidgetFrame) {
            WeatherHolderActivity.launch(requireContext())
        }

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // A new view registers a fresh observer in its own onViewCreated.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            observeState(state)
        }

        binding.busBt.setOnClickListener(::onBusClick)
        binding.bikeBt.setOnClickListener(::onBikeClick)
        binding.lorlazoBt.setOnClickListener(::onLorlazoClick)
        binding.metroBt.setOnClickListener(::onMetroClick)
        binding.fgcBt.setOnClickListener(::onFgcClick)
    }

    private fun observeState(state: WeatherWidgetState) {
        // Success passes the data together with the user's units to render. Empty puts the widget
        // back to its placeholders.
        when (state) {
            is WeatherWidgetState.Success -> showWeather(state.weatherData, state.userUnits)

            is WeatherWidgetState.Empty -> showEmptyState()
        }
    }

    /**
     * These functions are public, but each one only delegates to weatherHelper. The widget must be
     * bound through setupWeatherWidget before render or resetToPlaceholders is called.
     */
    fun setupWeatherWidget(weatherWidget: ConstraintLayout, onClick: () -> Unit) =
        weatherHelper.bind(weatherWidget, onClick)

    fun showWeather(weatherData: WeatherData, userUnits: Units) = weatherHelper.render(weatherData, userUnits)

    fun showEmptyState() = weatherHelper.resetToPlaceholders()
}
