package b3

import com.alrofen.barcelona.metrobusrodaliesbicing.R
import routes.RouteType

/**
 * The drawable of a stop marker's icon for a route type number.
 */
object StopIconFactory {
    fun iconFor(type: Int): Int = when (RouteType.fromInt(type)) {
        RouteType.BusMode -> R.drawable.app_ic_stop_bus
        else -> R.drawable.app_ic_stop_train
    }
}
