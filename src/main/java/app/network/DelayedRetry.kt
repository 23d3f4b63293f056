package app.network

import app.http.ClientResponse
import io.ktor.utils.io.discard

/**
 * A failure in block comes back as a Result instead of being thrown.
 */
suspend inline fun retryOnce(block: suspend (ClientResponse) -> Unit, session: ClientResponse) = runCatching { block(session) }

/**
 * Errors from block and from draining are both swallowed.
 */
suspend inline fun retryWithDelay(block: suspend (ClientResponse) -> Unit, session: ClientResponse) {
    runCatching { block(session) }
    // Drain whatever is left of this copy of the body
    runCatching { session.content().discard(Long.MAX_VALUE) }
}
