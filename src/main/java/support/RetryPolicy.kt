/*
 * Turns a stream of failures into delay timers for retrying, with exponential backoff and a capped
 * number of attempts.
 */
package support

import io.reactivex.Flowable
import app.logging.LogFacade
import retrofit2.HttpException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

fun Flowable<Throwable>.retryWithBackoff(maxRetries: Int): Flowable<Long> {
    // Pairs each error with attempt 1 to maxRetries + 1; unknown-host and 504 errors rethrow at
    // once, and the extra number lets error maxRetries + 1 rethrow.
    return zipWith(Flowable.range(1, maxRetries + 1)) { error: Throwable, attempt: Int ->
        if (error is UnknownHostException || error is HttpException && error.code() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
            LogFacade.logError("OkHttp", "Retry error", error)
            throw error
        } else if (attempt > maxRetries) {
            LogFacade.logError("OkHttp", "Retry error", error)
            throw error
        } else {
            return@zipWith attempt
        }
    }
        .flatMap { retryCount ->
            val exponentialBackoff = Math.pow(2.0, retryCount.toDouble()).toLong()
            return@flatMap Flowable.timer(exponentialBackoff, TimeUnit.SECONDS)
        }
}
