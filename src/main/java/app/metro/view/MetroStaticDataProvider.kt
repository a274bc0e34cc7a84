/*
 * Supplies metro raw resource ids to StaticDataProvider: fixed ids for stops, lines and
 * intersections, and per-line frequency, bounds and path ids looked up by a built name.
 */
package app.metro.view

import android.content.Context
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.shared.mvp.domain.entities.core.Direction
import com.alrofen.transit.shared.mvp.domain.entities.core.TransitType
import transit.dependencies.StaticDataProvider

class MetroStaticDataProvider(context: Context) : StaticDataProvider(context, TransitType.Metro) {

    private val stopsRawId: Int = R.raw.metro_stops_20190606
    private val linesRawId: Int = R.raw.metro_lines_20190606
    private val intersectionsRawId: Int = R.raw.metro_intersections_20190606

    override fun getFrequencyResId(context: Context, lineId: String, direction: Direction): Int {
        // Dots in the line id become "x", so line "1.2" in DirA looks up "metro_freqs_1x2_dira_"
        // plus the fixed suffix. Any other direction uses "dirb", and Android's getIdentifier
        // returns 0 when no such resource exists.
        return context.resources.getIdentifier("metro_freqs_${lineId.replace(".", "x")}_${if (direction == Direction.DirA) "dira" else "dirb"}_20190606", "raw", context.packageName)
    }

    override fun getBoundsResId(context: Context, lineId: String, byId: Boolean): Int {
        // The name always uses "dira", and byId does not change it.
        return context.resources.getIdentifier("metro_bounds_${lineId.replace(".", "x")}_dira_20190606", "raw", context.packageName)
    }

    override fun getPathResId(context: Context, lineId: String, byId: Boolean): Int {
        return context.resources.getIdentifier("metro_paths_${lineId.replace(".", "x")}_dira_20190606", "raw", context.packageName)
    }

    override val linesResId = linesRawId

    override val stopsResId = stopsRawId

    override val intersectionsResId = intersectionsRawId
}
