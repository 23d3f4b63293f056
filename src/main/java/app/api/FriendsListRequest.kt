/*
 * Prepares a POST to the friends list endpoint with a url-encoded form body that carries the time,
 * page and limit values, each converted with toString.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.ParametersBuilder

class FriendsListRequest(
    val server: KtorfitChatApi,
    val time: Long,
    val page: Int,
    val limit: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit {
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        val path = "enterprise/Friends/friendsListSys"
        requestBuilder.method = HttpMethod.parse("POST")
        requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
        requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
        // The 1 is only the starting capacity, and the builder grows to hold all three pairs, so
        // page 2 and limit 20 are sent as the strings "2" and "20".
        val formBuilder = ParametersBuilder(1)
        formBuilder.append("time", time.toString())
        formBuilder.append("page", page.toString())
        formBuilder.append("limit", limit.toString())
        val formBuild = formBuilder.build()
        requestBuilder.setBody(FormDataContent(formBuild))
        return
    }
}
