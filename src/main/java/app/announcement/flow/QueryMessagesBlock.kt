/*
 * Builds the form-encoded POST that sends a report, as a request-builder function: the constructor
 * carries the values, and invoke writes the method, URL, header and body onto the given
 * HttpRequestBuilder in one pass.
 */
package app.announcement.flow

import app.api.KtorfitChatApi
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.takeFrom

/**
 * Reports a user (modelRepresentation is the user id) as a form POST: the reason as title, the
 * details as content and the uploaded image paths.
 */
class QueryMessagesBlock(
    val localService: KtorfitChatApi,
    val modelRepresentation: Int,
    val onAction: ArrayList<Any?>,
    val title: String,
    val content: String
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder) {
        // Stores an empty annotation list under Ktorfit's annotations key, so this request carries
        // no method annotations.
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        val path = "enterprise/Jubao/setJubao"
        requestBuilder.method = HttpMethod.parse("POST")
        // The path is joined to baseUrl as plain text, so baseUrl must end with a slash.
        requestBuilder.url.takeFrom(localService.ktorfit.baseUrl + path)
        requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
        val formBuilder = ParametersBuilder(1)
        formBuilder.append("user_id", modelRepresentation.toString())
        // Null entries are dropped. Each other entry becomes one repeated img[] field through
        // toString, in list order, and an empty list sends no img[] field.
        onAction.filterNotNull().forEach { formBuilder.append("img[]", it.toString()) }
        formBuilder.append("title", title)
        formBuilder.append("content", content)
        requestBuilder.setBody(FormDataContent(formBuilder.build()))
    }
}
