/*
 * Configures a Ktor request builder for one of four form-posted account endpoints, selected by
 * action when the instance is invoked as a lambda. Each branch stores an empty Ktorfit annotation
 * list, sets POST, resolves the path against api.ktorfit.baseUrl, adds the urlencoded content-type
 * header, and posts account, secret and code as form fields. Each of the three values is optional:
 * a null value drops its field from the form rather than sending it empty. The branches differ in
 * the path and in the field names the three values are posted under.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.takeFrom

// action picks the endpoint: 0 register, 1 edit phone, 2 forgotten password, otherwise edit e-mail
class UserInfoRequest2(val api: KtorfitChatApi, val account: String?, val secret: String?, val code:String?,val action:Int) : (HttpRequestBuilder) -> Unit {
    /**
     * Every branch builds a form-encoded POST.
     */
    override fun invoke(p1: HttpRequestBuilder) {
        // Any action other than 0, 1 or 2, negative values included, falls to the else branch and
        // sends the edit e-mail request.
        when (action) {
            0 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                // baseUrl must end with a slash, since the path is appended by string
                // concatenation before takeFrom parses the combined URL.
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "common/Com/register")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    // Copies each property into a local that the following null check narrows to
                    // String before it is appended.
                    val account = account
                    if (account != null) {
                        append("account", account)
                    }
                    val password = secret
                    if (password != null) {
                        append("password", password)
                    }
                    // With all three values set, for example account a, secret p and code 1, the
                    // body is account=a&password=p&code=1; with code null it is
                    // account=a&password=p.
                    val code = code
                    if (code != null) {
                        append("code", code)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }

            1 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/editPhone")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        // Editing the phone posts account under o_code, secret under phone and
                        // code under n_code, so callers pass the codes and the number in those
                        // positions.
                        append("o_code", account)
                    }
                    val password = secret
                    if (password != null) {
                        append("phone", password)
                    }
                    val code = code
                    if (code != null) {
                        append("n_code", code)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }

            2 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "common/Com/forgetPwd")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        // Uses the same field names as registration, so the two requests differ
                        // only in their path.
                        append("account", account)
                    }
                    val password = secret
                    if (password != null) {
                        append("password", password)
                    }
                    val code = code
                    if (code != null) {
                        append("code", code)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }
            else -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/editEmail")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        // Mirrors the phone edit branch, except that secret is posted under email
                        // instead of phone.
                        append("o_code", account)
                    }
                    val password = secret
                    if (password != null) {
                        append("email", password)
                    }
                    val code = code
                    if (code != null) {
                        append("n_code", code)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }
        }
    }
}
