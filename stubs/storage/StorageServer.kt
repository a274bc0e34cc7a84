// Stand-in for the app's storage server (https://storage.app.example): serves the files under
// stubs/storage/files (updater JSON, terms and privacy pages) over HTTP on 127.0.0.1.
package stubs.storage

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StorageServer(private val root: File = File("stubs/storage/files")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The base URL to use in place of https://storage.app.example/. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StorageServer {
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path.removePrefix("/")).canonicalFile
            val found = file.isFile && file.path.startsWith(root.canonicalPath)
            val body = if (found) file.readBytes() else "Not found".toByteArray()
            val type = when (file.extension) { "json" -> "application/json"; "html" -> "text/html"; else -> "text/plain" }
            exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
            exchange.sendResponseHeaders(if (found) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)
}
