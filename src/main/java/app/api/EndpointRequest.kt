package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import app.http.client.HttpRequestBuilder
import io.ktor.http.HttpMethod
import app.util.CommonUtils.logMessage
import app.util.CommonUtils.subscribeDefault

// mode picks one of the endpoints that take no parameters
class EndpointRequest(
    val server: KtorfitChatApi,
    val mode: Int
) : (HttpRequestBuilder) -> Unit {
    /**
     * None of these branches sets a Content-Type or a body. Only the method and the URL are
     * prepared, through logMessage with the base URL and path.
     */
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit = when (mode) {
        0 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            // This is the same path UserInfoRequest uses, but sent with no user_id[] pairs.
            val path = "enterprise/Uinfo/getInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }

        1 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Alists/getStsToken"
            // Mode 1 is the only GET; every other mode sends a POST.
            requestBuilder.method = HttpMethod.parse("GET")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }

        2 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Notice/getNoticeNew"
            requestBuilder.method = HttpMethod.parse("POST")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }

        3 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Uinfo/getSysUser"
            requestBuilder.method = HttpMethod.parse("POST")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }

        4 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            // Only this path sits under common rather than enterprise, and it resolves against the
            // same base URL.
            val path = "common/Com/getSystemInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }

        5 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Notice/getNoticeList"
            requestBuilder.method = HttpMethod.parse("POST")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }

        6 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Uinfo/getKefu"
            requestBuilder.method = HttpMethod.parse("POST")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }

        else -> {
            // Any mode above 6 or below 0 lands here, so an unknown mode still sends a request to
            // getJubao.
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Jubao/getJubao"
            requestBuilder.method = HttpMethod.parse("POST")
            logMessage(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url
            )
            Unit
        }
    }
}
