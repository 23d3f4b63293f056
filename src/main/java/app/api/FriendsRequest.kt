/*
 * Builds one of six single-value form POSTs from a mode and reuses the same integer under
 * different form names. Every branch stores an empty Ktorfit annotation list, sets POST and a URL
 * made of the base URL plus a fixed path, adds a url-encoded Content-Type header, and sets a
 * FormDataContent body that holds one pair. Modes 0 and 2 send the integer as user_id, mode 1
 * sends it as type, and mode 3, mode 4 and every other value send it as friends_id.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.ParametersBuilder

// mode picks the endpoint; userId is sent as that endpoint's single form value
class FriendsRequest(
    val server: KtorfitChatApi,
    val userId: Int,
    val mode: Int
) : (HttpRequestBuilder) -> Unit {
    /**
     * The when is the function's expression body, so each branch ends in Unit to give the declared
     * return type.
     */
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit = when (mode) {
        0 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Friends/friendsArt"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            // The builder is sized for the single pair; userId 42 becomes the form value "42", and
            // a negative id keeps its minus sign.
            val formBuilder = ParametersBuilder(1)
            formBuilder.append("user_id", userId.toString())
            val formBuild = formBuilder.build()
            // Wrapping the built parameters in FormDataContent makes the encoded pair the request
            // body; without this call the POST would carry the header but no body.
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        1 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            // In this branch the same integer is sent under the name type instead of as a user id.
            val path = "enterprise/Region/getRegion"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            formBuilder.append("type", userId.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        // This branch uses the same form name as mode 0 but a different endpoint path.
        2 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Uinfo/getUserGz"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            formBuilder.append("user_id", userId.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        // From this branch onward, the integer is sent as friends_id.
        3 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Friends/setNotify"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            formBuilder.append("friends_id", userId.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        // This branch matches mode 3 except for the path.
        4 -> {
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Friends/setTop"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            formBuilder.append("friends_id", userId.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }

        else -> {
            // Every mode outside 0 through 4 reaches this branch, so mode 5 and mode 9 both post
            // friends_id to this path.
            requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            val path = "enterprise/Friends/setStranger"
            requestBuilder.method = HttpMethod.parse("POST")
            requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
            requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            formBuilder.append("friends_id", userId.toString())
            val formBuild = formBuilder.build()
            requestBuilder.setBody(FormDataContent(formBuild))
            Unit
        }
    }
}
