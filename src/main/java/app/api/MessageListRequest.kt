/*
 * Configures a Ktor request builder to POST the message-list endpoint, sending id, page and limit
 * as urlencoded form fields after the same attribute, method, URL and header steps as the other
 * request builders.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.takeFrom

/**
 * Builds a form-encoded POST that lists messages.
 */
class MessageListRequest(val api: KtorfitChatApi, val id: Int, val page: Int, val limit: Int) : (HttpRequestBuilder) -> Unit {
    override fun invoke(p1: HttpRequestBuilder) {
        val requestBuilder = p1 as HttpRequestBuilder
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        requestBuilder.method = HttpMethod.parse("POST")
        requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Message/getAllMessageSys")
        val contentType = "Content-Type"
        run {
            requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
        }
        val parameter = Parameters.build {
            // All three integers are always sent as decimal strings with no range check, so id 7,
            // page 0 and limit 20 go out as id=7&page=0&limit=20.
            append("id", id.toString())
            append("page", page.toString())
            append("limit", limit.toString())
        }
        requestBuilder.setBody(FormDataContent(parameter))
        return Unit
    }
}
