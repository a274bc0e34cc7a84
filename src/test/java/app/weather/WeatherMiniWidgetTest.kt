/*
 * Checks that the mini weather widget, inflated from its binding and bound with
 * WeatherWidgetBinder, shows what WeatherMiniWidgetViewModel loads from the forecast stub. The
 * observer renders each Success state into the widget. The test waits for one Success before
 * comparing the texts with the same formatter the widget uses.
 */
package app.weather

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.weather.forecast.WeatherWidgetBinder
import app.weather.state.WeatherMiniWidgetViewModel
import app.weather.state.WeatherMiniWidgetViewModel.WeatherWidgetState
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.torravel.weathersubmodule.databinding.IncludeMiniWidgetBinding
import com.torravel.weathersubmodule.lib.entities.WeatherDataFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherMiniWidgetTest {
    @Test
    fun rendersTheViewModelsWeather() = WeatherKoin(ApplicationProvider.getApplicationContext()).use {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val widget = IncludeMiniWidgetBinding.inflate(activity.layoutInflater).root
        // Binds with an empty callback, since no click is tested.
        val binder = WeatherWidgetBinder().apply { bind(widget) {} }
        // The view model comes from Koin, scoped to the activity.
        val viewModel = activity.getViewModel<WeatherMiniWidgetViewModel>()
        viewModel.state.observe(activity) { if (it is WeatherWidgetState.Success) binder.render(it.weatherData, it.userUnits) }
        // Polls for up to ten seconds; if no Success arrives, the cast below throws.
        WeatherKoin.idleUntil { viewModel.state.value is WeatherWidgetState.Success }

        val state = viewModel.state.value as WeatherWidgetState.Success
        // The expected text is built from the state itself, so this checks the rendering, not the
        // stub's values. nowData!! fails if the forecast has no current data.
        assertEquals(WeatherDataFormatter.tempFormatter(state.weatherData.nowData!!.temperature, state.userUnits),
            widget.findViewById<TextView>(R.id.temperatureText).text.toString())
        assertEquals(state.weatherData.nowData!!.summary, widget.findViewById<TextView>(R.id.labelText).text.toString())
    }
}
