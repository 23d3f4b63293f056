/*
 * Prepares a url-encoded form POST that sends four integer settings to the settings endpoint in
 * one request.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.ParametersBuilder

class SetSettingRequest(
    val server: KtorfitChatApi,
    val sysNotice: Int,
    val msgPre: Int,
    val sound: Int,
    val vibrate: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder): Unit {
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        val path = "enterprise/Uinfo/setSetting"
        requestBuilder.method = HttpMethod.parse("POST")
        requestBuilder.url.takeFrom(server.ktorfit.baseUrl + path)
        requestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
        // All four values are always sent together, and each Int goes out as its decimal string
        // with no range check, so sound 0 and vibrate 1 become "0" and "1".
        val formBuilder = ParametersBuilder(1)
        // The form names are lowercase and run together, such as sysnotice for sysNotice and
        // msgpre for msgPre.
        formBuilder.append("sysnotice", sysNotice.toString())
        formBuilder.append("msgpre", msgPre.toString())
        formBuilder.append("sound", sound.toString())
        formBuilder.append("vibrate", vibrate.toString())
        val formBuild = formBuilder.build()
        requestBuilder.setBody(FormDataContent(formBuild))
        return
    }
}
