package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AsyncPageLoader(
    val owner: UserSyncManager,
    val cursors: MutableList<Job>,
) : suspend (CoroutineScope, Int, List<String>) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, chunkIndex: Int, chunk: List<String>) {
        // A failed fetch throws here; a null result syncs as an empty list.
        val result = owner.repository.api.fetchByIds(chunk).getOrThrow()
        val items = result ?: emptyList()
        // The job is recorded so the caller can join it before reporting success.
        cursors += scope.launch(Dispatchers.IO) { syncChunk(items, owner, chunkIndex) }
    }
}
