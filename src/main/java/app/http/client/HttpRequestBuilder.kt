/*
 * Mutable request holder whose fields start at defaults and can be overwritten from another
 * builder. The body type is kept in attributes under BodyTypeAttributeKey rather than in a field,
 * so setBodyType and takeFrom keep the two in step.
 */
package app.http.client

import app.http.client.BodyTypeAttributeKeys.BodyTypeAttributeKey
import kc.e0_2
import kc.o_2
import kc.u_2
import kc.v_2
import ug.a2_2
import ug.d0_2
import yc.f_2

/**
 * Request builder that holds [url], [method], [headers], [body], [executionContext] and [attributes]
 * @see HttpRequestData
 */
class HttpRequestBuilder : u_2 {
    val url: e0_2 = e0_2()

    var method: v_2 = v_2.b

    override val headers: o_2 = o_2(0)

    var body: Any = ic.b_2.a

    var executionContext: a2_2 = d0_2.e()

    val attributes: f_2 = f_2()

    /**
     * A null type removes the entry from the map returned by attributes.d() instead of storing
     * null.
     */
    fun setBodyType(type: ed.a_2?) {
        if (type != null) {
            attributes.f(BodyTypeAttributeKey, type)
        } else {
            attributes.d().remove(BodyTypeAttributeKey)
        }
    }

    fun takeFrom(builder: HttpRequestBuilder) {
        executionContext = builder.executionContext

        method = builder.method
        body = builder.body
        setBodyType(builder.attributes.e(BodyTypeAttributeKey))
        a.a_2.L(url, builder.url)
        url.h = url.h
        v4.c_2.c(headers, builder.headers)

        v.q_2.m(attributes, builder.attributes)
    }

}
