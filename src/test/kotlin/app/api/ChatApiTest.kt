/*
 * Runs KtorfitChatApi over a real CIO client against an in-process JDK HttpServer on a loopback
 * port. The server's one handler records each request and answers with the JSON registered for its
 * path. A test fills replies, calls the API, then checks the recorded request and the decoded
 * result or the raised ApiException.
 */
package app.api

import app.announcement.flow.OssTokenFetcher
import auth.AuthorizationProvider
import com.sun.net.httpserver.HttpServer
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.FlowConverterFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import setup.HttpClientSetup
import java.net.InetSocketAddress
import java.net.URLDecoder

/** ChatApi built as ModuleProvider bindings 6 and 7 build it, against a local server. */
@RunWith(RobolectricTestRunner::class)
class ChatApiTest {
    /**
     * One entry per request, in arrival order: method, path, URL-decoded body, and the
     * Authorization header ("" when absent).
     */
    private val requests = mutableListOf<List<String>>()
    /**
     * Maps a path to its JSON reply. getValue throws for a path with no reply, so each test
     * registers its paths before making the call.
     */
    private val replies = mutableMapOf<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Decoding lets the form be compared as "user_id[]=3&user_id[]=5" rather than with
            // percent-escaped brackets.
            requests += listOf(exchange.requestMethod, exchange.requestURI.path, URLDecoder.decode(body, "UTF-8"),
                exchange.requestHeaders.getFirst("Authorization").orEmpty())
            val reply = replies.getValue(exchange.requestURI.path).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact length must be sent first. use then closes the body, which completes the
            // exchange.
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        start()
    }
    /**
     * The first test expects the Authorization header to equal this token exactly.
     */
    private val authorizationProvider = AuthorizationProvider().apply { token = "tok-1" }
    private val api = run {
        val httpClient = HttpClient(CIO, HttpClientSetup(27))
        httpClient.plugin(HttpSend).intercept(authorizationProvider::intercept)
        val ktorfit = Ktorfit.Builder()
            .httpClient(httpClient)
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .converterFactories(FlowConverterFactory())
            .build()
        KtorfitChatApi(ktorfit)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun fetchByIdsPostsFormWithTokenAndDecodesEnvelope() = runBlocking {
        replies["/enterprise/Uinfo/getInfo"] = """{"code":0,"msg":"ok","count":null,"page":null,"extra":1,"data":[
            {"user_id":3,"show_id":1003,"nickname":"ann","avatar":null,"motto":null,"role":"1","certification":0}]}"""
        // Two ids become two repeated user_id[] form fields, in list order.
        val result = api.fetchByIds(mutableListOf(3, 5))
        assertEquals(listOf("POST", "/enterprise/Uinfo/getInfo", "user_id[]=3&user_id[]=5", "tok-1"), requests.single())
        val user = result.getOrThrow()!!.single()
        // The JSON keys show_id and nickname land in showId and name.
        assertEquals(listOf(3, 1003, "ann"), listOf(user.userId, user.showId, user.name))
    }

    @Test
    fun nonZeroCodeRaisesApiExceptionWithServerMessage() = runBlocking {
        replies["/enterprise/Alists/getStsToken"] = """{"code":401,"msg":"登录已过期","count":null,"data":null,"page":null}"""
        // assertThrows takes a blocking lambda, so the suspend call is wrapped in a second
        // runBlocking.
        val error = assertThrows(ApiException::class.java) { runBlocking { OssTokenFetcher(api).getOssToken() } }
        // The exception's code and message come from the envelope's code and msg.
        assertEquals(401 to "登录已过期", error.code to error.message)
        // The token fetch is a GET, so its recorded body is empty.
        assertEquals("GET", requests.single()[0])
    }
}
