/*
 * Gets live departures for a stop by posting a form request and scraping the departure rows out of
 * the returned HTML with Jsoup. getRealTimes wraps the blocking fetch-then-parse chain in a Single
 * that runs on the io scheduler and reports on the main thread. A network failure, a non-success
 * status, a missing table or fewer than two rows each end as a NoSuchElementException error.
 * Parsed rows are returned only on success.
 */
package app.lorlazo

import android.content.Context
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoLineTimes
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import contracts.CercaniasRealTimeRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import app.logging.LogFacade
import java.io.IOException
import java.util.ArrayList
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.jsoup.Jsoup

class LorlazoRealTimeRepositoryImpl(
    context: Context
) : CercaniasRealTimeRepository {

    /**
     * Single.create also routes any exception thrown while fetching or parsing to onError, so
     * callers get an error rather than a crash.
     */
    override fun getRealTimes(stopId: String): Single<LorlazoRealTimeData> {
        return Single.create<LorlazoRealTimeData> { emitter -> emitRealTimeData(stopId, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun emitRealTimeData(stopId: String, emitter: SingleEmitter<LorlazoRealTimeData>) {
        val rawHtml = fetchRawHtml(stopId)
        val times = parseRealTimeData(rawHtml, stopId)
        if (times != null) {
            emitter.onSuccess(times)
        } else {
            emitter.onError(NoSuchElementException("Lorlazo Times are null"))
        }
    }

    /**
     * A new client is built on every call, with 30-second read and write timeouts, and the stop id
     * is put into both the form body and the referer.
     */
    private fun fetchRawHtml(stationId: String): String? {
        val client = OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)

            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }.build()

        val mediaType = "application/x-www-form-urlencoded".toMediaType()
        val body =
            "station=$stationId&dest=&previous=1&showLorlazo=true&showOtros=false&iframe=false&isNative=true"
                .toRequestBody(mediaType)
        // The endpoint can be overridden through a JVM system property and otherwise uses the
        // default given here.
        val request = Request.Builder()
            .url(System.getProperty("lorlazo.departures.url", "https://elcanoweb.adif.es/departures/reload"))
            .post(body)
            .addHeader("host", "elcanoweb.adif.es")
            .addHeader("authorization", "Basic <BASIC_AUTH_CREDENTIALS>")
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .addHeader("accept-language", "es-ES, en-US;q=0.8")
            .addHeader(
                "referer",
                "https://elcanoweb.adif.es/departures/list?station=$stationId&dest=&date=&previous=1&showLorlazo=true&showOtros=false&isNative=true"
            )
            .addHeader("accept", "*/*")
            .addHeader("origin", "https://elcanoweb.adif.es")
            .addHeader("x-requested-with", "XMLHttpRequest")
            .addHeader("cache-control", "no-cache")
            .build()
        try {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            // On success the body is read fully as a string; failures are logged and turned into
            // null, which the caller reports as missing data.
            if (response.isSuccessful) {
                return response.body!!.string()
            } else {
                LogFacade.logWarning("getRawHtml not successful")
                response.close()
            }
        } catch (e: IOException) {
            LogFacade.logException("getRawHtml exception", e)
        }
        return null
    }

    private fun parseRealTimeData(rawHtml: String?, stopId: String): LorlazoRealTimeData? {
        if (rawHtml == null) return null

        val doc = Jsoup.parse(rawHtml)
        // The rows must sit in a plan-table element nested inside table-mobile-landscape; if
        // either is missing, the result is null.
        val table = doc.getElementById("table-mobile-landscape")?.getElementById("plan-table")
            ?: return null

        val elements = table.getElementsByTag("tr")
        // Row 0 is treated as the header, so at least one data row is required.
        if (elements.isEmpty() || elements.size < 2) return null

        var lines = ArrayList<LorlazoLineTimes>()

        // The column layout depends on whether the third header reads "Destino"
        val titleElements = elements[0].getElementsByTag("th")
        val destinationIndex = 2
        val lineIndex = 0
        val minutesIndex = 4
        val scheduledIndex = 3
        // If the third header cell reads "Destino", the new layout is used: destination from td 0,
        // line from td 2, scheduled time from td 1, and no minutes. Otherwise destination comes
        // from td 0, line from td 1, scheduled time from td 3 and minutes from td 4. A header with
        // fewer than three th cells throws here, outside the row try.
        val isNew = titleElements[destinationIndex].text() == "Destino"

        // Every row is visited, the header included; a row without enough td cells throws and is
        // skipped silently, so a header made only of th cells adds nothing.
        elements.forEach { element ->
            try {
                val destination: String
                val line: String
                val scheduled: String
                val minutes: String

                if (isNew) {
                    destination = element.getElementsByTag("td")[lineIndex].text()
                    line = element.getElementsByTag("td")[destinationIndex].text()
                    scheduled = element.getElementsByTag("td")[scheduledIndex - 2].text()
                    minutes = ""
                } else {
                    destination = element.getElementsByTag("td")[lineIndex].text()
                    line = element.getElementsByTag("td")[destinationIndex - 1].text()
                    scheduled = element.getElementsByTag("td")[scheduledIndex].text()
                    minutes = element.getElementsByTag("td")[minutesIndex].text()
                }
                lines.add(
                    LorlazoLineTimes(
                        minutes,
                        destination,
                        line,
                        scheduled
                    )
                )
            } catch (e: Exception) {
            }
        }
        // If every row was skipped, this still succeeds, with an empty list.
        return LorlazoRealTimeData(stopId, lines)
    }

}
