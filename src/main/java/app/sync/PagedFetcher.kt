/*
 * Collects pages of messages until an empty or short page, or a missing next offset, ends the run,
 * and returns everything it fetched.
 */
package app.sync

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import network.model.MessageApi

internal class PagedFetcher(
    private val scope: CoroutineScope,
    private val offsetId: Int?,
    private val pageSize: Int,
    private val fetcher: RequestSyncCoroutine,
    private val nextOffset: (MessageApi) -> Int?
) {
    suspend fun fetch(): List<MessageApi> {
        val messageList = mutableListOf<MessageApi>()
        var pageNum = 1
        var currentOffset = offsetId

        var items = fetcher(scope, currentOffset, pageSize)
        while (true) {
            messageList.addAll(items)

            Log.d("SyncUtils", "page=$pageNum, listSize=${items.size}, offsetId=$currentOffset")

            // With pageSize 20, pages of 20, 20 and 7 items take three calls and return 47
            // messages; a full final page costs one more call, which returns empty.
            if (items.isEmpty() || items.size < pageSize) return messageList

            // The next page starts from the offset taken from this page's last item; without one,
            // paging ends.
            currentOffset = nextOffset(items.last()) ?: return messageList
            pageNum++

            items = fetcher(scope, currentOffset, pageSize)
        }
    }
}
