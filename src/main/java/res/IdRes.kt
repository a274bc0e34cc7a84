/*
 * Holds the weather views' ids as compile-time constants. Most names follow the layout ids, but
 * two of the names share one id.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's view ids, by the names the code reads.
 */
object IdRes {
    /**
     * Text fields of the current conditions: place, summary, temperatures, sun time and local
     * time.
     */
    const val locationText = R.id.locationText
    const val summaryText = R.id.summaryText
    const val temperatureText = R.id.temperatureText
    const val feelsLikeText = R.id.feelsLikeText
    const val maxTempText = R.id.maxTempText
    const val minTempText = R.id.minTempText
    const val sunTimeText = R.id.sunTimeText
    const val localTimeText = R.id.localTimeText
    /**
     * Icons beside the maximum, minimum, local time and sun texts.
     */
    const val maxTempIcon = R.id.maxTempIcon
    const val minTempIcon = R.id.minTempIcon
    const val localTimeIcon = R.id.localTimeIcon
    const val sunIcon = R.id.sunIcon
    /**
     * Both names resolve to R.id.frameContainer, so they find the same view in any layout that has
     * it and can't tell two containers apart.
     */
    const val map_container = R.id.frameContainer
    const val weatherContainer = R.id.frameContainer
    /**
     * Constraint guidelines, numbered as in the layouts.
     */
    const val guideline6 = R.id.guideline6
    const val guideline7 = R.id.guideline7
    const val guideline8 = R.id.guideline8
    const val guideline9 = R.id.guideline9
    const val guideline10 = R.id.guideline10
    /**
     * Views of the next two days' forecast and of the current description.
     */
    const val iv_tomorrow_weather = R.id.iv_tomorrow_weather
    const val iv_day_after_tomorrow_weather = R.id.iv_day_after_tomorrow_weather
    const val tv_current_description = R.id.tv_current_description
    /**
     * Sunrise and sunset icons and their texts.
     */
    const val iv_sunrise = R.id.iv_sunrise
    const val iv_now_launcher = R.id.iv_now_launcher
    const val tv_sunrise = R.id.tv_sunrise
    const val iv_sunset = R.id.iv_sunset
    const val tv_sunset = R.id.tv_sunset
    /**
     * Morning, evening and night rows with their felt temperatures.
     */
    const val tv_morning = R.id.tv_morning
    const val tv_morning_temperature_feels = R.id.tv_morning_temperature_feels
    const val tv_evening = R.id.tv_evening
    const val tv_evening_temperature_feels = R.id.tv_evening_temperature_feels
    const val iv_night = R.id.iv_night
    const val tv_night_temperature_feels = R.id.tv_night_temperature_feels
    /**
     * The temperature trend icon and its description.
     */
    const val iv_temperature_trend = R.id.iv_temperature_trend
    const val tv_trend_description = R.id.tv_trend_description
    const val guideline16 = R.id.guideline16
    const val tv_current_temperature = R.id.tv_current_temperature
    /**
     * Today block: its guidelines and the groups for the morning, evening, sun and fourth rows.
     */
    const val today_guideline1 = R.id.today_guideline1
    const val cl_morning = R.id.cl_morning
    const val cl_evening = R.id.cl_evening
    const val today_guideline2 = R.id.today_guideline2
    const val cl_sun = R.id.cl_sun
    const val cl_row4 = R.id.cl_row4
    /**
     * Header icons and title views.
     */
    const val iv_top_weather = R.id.iv_top_weather
    const val iv_launcher_icon = R.id.iv_launcher_icon
    const val tv_title = R.id.tv_title
    const val iv_title = R.id.iv_title
    const val today_guideline3 = R.id.today_guideline3
    const val iv_morning_weather = R.id.iv_morning_weather
    const val tv_morning_temperature = R.id.tv_morning_temperature
    const val iv_sun = R.id.iv_sun
    const val tv_sun = R.id.tv_sun
    /**
     * The gauge and readings for UV index, air quality and humidity, plus the weather alert.
     */
    const val iv_speed_gauge = R.id.iv_speed_gauge
    const val tv_uv_index = R.id.tv_uv_index
    const val tv_air_quality = R.id.tv_air_quality
    const val tv_humidity = R.id.tv_humidity
    const val iv_weather_alert = R.id.iv_weather_alert
    const val tv_weather_alert = R.id.tv_weather_alert
    /**
     * Today's icon, temperature and description.
     */
    const val iv_today_weather = R.id.iv_today_weather
    const val tv_today_temperature = R.id.tv_today_temperature
    const val tv_today_description = R.id.tv_today_description
    const val iv_uv_index = R.id.iv_uv_index
    const val tv_description = R.id.tv_description
    const val iv_humidity = R.id.iv_humidity
    /**
     * Views of a day row: degree, icon, title, day, minimum and maximum texts, with start and end
     * groups.
     */
    const val tv_degree = R.id.tv_degree
    const val icon_res = R.id.icon_res
    const val start_group = R.id.start_group
    const val title_text = R.id.title_text
    const val end_group = R.id.end_group
    const val day_text = R.id.day_text
    const val min_text = R.id.min_text
    const val max_text = R.id.max_text
    /**
     * Guidelines of that row, named as in its layout.
     */
    const val left_guideline = R.id.left_guideline
    const val right_guideline = R.id.right_guideline
    const val guidelineTemp = R.id.guidelineTemp
    const val guidelineTemppp = R.id.guidelineTemppp
    const val iv_current_weather = R.id.iv_current_weather
}
