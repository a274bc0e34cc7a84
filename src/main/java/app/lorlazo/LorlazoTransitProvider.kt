/*
 * Gives StaticDataProvider the resource ids for the Lorlazo transit type. Lines and stops come
 * from raw resources looked up by name, and the frequency, bounds, path and intersections ids are
 * all 0.
 */
package app.lorlazo

import android.content.Context
import com.alrofen.transit.shared.mvp.domain.entities.core.Direction
import com.alrofen.transit.shared.mvp.domain.entities.core.TransitType
import transit.dependencies.StaticDataProvider

class LorlazoTransitProvider(context: Context) :
    StaticDataProvider(context, TransitType.Lorlazo) {

    /**
     * The id is looked up again on each read; getIdentifier returns 0 when no raw resource has
     * that name.
     */
    override val linesResId: Int get() = context.resources.getIdentifier(
        "lorlazo_lines_real_time",
        "raw",
        context.packageName
    )

    override val stopsResId: Int get() = context.resources.getIdentifier(
        "lorlazo_stops_real_time",
        "raw",
        context.packageName
    )

    override fun getFrequencyResId(context: Context, lineId: String, direction: Direction): Int = 0

    override fun getBoundsResId(context: Context, lineId: String, isOpen: Boolean): Int = 0

    override fun getPathResId(context: Context, lineId: String, isOpen: Boolean): Int = 0

    override val intersectionsResId: Int get() = 0

}
