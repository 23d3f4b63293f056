package app.sync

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
    val ts = syncStateDto.timestamp.takeIf { it != 0L }?.let { lastTs ->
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
    // A failed fetch gives an empty page, and the insert job below still runs.
    val friends = incremental.getOrNull() ?: emptyList()
    // 4) 后台写入本地数据库
    jobs.add(scope.launch(Dispatchers.IO) {
        SyncPageTask().syncFriends(friends, rouce, pageNo)
    })
    return friends
}
}
