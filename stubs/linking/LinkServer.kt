// Stand-in for the cloud function that links a subscription across the company's apps
// (https://functions.example/linkSubscription) on 127.0.0.1. It checks the bearer token against the
// uid (the Firebase Auth stand-in's tokens are "token-<uid>"), then answers from its records under
// its data folder: providers.csv (app id, app whose subscription gives it benefits), subscriptions.csv
// (uid, app id the user is subscribed in) and linked.csv (uid, app id already linked), to which it
// adds, in memory, the links it makes.
package stubs.linking

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class LinkServer(private val data: File = File("stubs/linking")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The base URL to use in place of https://functions.example/. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    private fun rows(name: String): List<List<String>> = File(data, name).takeIf { it.isFile }?.readLines()
        ?.filter { it.isNotBlank() && !it.startsWith("#") }?.map { it.split(",").map(String::trim) }.orEmpty()

    private val linked = rows("linked.csv").map { it[0] to it[1] }.toMutableSet()

    private fun status(appId: String, uid: String): String {
        val providers = rows("providers.csv").filter { it[0] == appId }.map { it[1] }
        if (providers.isEmpty()) return "AppWithoutBenefitsProvider"
        if ((uid to appId) in linked) return "AlreadyLinked"
        if (rows("subscriptions.csv").none { it[0] == uid && it[1] in providers }) return "SubscriptionNotFound"
        linked += uid to appId
        return "LinkSuccess"
    }

    fun start(): LinkServer {
        server.createContext("/linkSubscription") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
            val uid = query["uid"].orEmpty()
            val appId = query["appId"].orEmpty()
            val authorized = uid.isNotEmpty() && exchange.requestHeaders.getFirst("Authorization") == "Bearer token-$uid"
            val (code, body) = when {
                !authorized -> 401 to "{\"error\": \"Unauthorized\"}"
                appId.isEmpty() -> 400 to "{\"error\": \"appId missing\"}"
                else -> synchronized(this) { 200 to "{\"message\": \"${status(appId, uid)}\"}" }
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)
}
