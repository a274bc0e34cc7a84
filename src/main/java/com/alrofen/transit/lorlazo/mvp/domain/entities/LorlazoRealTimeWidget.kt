/*
 * Links one app widget, by its integer id, to a stop id.
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

data class LorlazoRealTimeWidget(

        val stopId: String,

        val appWidgetId: Int

)
