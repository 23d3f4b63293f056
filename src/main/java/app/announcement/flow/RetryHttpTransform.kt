package app.announcement.flow

import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry

/**
 * Retries a stored-setting flow that failed reading its file (an IOException), at most 3 times.
 */
fun <T> Flow<T>.retryHttpTransform(): Flow<T> = retry(3) { it is IOException }
