/*
 * Runs an observer block on a received response when its call passes the predicate, then lets the
 * pipeline go on. A buffered response is observed first and then passed on unchanged. A streamed
 * body is split in two, so that a background coroutine observes one copy while the pipeline
 * continues with the other.
 */
package app.network

import bh.CallContextElement
import app.http.ClientResponse
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o8.wrapWithChannel
import app.channel.splitChannel
import yb.isBuffered
import zb.PluginScope

class ConnectAction(
    private val predicate: ((Any) -> Boolean)?,
    private val installer: PluginScope,
    private val block: suspend (ClientResponse) -> Unit
) {
    suspend operator fun invoke(
        context: RequestContext,
        session: ClientResponse,
    ) {
        // A null predicate accepts every call.
        if (predicate?.invoke(session.call()) ?: true) {

            if (isBuffered(session)) {
                // retryOnce catches any failure in block, so the pipeline still proceeds.
                withContext(coroutineContext[CallContextElement] ?: EmptyCoroutineContext) {
                    retryOnce(block, session)
                }
                context.context.proceedWith(session)
            } else {
                // The body is split so the observer and the pipeline each read their own copy
                val (first, second) = splitChannel(session.content(), session)

                val ht = session.call().wrapWithChannel { second }.response()

                val hc = session.call().wrapWithChannel { first }.response()

                installer.client.launch(coroutineContext[CallContextElement] ?: EmptyCoroutineContext) {
                    retryWithDelay(block, hc)
                }

                context.context.proceedWith(ht)
            }

        }

    }


}
