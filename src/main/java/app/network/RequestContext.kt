/*
 * Gives an observer the receive pipeline context, so it can continue with a response.
 */
package app.network

import app.push.Pipeline
import app.http.ClientResponse

class RequestContext(
    val context: Pipeline<ClientResponse, *>
)
