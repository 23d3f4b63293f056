package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retry

/**
 * Retries a failed request flow [times] times, then hands the last error to [onError].
 */
fun <T> Flow<T>.retryFlow(times: Long, onError: (Throwable) -> Unit): Flow<T> =
    retry(times).catch { onError(it) }
