package app.http.client

import kc.j0_2
import kc.p_2
import kc.v_2
import ug.a2_2
import ug.g1_2
import yc.f_2

/**
 * A network request data
 *
 * @property url: Url of resource
 * @property method: HttpMethod of request
 * @property headers: Headers of request
 * @property body: OutgoingContent of request
 * @property executionContext: Job of the request execution
 * @property attributes: Container of custom attributes of this request
 */
public class HttpRequestData internal constructor(
    /**
     * Url of resource
     */
    public val url: j0_2,

    /**
     * HttpMethod of request
     */
    public val method: v_2,
    /**
     * Headers of request
     */
    public val headers: p_2,
    /**
     * OutgoingContent of request
     */
    public val body: nc.f_2,
    executionContext: a2_2,
    /**
     * Container of custom attributes of this request
     */
    public val attributes: f_2,
) {
    /**
     * Job of the request execution
     */
    public val executionContext: g1_2 = executionContext

    /**
     * Keys of the engine capabilities stored in [attributes]
     */
    public val capabilities: Set<vb.e_2<*>> = attributes.e(vb.f_2.a)?.keys
        ?: emptySet()

    /**
     * Retrieve engine capability.
     *
     * @param key Capability key.
     */
    public fun <T : Any> getCapability(key: vb.e_2<T>): T? {
        // Without the capability map no key can match, so the result is null.
        val capabilities = attributes.e(vb.f_2.a) ?: return null
        // T is erased, so this cast does not verify the stored value's type.
        @Suppress("UNCHECKED_CAST")
        return capabilities[key] as? T
    }

    /**
     * Prints only url and method. Headers, body and attributes stay out of logs.
     */
    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
