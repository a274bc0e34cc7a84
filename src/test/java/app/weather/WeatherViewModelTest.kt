/*
 * Checks WeatherViewModel inside a WeatherKoin scope, and use closes that scope even when an
 * assertion fails. Both tests poll with WeatherKoin.idleUntil until uiState leaves Loading, and
 * only then read the settled state. A normal fetch must end in Success with the city's forecast
 * and US units. An out-of-range latitude must end in NoData.
 */
package app.weather

import androidx.test.core.app.ApplicationProvider
import app.weather.state.NotificationState
import app.weather.state.WeatherDetailState
import app.weather.state.WeatherViewModel
import com.torravel.weathersubmodule.domain.entities.Units
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.fragment.app.FragmentActivity

@RunWith(RobolectricTestRunner::class)
class WeatherViewModelTest {
    @Test
    @Config(qualifiers = "en-rUS")
    fun fetchesTheCityForecastInTheLocaleUnits() = WeatherKoin(ApplicationProvider.getApplicationContext()).use {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = activity.getViewModel<WeatherViewModel>()
        WeatherKoin.idleUntil { viewModel.uiState.value !is WeatherDetailState.Loading }

        val state = viewModel.uiState.value as WeatherDetailState.Success
        assertEquals("41.39", state.weatherData.latitude)
        assertEquals(Units.US, state.userUnits)
        assertTrue(state.weatherData.nextHoursData!!.data.size == 24)
        assertEquals(NotificationState.Enabled("Barcelona"), viewModel.notificationState.value)
    }

    @Test
    fun anErrorResponseGivesNoData() = WeatherKoin(ApplicationProvider.getApplicationContext(), latitude = "91").use {
        // Resolved straight from the global Koin context, with no activity involved.
        val viewModel = GlobalContext.get().get<WeatherViewModel>()
        WeatherKoin.idleUntil { viewModel.uiState.value !is WeatherDetailState.Loading }

        assertEquals(WeatherDetailState.NoData, viewModel.uiState.value)
    }
}
