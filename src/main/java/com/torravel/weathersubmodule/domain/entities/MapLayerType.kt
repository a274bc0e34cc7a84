/*
 * Lists the weather map layers as a closed set of singleton objects, each holding one fixed code
 * string. A `when` over the subclasses can stay exhaustive, and whoever builds a map request reads
 * `code` from the chosen layer.
 */
package com.torravel.weathersubmodule.domain.entities

/**
 * `code` is the only data a layer holds. Two layers compare equal only when they are the same
 * object, whatever their codes are.
 */
sealed class MapLayerType(val code: String) {
    object ConvectivePrecipitation : MapLayerType("PAC0")
    object PrecipitationIntensity : MapLayerType("PR0")
    object AccumulatedPrecipitation : MapLayerType("PA0")
    object AccumulatedPrecipitationRain : MapLayerType("PAR0")
    object AccumulatedPrecipitationSnow : MapLayerType("PAS0")
    object DepthOfSnow : MapLayerType("SD0")
    object WindSpeedAt10meters : MapLayerType("WS10")
    object WindSpeedAndDirection : MapLayerType("WND")
    object AtmosphericPressureOnMeanSeaLevel : MapLayerType("APM")
    object AirTemperatureAt2meters : MapLayerType("TA2")
    object TemperatureOfDewPoint : MapLayerType("TD2")
    object SoilTemperatureMinus10cm : MapLayerType("TS0")
    object SoilTemperaturePlus10cm : MapLayerType("TS10")
    object RelativeHumidity : MapLayerType("HRD0")
    object Cloudiness : MapLayerType("CL")
}
