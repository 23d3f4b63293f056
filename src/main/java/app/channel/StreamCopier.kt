/*
 * copyScoped runs a handler under a lock tied to the scope's job. It claims the lock on the host
 * and acquires the host state first; whether the handler succeeds or throws, it then clears the
 * lock if it is still current and closes the state. copyLoop keeps reading from the channel until
 * the channel closes, the context is cancelled or a read returns a negative count.
 */
package app.channel

import app.coroutines.SuspendLambdaState
import app.http.client.HttpRequestData
import app.nio.ChannelHost
import app.pipeline.Handler2
import io.ktor.utils.io.B
import io.ktor.utils.io.f1_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

private suspend inline fun copyScoped(
    owner: StreamSource,
    scope: CoroutineScope,
    host: StreamHost,
    body: SuspendLambdaState,
    block: Handler2,
): Any? {
    // The `!!` throws if the scope's context has no Job.
    val job = scope.coroutineContext[Job]!!
    val lock = ChannelLock(owner, job)
    host.claim(lock)
    val state = host.state
    state.acquire()
    val result = try {
        block(body)
    } catch (e: Throwable) {
        // Clear the current lock only while it is still this one.
        val current = host.current
        while (!current.compareAndSet(lock, null) && current.get() === lock) {
        }
        // The state is closed before rethrowing, so a failing handler releases it just as the
        // success path does.
        state.close(null)
        throw e
    }
    val current = host.current
    while (!current.compareAndSet(lock, null) && current.get() === lock) {
    }
    state.close(null)
    return result
}

private suspend fun copyLoop(
    scope: f1_2,
    host: ChannelHost,
    context: CoroutineContext,
    request: HttpRequestData,
) {
    host.use { channel ->
        // Holds the last read count; a negative value ends the copy.
        var lastRead = 0
        // All three checks run before each read. A read of -1 sets lastRead to -1, and the loop
        // ends after that pass.
        while (channel.isOpen() && context.isActive && lastRead >= 0) {
            scope.a.B { buffer -> lastRead = channel.read(buffer, request, context) }
            scope.a.b()
        }
    }
}
