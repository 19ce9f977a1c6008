/*
 * Stand-in for the app's PHP backend, which cannot be had here. A small HTTP server on loopback
 * (the JDK's com.sun.net.httpserver and Gson) that serves the endpoints of VRTApiService from data
 * it holds in memory (Store), in the ApiResponse envelope, with bearer tokens that expire and renew.
 * Tests start it in-process; `main` starts it alone.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubBackend(port: Int = 0, val accessTokenTtlMillis: Long = 15 * 60_000L) {
    val store = Store()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** One function a PHP file of the backend; each lives in its own file beside this one. */
    private val endpoints: Map<String, (Call) -> Unit> = mapOf(
        "auth.php" to this::auth,
        "vehicles.php" to this::vehicles,
        "notes.php" to this::notes,
        "photos.php" to this::photos,
        "messages.php" to this::messages,
        "notifications.php" to this::notifications,
        "dashboard.php" to this::dashboard,
        "profile.php" to this::profile,
        "reports.php" to this::reports,
        "activity.php" to this::activity,
        "users.php" to this::users,
    )

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/v1/"

    fun start(): StubBackend {
        server.createContext("/api/v1/") { exchange -> exchange.use { handle(Call(it)) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(call: Call) {
        val endpoint = endpoints[call.path] ?: return call.send(404, mapOf("success" to false, "message" to "Not found"))
        val open = call.path == "auth.php" && call.action in setOf("login", "refresh") ||
            call.path == "photos.php" && call.action == "file"
        if (!open) {
            call.user = store.userForAccessToken(call.bearer, System.currentTimeMillis())
                ?: return call.send(401, mapOf("success" to false, "message" to "Unauthorized"))
        }
        synchronized(store) {
            try {
                endpoint(call)
            } catch (e: Exception) {
                call.send(500, mapOf("success" to false, "message" to (e.message ?: "Server error")))
            }
        }
    }

    companion object {
        val gson: Gson = GsonBuilder().create()
    }
}

/** One request and its answer. */
class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.path.removePrefix("/api/v1/")
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    val action: String? get() = query["action"]
    val bearer: String? = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    /** The signed-in user; set for every endpoint but login and refresh. */
    var user: StubUser? = null
    val me: StubUser get() = user!!

    val body: ByteArray by lazy { exchange.requestBody.readBytes() }

    /** The JSON body as a map; numbers arrive as Double. */
    @Suppress("UNCHECKED_CAST")
    val json: Map<String, Any?> by lazy {
        runCatching { StubBackend.gson.fromJson(String(body), Map::class.java) as Map<String, Any?>? }.getOrNull() ?: emptyMap()
    }

    fun str(key: String): String? = json[key]?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
    fun int(key: String): Int? = when (val v = json[key]) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }
    fun double(key: String): Double? = when (val v = json[key]) {
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull()
        else -> null
    }
    fun qint(key: String): Int? = query[key]?.toIntOrNull()

    /** The parts of a multipart/form-data body. */
    val parts: List<Part> by lazy { Part.parse(exchange.requestHeaders.getFirst("Content-Type") ?: "", body) }

    fun ok(data: Any? = null, message: String? = null) = send(200, mapOf("success" to true, "data" to data, "message" to message))

    /** A refused request: HTTP 200 with success=false, as the backend answers them. */
    fun fail(message: String, errors: Map<String, String>? = null) =
        send(200, mapOf("success" to false, "message" to message, "errors" to errors))

    fun send(status: Int, body: Map<String, Any?>) =
        sendBytes(status, "application/json; charset=utf-8", StubBackend.gson.toJson(body).toByteArray())

    fun sendBytes(status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}

/** One part of a multipart/form-data body. */
class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes)

    companion object {
        fun parse(contentType: String, body: ByteArray): List<Part> {
            val boundary = contentType.substringAfter("boundary=", "").trim('"')
            if (boundary.isEmpty()) return emptyList()
            val latin = String(body, Charsets.ISO_8859_1)
            return latin.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
                val headerEnd = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
                val headers = chunk.substring(0, headerEnd)
                val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
                val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
                Part(
                    name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "",
                    filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                    contentType = headers.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim(),
                    bytes = content.toByteArray(Charsets.ISO_8859_1),
                )
            }
        }
    }
}

/** Starts the stand-in alone: port from the first argument (default 8080). */
fun main(args: Array<String>) {
    val backend = StubBackend(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Backend stand-in at ${backend.baseUrl}")
}
