/*
 * bind keeps the widget view, sets its click action and clears it to placeholders, and render
 * fills it from the weather data. Both render and resetToPlaceholders do nothing until bind has
 * run. Child views are looked up by id on every call.
 */
package app.weather.forecast

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.domain.entities.Units
import com.torravel.weathersubmodule.lib.entities.WeatherDataFormatter
import resources.DrawableRes
import resources.IdRes

/**
 * Shows the current weather in the home screen's mini widget (include_mini_widget): icon,
 * temperature, summary, today's maximum and minimum.
 */
class WeatherWidgetBinder {
    /**
     * Null until bind; a later bind replaces it.
     */
    private var widget: ConstraintLayout? = null

    fun bind(weatherWidget: ConstraintLayout, onClick: () -> Unit) {
        widget = weatherWidget
        weatherWidget.setOnClickListener { onClick() }
        resetToPlaceholders()
    }

    fun render(weatherData: WeatherData, units: Units) {
        // A render before bind returns silently.
        val view = widget ?: return
        // nowData and todayData may be null, and the formatter is given the null values.
        view.findViewById<ImageView>(IdRes.firstIcon).setImageResource(WeatherDataFormatter.icon(weatherData.nowData?.iconId))
        view.findViewById<TextView>(IdRes.temperatureText).text =
            WeatherDataFormatter.tempFormatter(weatherData.nowData?.temperature, units)
        view.findViewById<TextView>(IdRes.labelText).text = WeatherDataFormatter.asIs(weatherData.nowData?.summary)
        // valueText shows today's maximum and unitText today's minimum, so these ids do not match
        // their contents.
        view.findViewById<TextView>(IdRes.valueText).text =
            WeatherDataFormatter.tempFormatter(weatherData.todayData?.tempMax, units)
        view.findViewById<TextView>(IdRes.unitText).text =
            WeatherDataFormatter.tempFormatter(weatherData.todayData?.tempMin, units)
    }

    /**
     * The undefined icon, and asIs(null) as the text of all four text views.
     */
    fun resetToPlaceholders() {
        val view = widget ?: return
        view.findViewById<ImageView>(IdRes.firstIcon).setImageResource(DrawableRes.ic_undefined)
        listOf(IdRes.temperatureText, IdRes.labelText, IdRes.valueText, IdRes.unitText).forEach {
            view.findViewById<TextView>(it).text = WeatherDataFormatter.asIs(null)
        }
    }
}
