package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs block on each chunk of at most size items, one after the other, with the chunk's index; it
 * returns once the jobs block launched in the scope have finished.
 */
suspend fun <T> processInChunks(items: List<T>, size: Int, block: suspend (CoroutineScope, Int, List<T>) -> Unit) =
    coroutineScope {
        items.chunked(size).forEachIndexed { index, chunk -> block(this, index, chunk) }
    }
