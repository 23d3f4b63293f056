package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import app.http.client.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import app.util.CommonUtils.resolveStateFlow
import app.util.CommonUtils.subscribeDefault

class SearchUserRequest(
    val server: KtorfitChatApi,
    val keywords: String?,
    val page: Int,
    val limit: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit {
        subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
        val path = "enterprise/Uinfo/searchUser"
        requestBuilder.method = HttpMethod.parse("POST")
        resolveStateFlow(
            server.ktorfit.baseUrl,
            path,
            requestBuilder.url,
            requestBuilder,
            "\$this\$headers"
        ).append("Content-Type", "application/x-www-form-urlencoded")
        val formBuilder = ParametersBuilder(1)
        // A null keywords leaves the key out of the form entirely, while page and limit are always
        // sent. FormDataContent url-encodes non-null text, so spaces and symbols need no escaping
        // here.
        keywords?.let { formBuilder.append("keywords", it) }
        formBuilder.append("page", page.toString())
        formBuilder.append("limit", limit.toString())
        val formBuild = formBuilder.build()
        requestBuilder.body = FormDataContent(formBuild)
        requestBuilder.bodyType = null
        return
    }
}
