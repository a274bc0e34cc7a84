/*
 * updateData replaces the rows, time zone, units and cell width together, then rebinds every cell.
 * Each bind reads those fields for its row. A null data argument empties the list. Until the first
 * update the defaults are UTC, SI units and wrap-content width.
 */
package app.weather.forecast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torravel.weather.domain.entities.HourData
import com.torravel.weather.domain.entities.NextHoursData
import com.torravel.weathersubmodule.databinding.ListItemNextHoursBinding
import com.torravel.weathersubmodule.domain.entities.Units
import com.torravel.weathersubmodule.lib.entities.WeatherDataFormatter

/**
 * The next hours, one cell each: hour, icon, temperature and chance of precipitation; six cells
 * share the given width.
 */
class NextHoursAdapter : RecyclerView.Adapter<NextHoursAdapter.ViewHolder>() {
    private var hours: List<HourData> = emptyList()
    private var timeZone = "UTC"
    private var units: Units = Units.SI
    private var itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    fun updateData(data: NextHoursData?, timeZone: String, units: Units, width: Int) {
        hours = data?.data.orEmpty()
        this.timeZone = timeZone
        this.units = units
        // Integer division: 1080 gives 180 per cell, so hours beyond the sixth scroll.
        itemWidth = width / 6
        notifyDataSetChanged()
    }

    /**
     * The cell is inflated unattached, and the RecyclerView adds it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemNextHoursBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hour = hours[position]
        // Reapplied on each bind, since recycled holders may carry an older width.
        holder.binding.root.layoutParams.width = itemWidth
        // The hour is formatted in the stored time zone.
        holder.binding.hourText.text = WeatherDataFormatter.hourOfDay(hour.unixTime, timeZone)
        holder.binding.weatherIcon.setImageResource(WeatherDataFormatter.icon(hour.iconId))
        holder.binding.temperatureText.text = WeatherDataFormatter.tempFormatter(hour.temperature, units)
        holder.binding.precipitationText.text = WeatherDataFormatter.precipitationProbability(hour.precipProbability)
    }

    override fun getItemCount() = hours.size

    class ViewHolder(val binding: ListItemNextHoursBinding) : RecyclerView.ViewHolder(binding.root)
}
