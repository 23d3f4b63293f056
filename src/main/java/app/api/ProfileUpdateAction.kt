package app.api

import de.jensklingenberg.ktorfit.annotationsAttributeKey

/**
 * kind picks the endpoint: 0 sets the nick, 1 sets the motto, and any other value sets the head
 * under the field "avatar". obj must be an fc.c_2, or the cast throws.
 */
class ProfileUpdateAction(
    val api: KtorfitChatApi,
    val value: String?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        if (kind == 0) {
            val httpRequestBuilder = obj as fc.c_2
            a4.c_2.w(httpRequestBuilder.f, annotationsAttributeKey)
            // POST is set before the headers and the form body are attached, in all three
            // branches.
            httpRequestBuilder.b = r6.g_2.H("POST")
            a4.c_2.p(api.ktorfit.baseUrl, "enterprise/Uinfo/setNick", httpRequestBuilder.a_4, httpRequestBuilder, "\$this\$headers")
                .y0("Content-Type", "application/x-www-form-urlencoded")
            val parametersBuilder = kc.o_2(1)
            val str = this.value
            // A null value sends the form with no field at all, not an empty one.
            if (str != null) {
                parametersBuilder.y0("nick", str)
            }
            val parameters = parametersBuilder.K0()
            httpRequestBuilder.d = gc.a_2(parameters)
            httpRequestBuilder.a(null)
            return Unit
        } else if (kind == 1) {
            val httpRequestBuilder = obj as fc.c_2
            a4.c_2.w(httpRequestBuilder.f, annotationsAttributeKey)
            httpRequestBuilder.b = r6.g_2.H("POST")
            a4.c_2.p(api.ktorfit.baseUrl, "enterprise/Uinfo/setMotto", httpRequestBuilder.a_4, httpRequestBuilder, "\$this\$headers")
                .y0("Content-Type", "application/x-www-form-urlencoded")
            val parametersBuilder = kc.o_2(1)
            val str = this.value
            if (str != null) {
                parametersBuilder.y0("motto", str)
            }
            val parameters = parametersBuilder.K0()
            httpRequestBuilder.d = gc.a_2(parameters)
            httpRequestBuilder.a(null)
            return Unit
        } else {
            val httpRequestBuilder = obj as fc.c_2
            a4.c_2.w(httpRequestBuilder.f, annotationsAttributeKey)
            httpRequestBuilder.b = r6.g_2.H("POST")
            a4.c_2.p(api.ktorfit.baseUrl, "enterprise/Uinfo/setHead", httpRequestBuilder.a_4, httpRequestBuilder, "\$this\$headers")
                .y0("Content-Type", "application/x-www-form-urlencoded")
            val parametersBuilder = kc.o_2(1)
            val str = this.value
            if (str != null) {
                parametersBuilder.y0("avatar", str)
            }
            val parameters = parametersBuilder.K0()
            httpRequestBuilder.d = gc.a_2(parameters)
            httpRequestBuilder.a(null)
            return Unit
        }
    }
}
