/*
 * Prepares a url-encoded form POST to the user info endpoint and repeats the user_id[] form name
 * once for each id in the list. Both mode branches use the same path and header, and as written
 * they build the same body for every input.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.ParametersBuilder

// mode 0 expects a list; any other mode skips the ids when the list is null
class UserInfoRequest(
    val server: KtorfitChatApi,
    val userId: List<Number>?,
    val mode: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit = when (mode) {
        0 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Uinfo/getInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            // orEmpty turns a null list into an empty one, so mode 0 also sends no ids for null,
            // and the POST goes out with an empty form.
            userId.orEmpty().forEach { formBuilder.append("user_id[]", it.toInt().toString()) }
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        else -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Uinfo/getInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            userId?.let {
                // toInt truncates each Number, so 3.9 is sent as "3", and a Long of 4294967297
                // keeps only its low 32 bits and is sent as "1"; duplicate ids such as [5, 5]
                // produce two pairs.
                it.forEach { formBuilder.append("user_id[]", it.toInt().toString()) }
            }
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }
    }
}
