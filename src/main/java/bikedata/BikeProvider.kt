/*
 * stations and statuses each go through fetch. fetch builds the feed URL, runs the blocking
 * request and the Gson parse on the io scheduler, and delivers the result on the Android main
 * thread. Single.fromCallable makes each subscription send its own request. A non-2xx reply or a
 * network failure reaches the subscriber as an IOException error.
 */
package bikedata

import com.alrofen.transit.bike.lib.dependencies.entities.BikeStationStatusResponse
import com.alrofen.transit.bike.lib.dependencies.entities.StationInformationResponse
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfo
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationStatus
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The bike-share stations and their live counts, read from the GBFS feed at baseUrl
 * (station_information and station_status). A station's status is 1 while it is in service and 0
 * (no data) otherwise.
 */
class BikeProvider(private val baseUrl: String, private val client: OkHttpClient = OkHttpClient()) {

    fun stations(): Single<List<BikeStationInfo>> = fetch("station_information") { json ->
        Gson().fromJson(json, StationInformationResponse::class.java).data.stations.map {
            // The station id fills both of the first two fields, and latitude and longitude become
            // strings.
            BikeStationInfo(it.station_id.toString(), it.station_id.toString(), it.name, it.lat.toString(), it.lon.toString())
        }
    }

    fun statuses(): Single<List<BikeStationStatus>> = fetch("station_status") { json ->
        Gson().fromJson(json, BikeStationStatusResponse::class.java).data.stations.map {
            // Any status text other than "IN_SERVICE", null included, gives 0.
            BikeStationStatus(it.station_id.toString(), it.station_id.toString(), if (it.status == "IN_SERVICE") 1 else 0,
                it.num_bikes_available, it.num_docks_available)
        }
    }

    /**
     * body!! assumes a successful response has a body; the parse runs inside use, so the response
     * is closed after it.
     */
    private fun <T : Any> fetch(document: String, parse: (String) -> T): Single<T> = Single.fromCallable {
        // trimEnd plus "/" gives exactly one slash: "feed/" and "feed" both become
        // "feed/station_status".
        client.newCall(Request.Builder().url(baseUrl.trimEnd('/') + "/" + document).build()).execute().use {
            if (!it.isSuccessful) throw IOException("$document: HTTP ${it.code}")
            parse(it.body!!.string())
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        /** The system property that points the feed at another server. */
        const val BASE_URL_PROPERTY = "bike.gbfs.url"
        const val DEFAULT_BASE_URL = "https://api.bsmsa.eu/ext/api/bsm/gbfs/v2/en/"
    }
}
