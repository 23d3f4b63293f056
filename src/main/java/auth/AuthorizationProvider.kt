package auth

import app.api.ApiVersion
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.Sender
import io.ktor.client.request.HttpRequestBuilder

/**
 * Holds the login token (null while nobody is logged in) that the API client and the chat socket
 * send as the Authorization header.
 */
class AuthorizationProvider {
    @Volatile
    var token: String? = null

    /**
     * The API client's send step: calls marked @ApiVersion get "version: 1.0" unless they set one,
     * and a token, when there is one, replaces any Authorization header.
     */
    suspend fun intercept(sender: Sender, request: HttpRequestBuilder): HttpClientCall {
        val annotations = request.attributes.getOrNull(annotationsAttributeKey).orEmpty()
        if (annotations.filterIsInstance<ApiVersion>().firstOrNull() != null && !request.headers.contains("version")) {
            request.headers.set("version", "1.0")
        }
        token?.let { request.headers.set("Authorization", it) }
        return sender.execute(request)
    }
}
