/*
 * Pages through message history from the last stored sync point and publishes progress as a state
 * flow. sync returns early for a null request or login id, or while a run is already Loading. It
 * reads the resume id, then drives PagedFetcher with RequestSyncCoroutine inside an IO context. It
 * waits for the jobs collected in messages before reporting Success, and any exception sets Error.
 */
package app.sync

import android.util.Log
import app.announcement.flow.SyncStateRepository
import app.api.ApiException
import app.message.query.MessageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 同步管理器
 * 同步历史消息
 */
class PageSyncer(
    val repository: SyncStateRepository,
    val config: MessageDatabase
) {
    // 暴露同步状态
    private val _state = MutableStateFlow(ChannelRunner.Idle)
    val state: StateFlow<ChannelRunner> = _state.asStateFlow()
    
    private suspend fun loadPage(pageNo: Int): Int? {
        // A null setMsgSuccessEndId is passed on unchanged, so the first page is requested with a
        // null offset.
        val state = repository.getSyncState(pageNo).setMsgSuccessEndId
        return state
    }

    /**
     * 分页同步历史消息
     */
    suspend fun sync(req: SyncMsg?) {
        req?.loginId ?: return
        // A second call made while a sync is Loading is dropped instead of queued.
        if (_state.value == ChannelRunner.Loading) return
        _state.value = ChannelRunner.Loading
        try {
            // loginId doubles as the key for the stored sync state; its setMsgSuccessEndId is where
            // paging resumes.
            val aid = loadPage(req.loginId)
            val messages = mutableListOf<Job>()
            withContext(Dispatchers.IO) {
                // Pages of 20; each next page starts from the msgId of the previous page's last item.
                PagedFetcher(this, aid, 20, fetcher = RequestSyncCoroutine(this@PageSyncer, messages,req.loginId),
                    { seq -> seq.msgId }
                ).fetch()
            }
            // Success is set only after every job collected in messages has completed.
            messages.joinAll()
            _state.value = ChannelRunner.Success
        } catch (e: ApiException) {
            Log.e("Sync", "同步失败", e)
            _state.value = ChannelRunner.Error
        } catch (e: Exception){
            Log.e("Sync", "同步失败", e)
            _state.value = ChannelRunner.Error
        }
    }
}
