/*
 * Configures a Ktor HttpRequestBuilder for one of eight fixed endpoints, chosen by an integer
 * mode, as a function object that is applied to a request builder. Each branch stores an empty
 * annotation list under Ktorfit's annotations attribute key, sets the HTTP method, then builds the
 * URL by appending a fixed path to the base URL of the KtorfitChatApi's Ktorfit instance. Mode 1
 * is the only GET; every other branch uses POST.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom

// mode picks one of the endpoints that take no parameters
class EndpointRequest(
    val server: KtorfitChatApi,
    val mode: Int
) : (HttpRequestBuilder) -> Unit {
    /**
     * None of these branches sets a Content-Type or a body. Only the method and the URL (base URL
     * and path) are prepared.
     */
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit = when (mode) {
        // As in every branch, the URL is plain string concatenation with no separator, so the
        // Ktorfit base URL needs a trailing slash for the path to start its own segment.
        0 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Uinfo/getInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }

        // This is the only GET branch; the other seven use POST.
        1 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Alists/getStsToken"
            requestBuilder.method = HttpMethod.parse("GET")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }

        2 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Notice/getNoticeNew"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }

        3 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Uinfo/getSysUser"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }

        4 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "common/Com/getSystemInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }

        5 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Notice/getNoticeList"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }

        6 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Uinfo/getKefu"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }

        else -> {
            // Every mode other than 0 through 6 reaches this branch, negatives included, so mode 7
            // and mode -1 both post to this path.
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Jubao/getJubao"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            Unit
        }
    }
}
