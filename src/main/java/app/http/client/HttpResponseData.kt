package app.http.client

import bd.d_2
import kc.n_2
import kc.x_2
import kc.y_2
import nd.i_2

/**
 * A network response.
 *
 * @property statusCode - HttpStatusCode of response
 * @property requestTime - Request's execution time in GMTDate
 * @property headers - Headers representing response's headers
 * @property version - HttpProtocolVersion
 * @property body - Response's body container.
 */
public class HttpResponseData internal constructor(
    /**
     * HttpStatusCode of response
     */
    public val statusCode: y_2,
    /**
     * Request's execution time in GMTDate
     */
    public val requestTime: d_2,
    /**
     * Headers representing response's headers
     */
    public val headers: n_2,
    /**
     * HttpProtocolVersion
     */
    public val version: x_2,
    /**
     * Response's body container.
     */
    public val body: Any,
    /**
     * Call context of the response.
     */
    public val callContext: i_2,
) {
    /**
     * GMTDate of receiving time of this response
     */
    public val responseTime: d_2 = bd.a_2.a(null)

    /**
     * Prints only statusCode. Headers, body, version and times are left out of the string.
     */
    override fun toString(): String = "HttpResponseData=(statusCode=$statusCode)"
}
