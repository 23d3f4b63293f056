package app.sync

import android.util.Log
import androidx.room.util.performSuspending
import app.mapper.toFriendEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.model.FriendApi

class SyncPageLoader(
    private val rouce  : FriendSyncHandler,
    private val userId: Int,
    private val jobs: ArrayList<Job>,
) {
    suspend operator fun invoke(
    scope: CoroutineScope,
    pageNo: Int,
    size: Int
): List<FriendApi> {
    val repository = rouce.repository
// 1）拉最近时间戳
    val syncStateDto = repository.getSyncState(userId)
    // 2) 时间戳规范化
    val ts = syncStateDto.friendTime.takeIf { it != 0L }?.let { lastTs ->
        if (lastTs > 9_999_999_999L) {
            lastTs / 1000 // 若是毫秒，则缩小1000倍
        } else {
            lastTs
        }
    } ?: 0L
    // 3) 拉取自指定时间戳之后的增量消息
    val incremental = repository.api.fetchMessagesSince(
        since = ts, page = pageNo, size = size
    )
    // A failed fetch throws, so the sync ends in Error and friendTime stays; null data is an empty
    // page.
    val friends = incremental.getOrThrow() ?: emptyList()
    // 4) 后台写入本地数据库
    jobs.add(scope.launch(Dispatchers.IO) {
        // The page's own failures are only logged, so one bad page never stops later pages.
        try {
            // 将 FriendApi 转为 FriendEntity，批量插入
            val entities = friends.map { it.toModel().toFriendEntity() }
            performSuspending(rouce.friendDao.database, false, true) { rouce.friendDao.insertAdapter.insert(it, entities) }
            Log.d("SyncFriendHandler", "第 $pageNo 页插入成功")
        } catch (e: Exception) {
            Log.e("SyncFriendHandler", "第 $pageNo 页插入失败", e)
        }
    })
    return friends
}
}
