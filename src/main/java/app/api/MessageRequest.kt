/*
 * Builds one of three two-value form POSTs and picks the endpoint and the form names from a mode.
 * The id and fromUser fields are positional: in every mode, id fills the first form pair and
 * fromUser fills the second. Their names match the form keys only in mode 0.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.ParametersBuilder

// mode picks the endpoint; id and fromUser carry that endpoint's two form values
class MessageRequest(
    val server: KtorfitChatApi,
    val id: Int,
    val fromUser: Int,
    val mode: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit = when (mode) {
        0 -> {
            // As in the other branches, an empty list is stored under Ktorfit's annotations
            // attribute key.
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Message/setRead"
            // Every branch has the same shape: a POST, the URL, a url-encoded Content-Type header,
            // then a form body with two pairs.
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            // With id 7 and fromUser 3, the form values "7" and "3" are sent under id and
            // from_user.
            formBuilder.append("id", id.toString())
            formBuilder.append("from_user", fromUser.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        1 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Message/getAllMessageSys"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            // In this branch id is sent as page and fromUser as limit, so MessageRequest(server,
            // 1, 20, 1) asks for page "1" with limit "20".
            formBuilder.append("page", id.toString())
            formBuilder.append("limit", fromUser.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        else -> {
            // Every mode other than 0 or 1 reaches this path, negatives included.
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Uinfo/setUserGz"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            // id is sent as maxDay and fromUser as maxNum, and neither value gets a range check.
            formBuilder.append("maxDay", id.toString())
            formBuilder.append("maxNum", fromUser.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }
    }
}
