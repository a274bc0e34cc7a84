/*
 * updateData replaces the rows, time zone, units and cell width together, then rebinds every cell,
 * and onBindViewHolder reads these fields for each row. Until the first update the adapter shows
 * no rows, with the UTC zone, SI units and wrap-content width as defaults. A null data argument
 * empties the list.
 */
package app.weather.forecast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torravel.weather.domain.entities.DayData
import com.torravel.weather.domain.entities.NextDaysData
import com.torravel.weathersubmodule.databinding.ListItemNextDaysBinding
import com.torravel.weathersubmodule.domain.entities.Units
import com.torravel.weathersubmodule.lib.entities.WeatherDataFormatter

/**
 * The next days, one cell each: day name, icon, and the maximum and minimum in their temperature
 * colours; four cells share the given width.
 */
class NextDaysAdapter : RecyclerView.Adapter<NextDaysAdapter.ViewHolder>() {
    private var days: List<DayData> = emptyList()
    private var timeZone = "UTC"
    private var units: Units = Units.SI
    private var itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Integer division: a width of 1080 gives 270 per cell, whatever the number of days, so more
     * than four days scroll past the width.
     */
    fun updateData(data: NextDaysData?, timeZone: String, units: Units, width: Int) {
        days = data?.data.orEmpty()
        this.timeZone = timeZone
        this.units = units
        itemWidth = width / 4
        notifyDataSetChanged()
    }

    /**
     * attachToParent is false because the RecyclerView attaches the cell itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemNextDaysBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = days[position]
        val context = holder.binding.root.context
        // Set on every bind, since recycled holders may come from before the last width change.
        holder.binding.root.layoutParams.width = itemWidth
        // Names and day numbers are formatted in the stored time zone, not the device's.
        holder.binding.titleText.text = WeatherDataFormatter.dayNameAndDay(context, day.unixTime, timeZone)
        holder.binding.dayText.text = WeatherDataFormatter.dayOfMonth(day.unixTime, timeZone)
        holder.binding.icon.setImageResource(WeatherDataFormatter.icon(day.iconId))
        holder.binding.maxText.text = WeatherDataFormatter.tempFormatter(day.tempMax, units)
        // The colour depends only on the temperature value, not on the units it is shown in.
        holder.binding.maxText.setTextColor(WeatherDataFormatter.tempColorInt(context, day.tempMax))
        holder.binding.minText.text = WeatherDataFormatter.tempFormatter(day.tempMin, units)
        holder.binding.minText.setTextColor(WeatherDataFormatter.tempColorInt(context, day.tempMin))
    }

    override fun getItemCount() = days.size

    class ViewHolder(val binding: ListItemNextDaysBinding) : RecyclerView.ViewHolder(binding.root)
}
