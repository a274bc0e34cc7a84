/*
 * Gives StaticDataProvider the Lorlazo data. The lines and stops resource ids come from
 * TransitResources, while the frequency, bounds, path and intersections ids are 0 for every
 * argument.
 */
package app.lorlazo

import android.content.Context
import com.alrofen.transit.shared.mvp.domain.entities.core.Direction
import com.alrofen.transit.shared.mvp.domain.entities.core.TransitType
import app.lorlazo.resources.TransitResources
import transit.dependencies.StaticDataProvider

class LorlazoTransit(context: Context) : StaticDataProvider(context, TransitType.Lorlazo) {
    /**
     * These are custom getters, so TransitResources is read again on each access.
     */
    override val linesResId get() = TransitResources.linesResId
    override val stopsResId get() = TransitResources.stopsResId
    override fun getFrequencyResId(context: Context, lineId: String, direction: Direction) = 0
    override fun getBoundsResId(context: Context, lineId: String, trim: Boolean) = 0
    override fun getPathResId(context: Context, lineId: String, trim: Boolean) = 0
    override val intersectionsResId get() = 0

  }
