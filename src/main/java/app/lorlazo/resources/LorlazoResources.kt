/*
 * Maps the Lorlazo screens' view ids, layouts and map drawables to names the code reads. Each
 * value is a compile-time constant from the app's generated R class, so renaming a resource only
 * needs the matching line here.
 */
package app.lorlazo.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The Lorlazo tabs' resources, by the names the code reads.
 */
object IdResources {
    const val scheduleButton = R.id.scheduleButton
    const val scheduleImage = R.id.scheduleImage
    const val deviationButton = R.id.deviationButton
    const val deviationImage = R.id.deviationImage
}

object LayoutResources {
    const val mapPreviewLayout = R.layout.fragment_lorlazo_map_single
    const val lorlazoMapLayout = R.layout.fragment_lorlazo_map_double
    const val simpleLayout = R.layout.fragment_lorlazo_fares
    const val directTripLayout = R.layout.lorlazo_trip_direct
    /**
     * The three trip row layouts differ by transfer count: none, one or two.
     */
    const val singleTransferTripLayout = R.layout.lorlazo_trip_single_transfer
    const val doubleTransferTripLayout = R.layout.lorlazo_trip_double_transfer
}

object DrawableResources {
    const val schematicDrawable = R.drawable.lorlazo_schematic_map
    const val geographicDrawable = R.drawable.lorlazo_geographic_map
}
