package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import app.http.client.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import app.util.CommonUtils.resolveStateFlow
import app.util.CommonUtils.subscribeDefault

/**
 * time is a Long, so values past the Int range are sent whole. page and limit are Ints.
 */
class FriendsListRequest(
    val server: KtorfitChatApi,
    val time: Long,
    val page: Int,
    val limit: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit {
        subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
        val path = "enterprise/Friends/friendsListSys"
        requestBuilder.method = HttpMethod.parse("POST")
        resolveStateFlow(
            server.ktorfit.baseUrl,
            path,
            requestBuilder.url,
            requestBuilder,
            "\$this\$headers"
        ).append("Content-Type", "application/x-www-form-urlencoded")
        // The three pairs are encoded in append order. For example, time 0, page 1 and limit 20
        // give time=0&page=1&limit=20.
        val formBuilder = ParametersBuilder(1)
        formBuilder.append("time", time.toString())
        formBuilder.append("page", page.toString())
        formBuilder.append("limit", limit.toString())
        val formBuild = formBuilder.build()
        requestBuilder.body = FormDataContent(formBuild)
        requestBuilder.bodyType = null
        return
    }
}
