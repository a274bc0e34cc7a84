package com.torravel.univ.domain.entities

/**
 * A home-screen widget that shows the times of one stop of one agency.
 */
data class UnivUserWidget(
    val appWidgetId: Int,
    val agencyAndType: UnivAgencyAndType,
    val agencyAndId: UnivAgencyAndId,
    val stopId: UnivAgencyAndId,
    val stopName: String
)
