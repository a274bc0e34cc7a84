package app.favorites.firestore

import android.view.View
import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes

/**
 * Fills one row of a stop's line times.
 */
interface MetroLineTimesBinding {
    fun bind(view: View, item: MetroLineTimes)
}
