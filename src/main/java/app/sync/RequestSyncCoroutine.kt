package app.sync

import android.util.Log
import app.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.model.MessageApi

class RequestSyncCoroutine(
    val viewModel: PageSyncer,
    val jobs: MutableList<Job>,
    val userId: Int
) {

    suspend operator fun invoke(scope: CoroutineScope, sid: Int?, topDelta: Int): List<MessageApi> {
        val api = viewModel.repository.api

        // With no sid, the first page is fetched instead of a page after lastSid.
        val result = if (sid == null) {
            api.fetchUserMessages(epoch = 1, topDelta = topDelta)
        } else {
            api.fetchMessagesPage(epoch = 1, lastSid = sid, topDelta = topDelta)
        }

        // A non-zero code means the server rejected the request
        if (result.code != 0) {
            throw ApiException(result.code, result.msg)
        }

        val serverMessages: List<MessageApi>? = result.data

        serverMessages?.lastOrNull()?.let { last ->
            Log.d("SyncMessageHandler", "requestSync: 同步数据插入sid=${last.msgId}")
            // Only a non-empty page moves the sync point, and it takes the last (highest) msgId of
            // the page, which comes in ascending order.
            viewModel.repository.updateSyncState(userId, last.msgId)
        }

        // Null data counts as an empty page, so processing still runs.
        val message = serverMessages ?: emptyList()

        // Processing runs on the IO dispatcher without being awaited, so the list is returned
        // before the messages have been handled.
        val job = scope.launch(Dispatchers.IO) {
            MessageSyncCoroutine(message, viewModel, sid, topDelta).invoke()
        }

        jobs.add(job)

        return message
    }
}
