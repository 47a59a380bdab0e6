// Stand-in for the bank's REST backend (apiUrl + "v004/<Controller>/<action>[/key/value...]", JSON):
// a small HTTP server on this machine (127.0.0.1) that routes the app's requests to Handlers, which
// compute each answer from BankState. Start: main(args) with [port] [data file].
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/** One answer: the HTTP status and the JSON body, none for 204; [text] and [headers] for a body that is not JSON. */
class Reply(val status: Int, val body: JsonElement? = null, val text: String? = body?.toString(), val headers: Map<String, String> = emptyMap())

/**
 * One request as the handlers see it; [token] is the caller's valid session token, if any, and
 * [presented] the token it sent (a device's temporary token before activation ends).
 */
class Call(
    val method: String,
    val params: List<String>,
    val query: Map<String, String>,
    val body: JsonObject,
    val token: String?,
    val userAgent: String? = null,
    val presented: String? = null,
)

/** The error body that the app's ErrorInterceptor decodes (ErrorListResponse of ErrorResponse). */
fun errorReply(status: Int, code: Int, description: String, field: String? = null) = Reply(
    status,
    buildJsonObject {
        put("errors", JsonArray(listOf(buildJsonObject {
            put("error", JsonPrimitive(code))
            put("error_description", JsonPrimitive(description))
            field?.let { put("field", JsonPrimitive(it)) }
        })))
    },
)

class BackendServer(
    private val port: Int = DEFAULT_PORT,
    seed: JsonObject = loadSeed(File(System.getProperty("stubs.backend.data") ?: "stubs/backend/data.json")),
) {
    /** [device]: also open to a device's temporary token, before login (the activation's confirmation). */
    private class Route(val method: String, val pattern: Regex, val public: Boolean, val handle: (Call) -> Reply, val device: Boolean = false)

    val state = BankState(seed)
    private val handlers = Handlers(state)
    private var server: HttpServer? = null
    private var requestCount = 0L

    private val routes = listOf(
        Route("POST", Regex("v004/Session/create"), true, handlers::createSession),
        Route("POST", Regex("v004/Session/extend"), false, handlers::extendSession),
        Route("GET", Regex("v004/Users/profile"), false, handlers::userProfile),
        Route("POST", Regex("v004/Users/passwordType"), true, handlers::passwordType),
        Route("POST", Regex("v004/Users/behaviour"), true, handlers::behaviour),
        Route("GET", Regex("v004/Skeleton/dashboard"), false, handlers::dashboardSkeleton),
        Route("GET", Regex("v004/Accounts/details"), false, handlers::accounts),
        Route("POST", Regex("v004/Transfers/history"), false, handlers::history),
        Route("GET", Regex("v004/Transfers/details/id/([^/]+)"), false, handlers::historyItem),
        Route("POST", Regex("v004/Transfers/domestic"), false, handlers::domesticTransfer),
        Route("PUT", Regex("v004/Confirmations/confirm/uuid/([^/]+)"), false, handlers::confirm, device = true),
        Route("DELETE", Regex("v004/Confirmations/cancel/uuid/([^/]+)"), false, handlers::cancel, device = true),
        Route("POST", Regex("v004/Confirmations/renew/uuid/([^/]+)"), false, handlers::renew, device = true),
        Route("POST", Regex("v004/Blik/getTicket"), true, handlers::blikTicket),
        Route("GET", Regex("v004/Cards/details"), false, handlers::cards),
        Route("PUT", Regex("v004/Cards/edit/id/([^/]+)"), false, handlers::editCard),
        Route("GET", Regex("v004/Mobile/appInfo"), true, handlers::appInfo),
        Route("POST", Regex("v004/Mobile/newDevice"), true, handlers::newDevice),
        Route("GET", Regex("v004/Mobile/details"), false, handlers::mobileDetails),
        Route("PUT", Regex("v004/Mobile/device/id_device/([^/]+)"), false, handlers::selectDevice),
        Route("DELETE", Regex("v004/Mobile/device/id_device/([^/]+)"), false, handlers::deleteDevice, device = true),
        Route("GET", Regex("v004/Agreements/lists/functionality/([^/]+)"), true, handlers::agreements),
        Route("POST", Regex("v004/Mobile/addDevice"), true, handlers::addDevice),
        Route("POST", Regex("v004/Mobile/authorization"), true, handlers::mobileAuthorization),
        Route("GET", Regex("v004/StartScreen/info/id_device/([^/]+)"), true, handlers::startScreenInfo),
        Route("GET", Regex("v004/Translations/list"), true, handlers::translations),
    )

    /** The base URL that the app's square.api.url setting takes. */
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): BackendServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                try {
                    respond(exchange, answer(exchange))
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange): Reply = synchronized(state) {
        val path = exchange.requestURI.rawPath.trim('/')
        val method = exchange.requestMethod
        val candidates = routes.filter { it.pattern.matches(path) }
        val route = candidates.firstOrNull { it.method == method }
            ?: return if (candidates.isEmpty()) errorReply(404, 0, "No such endpoint: $path")
            else errorReply(405, 0, "$method not allowed on $path")
        val now = System.currentTimeMillis()
        val presented = bearerToken(exchange)
        val known = presented != null && presented in state.sessions
        val session = state.validSession(presented, now)
        if (session == null && !route.public && !(route.device && state.deviceByToken(presented) != null)) {
            // USER_SESSION_EXPIRED for a session that has run out, USER_SESSION_INVALID otherwise
            return errorReply(401, if (known) 10012 else 10011, "No valid session")
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = runCatching { if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject }
            .getOrElse { return errorReply(400, 0, "Body is not a JSON object") }
        val params = route.pattern.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
        route.handle(Call(method, params, query(exchange), body, session?.token, exchange.requestHeaders.getFirst("User-Agent"), presented))
    }

    // The app sends the token as "Authorization: Bearer", "Identifier" and "X-Identifier".
    private fun bearerToken(exchange: HttpExchange): String? {
        val headers = exchange.requestHeaders
        return headers.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            ?: headers.getFirst("Identifier") ?: headers.getFirst("X-Identifier")
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun respond(exchange: HttpExchange, reply: Reply) {
        // The app attaches X-Hash-Log to the errors it reports.
        exchange.responseHeaders.add("X-Hash-Log", "stub-${++requestCount}")
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        val bytes = reply.text?.encodeToByteArray()
        if (bytes == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            if (reply.body != null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        const val DEFAULT_PORT = 8089

        fun loadSeed(file: File): JsonObject = Json.parseToJsonElement(file.readText()).jsonObject
    }
}

fun main(args: Array<String>) {
    val plain = args.filterNot { it.startsWith("--") }
    val port = plain.getOrNull(0)?.toInt() ?: BackendServer.DEFAULT_PORT
    val seed = plain.getOrNull(1)?.let { BackendServer.loadSeed(File(it)) }
    val server = (if (seed != null) BackendServer(port, seed) else BackendServer(port)).start()
    println("Backend stand-in listening on ${server.baseUrl}")
}
