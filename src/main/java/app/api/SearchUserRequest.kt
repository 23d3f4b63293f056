/*
 * Prepares a url-encoded form POST to the user search endpoint with optional keywords plus page
 * and limit.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.ParametersBuilder

class SearchUserRequest(
    val server: KtorfitChatApi,
    val keywords: String?,
    val page: Int,
    val limit: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit {
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        val path = "enterprise/Uinfo/searchUser"
        requestBuilder.method = HttpMethod.parse("POST")
        requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
        requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
        val formBuilder = ParametersBuilder(1)
        // A null keywords value leaves the pair out entirely, while an empty string still sends
        // keywords with an empty value; page and limit are always sent.
        keywords?.let { formBuilder.append("keywords", it) }
        // Page 1 and limit 10 are sent as "1" and "10".
        formBuilder.append("page", page.toString())
        formBuilder.append("limit", limit.toString())
        val formBuild = formBuilder.build()
        requestBuilder.setBody(FormDataContent(formBuild))
        return
    }
}
