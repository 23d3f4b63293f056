/*
 * Registers the given handler, which must be a suspend function of a RequestContext and a
 * ClientResponse, to run on every response after ReceivePhases.after.
 */
package app.network

import app.http.ClientResponse
import app.http.ReceivePhases
import sb.NetworkClient
import zb.PluginHook

object ClientInstaller : PluginHook {

    override fun install(
        client: NetworkClient,
        handler: Any
    ) {
        val block = handler as suspend (RequestContext, ClientResponse) -> Unit
        client.receivePipeline.intercept(
            ReceivePhases.after
        ) { response ->
            block(RequestContext(this), response)
        }
    }
}
