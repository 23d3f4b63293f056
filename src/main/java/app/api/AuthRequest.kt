/*
 * Configures a Ktor HttpRequestBuilder for one of six form-posted account endpoints, picked by
 * action when the instance is invoked as a request-builder lambda. Each branch runs the same steps
 * in order: it stores an empty Ktorfit annotation list, sets POST, resolves the path against
 * api.ktorfit.baseUrl, adds the urlencoded content-type header, and sets a form body built from
 * account and secondary. The instance holds only its constructor values, so invoking it on several
 * builders produces the same request each time. The branches differ in the path and in the form
 * field names that account and secondary are posted under.
 */
package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.takeFrom

// action picks the endpoint: 0 send code, 1 cancel account, 2 login, 3 set password, 4 add phone, otherwise add e-mail
class AuthRequest(val api: KtorfitChatApi, val account: String?, val secondary: String,val action:Int) : (HttpRequestBuilder) -> Unit {
    /**
     * Each branch sets a form-encoded POST body.
     */
    override fun invoke(p1: HttpRequestBuilder) {
        // Any action outside 0 through 4, negative values included, falls to the else branch, so
        // an unexpected code sends an add e-mail request rather than failing.
        when (action) {
            0 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                // Puts an empty annotation list under Ktorfit's attribute key, so whatever reads
                // that key for this request finds an empty list rather than no entry.
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                // The path is joined to baseUrl by plain string concatenation, so baseUrl must end
                // with a slash; a base ending in /api/ gives /api/common/Com/sendCode, while one
                // ending in /api gives /apicommon/Com/sendCode. takeFrom then parses the combined
                // string into the builder's URL.
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "common/Com/sendCode")
                val contentType = "Content-Type"
                run {
                    // The run block only scopes the header append; the header declares the
                    // urlencoded form that setBody attaches below.
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                // FormDataContent encodes these pairs as key=value joined by &, so account a with
                // secondary 1 becomes account=a&type=1.
                val parameter = Parameters.build {
                    val account = account
                    // A null account leaves the account field out of the form entirely instead of
                    // sending it with an empty value.
                    if (account != null) {
                        append("account", account)
                    }
                    // secondary is non-nullable, so type is appended without a check and is
                    // present in every send-code request.
                    append("type", secondary)


                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }

            1 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/setCancel")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        append("account", account)
                    }
                    val code = secondary
                    if (code != null) {
                        append("code", code)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }

            2 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "common/Com/login")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        append("account", account)
                    }
                    val password = secondary
                    if (password != null) {
                        append("password", password)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }

            3 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/setPass")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        // In this branch account is posted under o_password and secondary under
                        // password, so callers pass them in that order.
                        append("o_password", account)
                    }
                    val password = secondary
                    if (password != null) {
                        append("password", password)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }

            4 -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/addPhone")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        // Adding a phone posts account as phone and secondary as code; with
                        // account null only code is sent.
                        append("phone", account)
                    }
                    val password = secondary
                    if (password != null) {
                        append("code", password)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }
            else -> {
                val requestBuilder = p1 as HttpRequestBuilder
                requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
                requestBuilder.method = HttpMethod.parse("POST")
                requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Uinfo/addEmail")
                val contentType = "Content-Type"
                run {
                    requestBuilder.headers.append(contentType, "application/x-www-form-urlencoded")
                }
                val parameter = Parameters.build {
                    val account = account
                    if (account != null) {
                        // The fallback branch posts account as email and secondary as code, the
                        // same layout as the phone branch.
                        append("email", account)
                    }
                    val password = secondary
                    if (password != null) {
                        append("code", password)
                    }

                }
                requestBuilder.setBody(FormDataContent(parameter))
                return Unit
            }
        }

    }
}
