package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.takeFrom

/**
 * setPhoto: each photo path is one repeated photo[] field, in list order; null paths are dropped
 * and an empty list sends an empty form.
 */
class SetPhotoRequest(val api: KtorfitChatApi, val paths: List<String?>) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder) {
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        requestBuilder.method = HttpMethod.parse("POST")
        requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/setPhoto")
        requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
        val formBuilder = ParametersBuilder(1)
        paths.filterNotNull().forEach { formBuilder.append("photo[]", it) }
        requestBuilder.setBody(FormDataContent(formBuilder.build()))
    }
}
