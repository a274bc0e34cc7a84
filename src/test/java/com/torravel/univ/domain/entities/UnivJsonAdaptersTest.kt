/*
 * Round-trips the Univ entity types through a Moshi instance built with no extra adapters, so the
 * short JSON keys checked here come from the types themselves. Each read test parses a sample and
 * checks the mapped fields. It then requires that writing the value and reading it again give an
 * equal value. The last two tests require a JsonDataException when a required key is absent.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UnivJsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun uiStopReadsAndWritesTheShortKeys() {
        // The stop id string under i is split at the underscore into agency and id, and config t 3
        // reads as BusMode.
        val json = """{"stop":{"i":"TMB_1","h":"1","n":"Catalunya","t":"41.38","g":"2.17"},""" +
            """"config":{"a":"TMB","t":3},""" +
            """"routes":[{"t":3,"i":"TMB_V15","h":"V15","c":"FF0000","n":"Barceloneta","mts":""" +
            """[{"ri":"TMB_V15","d":0,"h":"Tibidabo","sis":["TMB_1","TMB_2"],"shi":null}]}]}"""
        val adapter = moshi.adapter(UnivUiStop::class.java)

        val stop = adapter.fromJson(json)!!

        assertEquals("TMB", stop.stop.agency.agency)
        assertEquals("1", stop.stop.agency.id)
        assertEquals(UnivAgencyAndType("TMB", routes.RouteType.BusMode), stop.config)
        assertEquals(listOf("TMB_1", "TMB_2"), stop.routes[0].modelTrips[0].stopsAgencyAndIdStrings)
        assertEquals(stop, adapter.fromJson(adapter.toJson(stop)))
        assertTrue(adapter.toJson(stop).contains(""""stop":{"i":"TMB_1","h":"1","n":"Catalunya","t":"41.38","g":"2.17"}"""))
    }

    @Test
    fun realTimesReadAndWriteTheShortKeys() {
        // Extras under e may be null, and s values are read as Long seconds.
        val json = """{"si":"AMB_7","rtl":[{"r":"AMB_L94","h":"Castelldefels","l":[{"s":1700000000,"e":{"v":"1"}},{"s":1700000600,"e":null}]}]}"""
        val adapter = moshi.adapter(UnivSollaViaRealTimes2::class.java)

        val times = adapter.fromJson(json)!!

        assertEquals("AMB_7", times.stopAgencyAndIdString)
        assertEquals(UnivAgencyAndId("AMB", "L94"), times.stopInRouteRealTimesList[0].toAgencyAndId())
        assertEquals(listOf(1700000000L, 1700000600L), times.stopInRouteRealTimesList[0].realTimeArrivalDataList.map { it.arrivalTimeSeconds })
        assertEquals(mapOf("v" to "1"), times.stopInRouteRealTimesList[0].realTimeArrivalDataList[0].extras)
        assertEquals(times, adapter.fromJson(adapter.toJson(times)))
    }

    @Test
    fun agencyAndIdIsOneStringUnderI() {
        val adapter = moshi.adapter(UnivAgencyAndId::class.java)

        assertEquals("""{"i":"FGC_S1"}""", adapter.toJson(UnivAgencyAndId("FGC", "S1")))
        // Writing gives only the joined string under i, and reading skips the unknown key x.
        assertEquals(UnivAgencyAndId("FGC", "S1"), adapter.fromJson("""{"x":1,"i":"FGC_S1"}"""))
    }

    @Test(expected = JsonDataException::class)
    fun missingRequiredFieldIsRejected() {
        // Without si the read fails, so the stop id is a required key.
        moshi.adapter(UnivSollaViaRealTimes2::class.java).fromJson("""{"rtl":[]}""")
    }

    @Test(expected = JsonDataException::class)
    fun missingAgencyAndIdIsRejected() {
        moshi.adapter(UnivAgencyAndId::class.java).fromJson("""{}""")
    }
}
