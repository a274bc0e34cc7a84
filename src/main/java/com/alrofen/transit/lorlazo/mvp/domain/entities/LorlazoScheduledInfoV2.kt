/*
 * Gson model of a schedule lookup between two stops on one date. It holds its route type and the
 * trips and transfers found.
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

import com.google.gson.annotations.SerializedName

/*
    Models
 */
data class LorlazoScheduledInfoV2(

    @SerializedName("oId")
    val originId: String,

    @SerializedName("dId")
    val destinationId: String,

    @SerializedName("d")
    val date: String,

    @SerializedName("rT")
    val routeType: RouteTypeV2

) {

    /**
     * These lists sit outside the constructor. They default to empty lists and are left out of the
     * data class equals, hashCode and copy.
     */
    @SerializedName("dT")
    var directTrips: List<LorlazoDirectTripV2> = ArrayList()

    @SerializedName("sTT")
    var singleTransferTrips: List<LorlazoSingleTransferTripV2> = ArrayList()

    @SerializedName("dTT")
    var doubleTransferTrips: List<LorlazoDoubleTransferTripV2> = ArrayList()

    @SerializedName("tfs")
    var transfers: List<String> = ArrayList()

    /**
     * Reads date by position: characters 6–7 are the day, 4–5 the month and 2–3 the year, joined
     * as day/month/year. A date shorter than eight characters throws.
     */
    fun getFormattedDate() : String {
        val day = this.date.substring(6, 8)
        val month = this.date.substring(4, 6)
        val year = this.date.substring(2, 4)

        return "${day}/${month}/${year}"
    }

    /**
     * Three singleton cases, matching the direct, single-transfer and double-transfer trip lists.
     */
    sealed class RouteTypeV2 {
        object Direct : RouteTypeV2()
        object SingleTransfer : RouteTypeV2()
        object DoubleTransfer : RouteTypeV2()
    }

}
