package app.network3

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel

/** Response body read from a Ktor [ByteReadChannel]; closing it cancels the channel. */
data class KtorNetworkResponseBody(private val channel: ByteReadChannel) : AutoCloseable {
    /**
     * The channel is cancelled, not drained, so any unread body bytes are discarded.
     */
    override fun close() {
        channel.cancel()
    }
}
