// Stand-in for the app's backend: serves the app's HTTP API (Backend), the chat WebSocket at /wss,
// the push service (/push/*, PushHub) and an OSS-compatible object store (PUT/GET /<bucket>/<key>)
// on 127.0.0.1, all in memory.
// Run: java -cp <test class path> stubs.server.StandInServer [port]
package stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.parseQueryString
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.origin
import io.ktor.server.request.path
import io.ktor.server.request.receive
import io.ktor.server.request.receiveParameters
import io.ktor.server.response.header
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.close
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StandInServer private constructor() {
    val backend = Backend(BUCKET)
    private val objects = ConcurrentHashMap<String, Pair<ByteArray, String>>()
    private lateinit var server: EmbeddedServer<*, *>

    var port = 0
        private set
    val baseUrl get() = "http://127.0.0.1:$port/"
    val socketUrl get() = "ws://127.0.0.1:$port/wss"

    /** The last SMS/e-mail code sent to [account], or null. */
    fun lastCode(account: String): String? = backend.lastCode(account)

    /** Registers an account the way the app does (sendCode, then register); returns its user id. */
    fun seedUser(account: String, password: String): Int = backend.seedUser(account, password)

    /** Whether a device is bound to the push account [account] ("Push_<userId>"). */
    fun isPushBound(account: String): Boolean = backend.pushes.isBound(account)

    /** Sends a chat message as user [fromId] (delivered over [toId]'s open sockets). */
    fun sendMessage(fromId: Int, toId: Int, content: String, type: String = "text"): JsonObject =
        backend.sendMessage(fromId, toId, content, type)

    /** Publishes an announcement with [title] and [content]; returns its id. */
    fun publishNotice(title: String, content: String): Int = backend.publishNotice(title, content)

    fun stop() = server.stop(0, 1000)

    private fun serve(port: Int): StandInServer {
        server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                webSocket("/wss") {
                    val userId = backend.userFor(call.request.headers[HttpHeaders.Authorization])
                    if (userId == null) {
                        close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "请先登录"))
                        return@webSocket
                    }
                    val open = backend.sockets.getOrPut(userId) { ConcurrentHashMap.newKeySet() }
                    open += this
                    try {
                        for (frame in incoming) Unit
                    } finally {
                        open -= this
                    }
                }
                post("/push/{action}") { push(call) }
                get("/enterprise/Alists/getStsToken") { api(call) }
                // The agreement pages the app shows online (its bundled copies are for offline).
                get("/agreement/{title}.html") {
                    val title = call.parameters["title"]
                    call.respondText(
                        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>",
                        ContentType.Text.Html,
                    )
                }
                post("/{group}/{controller}/{action}") { api(call) }
                // The object store checks no signature on PUT or GET and ignores the Authorization
                // header, whereas OSS refuses unsigned or wrongly signed requests to a private
                // bucket.
                put("/{path...}") {
                    val bytes = call.receive<ByteArray>()
                    objects[objectKey(call)] = bytes to (call.request.headers[HttpHeaders.ContentType] ?: "application/octet-stream")
                    val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
                    call.response.header(HttpHeaders.ETag, "\"$md5\"")
                    call.response.header("x-oss-request-id", UUID.randomUUID().toString())
                    call.respondBytes(ByteArray(0), status = HttpStatusCode.OK)
                }
                get("/{path...}") {
                    val stored = objects[objectKey(call)]
                    if (stored == null) {
                        // A missing object gives a plain-text "NoSuchKey" body here, whereas OSS
                        // answers 404 with an XML error document whose Code element is NoSuchKey.
                        call.respondText("NoSuchKey", status = HttpStatusCode.NotFound)
                    } else {
                        call.respondBytes(stored.first, ContentType.parse(stored.second))
                    }
                }
            }
        }.start(wait = false)
        this.port = runBlocking { server.engine.resolvedConnectors().first().port }
        backend.baseUrl = baseUrl
        println("[stand-in server] listening on $baseUrl (socket $socketUrl)")
        return this
    }

    private suspend fun api(call: ApplicationCall) {
        val type = call.request.headers[HttpHeaders.ContentType]
        val text = call.receive<ByteArray>().decodeToString()
        val json = if (type?.startsWith("application/json") == true) {
            runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull()
        } else null
        val hasForm = type?.startsWith("application/x-www-form-urlencoded") == true
        val request = ApiRequest(
            call.request.path().trimStart('/'),
            if (hasForm) parseQueryString(text) else Parameters.Empty,
            hasForm,
            json,
            call.request.headers[HttpHeaders.Authorization],
            call.request.origin.remoteAddress,
        )
        call.respondText(backend.handle(request), ContentType.Application.Json)
    }

    /** The push service's calls (PushHub): register, bind, unbind, poll; form field deviceId. */
    private suspend fun push(call: ApplicationCall) {
        val form = call.receiveParameters()
        val device = form["deviceId"].orEmpty()
        try {
            val body = when (call.parameters["action"]) {
                "register" -> buildJsonObject { put("deviceId", backend.pushes.register()) }.toString()
                "bind" -> "{}".also { backend.pushes.bind(device, form["account"].orEmpty()) }
                "unbind" -> "{}".also { backend.pushes.unbind(device) }
                "poll" -> backend.pushes.poll(device)
                else -> throw ApiError(404, "no such call")
            }
            call.respondText(body, ContentType.Application.Json)
        } catch (e: ApiError) {
            call.respondText(e.message.orEmpty(), status = HttpStatusCode.fromValue(e.code))
        }
    }

    /** "<bucket>/<key>", from a path-style URL or a virtual-host one (Host "<bucket>.<endpoint>"). */
    private fun objectKey(call: ApplicationCall): String {
        val path = call.parameters.getAll("path").orEmpty().joinToString("/")
        val host = call.request.headers[HttpHeaders.Host].orEmpty()
        return if (host.startsWith("$BUCKET.")) "$BUCKET/$path" else path
    }

    companion object {
        const val BUCKET = "ygl-local"

        /** Starts a fresh server on 127.0.0.1:[port] (a free port when 0). */
        fun start(port: Int = 0): StandInServer = StandInServer().serve(port)

        @JvmStatic
        fun main(args: Array<String>) {
            start(args.firstOrNull()?.toInt() ?: 8080)
            Thread.currentThread().join()
        }
    }
}
