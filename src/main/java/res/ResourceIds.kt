package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object ResourceIds {
    val mapView: Int get() = R.id.mapView
}
