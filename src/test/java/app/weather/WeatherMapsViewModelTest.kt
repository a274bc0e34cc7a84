package app.weather

import android.os.Looper
import app.weather.state.MapUiState
import app.weather.state.WeatherMapsViewModel
import com.torravel.weathersubmodule.domain.entities.MapLayerType
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import transit.dependencies.TimeProvider

@RunWith(RobolectricTestRunner::class)
class WeatherMapsViewModelTest {
    private val clock = object : TimeProvider {
        override fun now(): Instant = Instant.ofEpochSecond(3 * 3600 + 100)
        override fun zone(): ZoneId = ZoneId.of("UTC")
    }

    @Before
    fun quiet() = WeatherKoin.quietLogs()

    private fun WeatherMapsViewModel.state() = runBlocking { uiState.first() as MapUiState.Data }

    @Test
    fun playbackStepsThroughTheHoursAndPauses() {
        val viewModel = WeatherMapsViewModel(clock)
        viewModel.onPlayerPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals(MapUiState.Data(MapLayerType.ConvectivePrecipitation, 6, 3 * 3600L + 6 * 3600, true), viewModel.state())

        viewModel.onPlayerPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals(MapUiState.Data(MapLayerType.ConvectivePrecipitation, 6, 3 * 3600L + 6 * 3600, false), viewModel.state())
    }

    @Test
    fun choosingALayerKeepsTheStep() {
        val viewModel = WeatherMapsViewModel(clock)
        viewModel.onStepSelected(9)
        viewModel.onLayerSelected(MapLayerType.Cloudiness)
        assertEquals(MapUiState.Data(MapLayerType.Cloudiness, 9, 3 * 3600L + 9 * 3600, false), viewModel.state())
    }
}
