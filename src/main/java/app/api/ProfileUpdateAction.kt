/*
 * Configures a Ktor request builder for one profile update on the Ktorfit base URL, chosen by
 * kind. Each branch stores an empty annotation list, sets POST, resolves its path against baseUrl,
 * declares a form-encoded content type and sets a body holding at most one field. The three
 * branches differ only in the path and the field name.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.takeFrom

/**
 * kind picks the endpoint: 0 sets the nick, 1 sets the motto, and any other value sets the head
 * under the field "avatar".
 */
class ProfileUpdateAction(
    val api: KtorfitChatApi,
    val value: String?,
    val kind: Int
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(obj: HttpRequestBuilder) {
        if (kind == 0) {
            val httpRequestBuilder = obj
            // The empty annotation list is stored under annotationsAttributeKey before the method
            // and URL are set.
            httpRequestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            httpRequestBuilder.method = HttpMethod.parse("POST")
            // The path is joined to baseUrl by plain string concatenation, so a baseUrl without a
            // trailing slash would run straight into enterprise.
            httpRequestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/setNick")
            httpRequestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val parametersBuilder = ParametersBuilder(1)
            val str = this.value
            // A null value leaves the form with no fields instead of sending an empty nick.
            if (str != null) {
                parametersBuilder.append("nick", str)
            }
            val parameters = parametersBuilder.build()
            // FormDataContent encodes the parameters in the same form-urlencoded format the header
            // above declares.
            httpRequestBuilder.setBody(FormDataContent(parameters))
            return Unit
        } else if (kind == 1) {
            val httpRequestBuilder = obj
            httpRequestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            httpRequestBuilder.method = HttpMethod.parse("POST")
            // Follows the same steps as the nick branch, with the setMotto path and the motto
            // field.
            httpRequestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/setMotto")
            httpRequestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val parametersBuilder = ParametersBuilder(1)
            val str = this.value
            if (str != null) {
                parametersBuilder.append("motto", str)
            }
            val parameters = parametersBuilder.build()
            httpRequestBuilder.setBody(FormDataContent(parameters))
            return Unit
        } else {
            val httpRequestBuilder = obj
            httpRequestBuilder.attributes.put(annotationsAttributeKey, emptyList())
            httpRequestBuilder.method = HttpMethod.parse("POST")
            // The avatar field is used for the setHead path, and a null value sends a form with no
            // avatar.
            httpRequestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/setHead")
            httpRequestBuilder.headers.append("Content-Type", "application/x-www-form-urlencoded")
            val parametersBuilder = ParametersBuilder(1)
            val str = this.value
            if (str != null) {
                parametersBuilder.append("avatar", str)
            }
            val parameters = parametersBuilder.build()
            httpRequestBuilder.setBody(FormDataContent(parameters))
            return Unit
        }
    }
}
