/*
 * Fetches user records for one chunk of ids and writes them to the local database in the
 * background. AsyncPageLoader is called once per chunk with a scope, the chunk index and the ids.
 * It fetches the records directly, then launches an IO coroutine that runs syncChunk and appends
 * that Job to the shared cursors list, so the owner can join every insert afterwards.
 */
package app.sync

import android.util.Log
import androidx.room.util.performSuspending
import app.chat.model.UserEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.model.UserApi

internal class AsyncPageLoader(
    val owner: UserSyncManager,
    val cursors: MutableList<Job>,
) : suspend (CoroutineScope, Int, List<Int>) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, chunkIndex: Int, chunk: List<Int>) {
        // A failed fetch is rethrown by getOrThrow and leaves invoke, unlike an insert failure,
        // which syncChunk only logs.
        val result = owner.repository.api.fetchByIds(chunk.toMutableList()).getOrThrow()
        val items = result ?: emptyList()
        // The chunk index is used only as the page number in syncChunk's log lines.
        cursors += scope.launch(Dispatchers.IO) { syncChunk(items, owner, chunkIndex) }
    }
}

/** 插入数据到数据库: a chunk's insert failure is only logged, so later chunks still sync. */
private suspend fun syncChunk(users: List<UserApi>, owner: UserSyncManager, pageNo: Int) {
    try {
        // Missing optional fields get fixed fallbacks, and a null certification becomes 1.
        val entities = users.map { apiUser ->
            UserEntity(
                userId = apiUser.userId,
                showId = apiUser.showId,
                name = apiUser.name ?: "该用户未设置昵称",
                avatar = apiUser.avatar ?: "用户未设置头像",
                motto = apiUser.motto ?: "该用户暂无留言",
                role = apiUser.role,
                certification = apiUser.certification ?: 1,
            )
        }
        // 批量插入
        performSuspending(owner.config.database, false, true) { owner.config.insertAdapter.insert(it, entities) }
        Log.d("SyncUserHandler", "第 $pageNo 页插入成功")
    } catch (e: Exception) {
        Log.e("SyncUserHandler", "第 $pageNo 页插入失败", e)
    }
}
