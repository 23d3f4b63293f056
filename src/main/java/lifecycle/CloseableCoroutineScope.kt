/*
 * Lets a coroutine scope be closed like any AutoCloseable. close cancels the Job in the given
 * context, and does nothing when the context has no Job.
 */
package lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext = coroutineContext

    override fun close() {
        coroutineContext.cancel(null)
    }
}
