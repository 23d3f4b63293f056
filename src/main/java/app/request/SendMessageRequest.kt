package app.request

import app.api.KtorfitChatApi
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import app.message.type.MessageType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.takeFrom

/**
 * Sends one chat message to targetId as a form POST: the text (or, for an image, its OSS path in
 * url), its type and the mentioned user ids.
 */
class SendMessageRequest(
    val server: KtorfitChatApi,
    val url: String?,
    val content: String,
    val messageType: Int,
    val at: List<Int>,
    val targetId: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder) {
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        val path = "enterprise/Message/sendMessage"
        requestBuilder.method = HttpMethod.parse("POST")
        requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
        requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
        val formBuilder = ParametersBuilder(1)
        url?.let { formBuilder.append("url", it) }
        formBuilder.append("content", content)
        // messageType is the MessageType ordinal; the server takes its name ("text", "image").
        formBuilder.append("type", MessageType.entries[messageType].value)
        at.forEach { formBuilder.append("at[]", it.toString()) }
        formBuilder.append("to_user", targetId.toString())
        requestBuilder.setBody(FormDataContent(formBuilder.build()))
    }
}
