package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import app.http.client.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import app.util.CommonUtils.resolveStateFlow
import app.util.CommonUtils.subscribeDefault

// mode 0 expects a list; any other mode skips the ids when the list is null
class UserInfoRequest(
    val server: KtorfitChatApi,
    val userId: List<Number>?,
    val mode: Int
) : (HttpRequestBuilder) -> Unit {
    /**
     * Both branches post to the same getInfo path. They differ only in whether a null list is
     * passed on or skipped.
     */
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit = when (mode) {
        0 -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Uinfo/getInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            resolveStateFlow(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url,
                requestBuilder,
                "\$this\$headers"
            ).append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            // One user_id[] pair is appended per element, in order, each converted with toInt().
            // Three elements give three repeated user_id[] pairs, and none give an empty form.
            kd.p_2.u0(userId).forEach { formBuilder.append("user_id[]", it.toInt().toString()) }
            val formBuild = formBuilder.build()
            requestBuilder.body = FormDataContent(formBuild)
            requestBuilder.bodyType = null
            Unit
        }

        else -> {
            subscribeDefault(requestBuilder.attributes, annotationsAttributeKey)
            val path = "enterprise/Uinfo/getInfo"
            requestBuilder.method = HttpMethod.parse("POST")
            resolveStateFlow(
                server.ktorfit.baseUrl,
                path,
                requestBuilder.url,
                requestBuilder,
                "\$this\$headers"
            ).append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            // A null list is skipped here, so the request goes out with no user_id[] pairs at all.
            userId?.let {
                kd.p_2.u0(it).forEach { formBuilder.append("user_id[]", it.toInt().toString()) }
            }
            val formBuild = formBuilder.build()
            requestBuilder.body = FormDataContent(formBuild)
            requestBuilder.bodyType = null
            Unit
        }
    }
}
