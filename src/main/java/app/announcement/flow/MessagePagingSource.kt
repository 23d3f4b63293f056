/*
 * Pages one group's messages out of the Room database, keyed by (contentTime, mid) pairs. Each
 * load runs its queries through performSuspending on the repository's dao. pageOf then turns the
 * rows into a page whose previous key comes from the first row and whose next key comes from the
 * last. getRefreshKey derives a key from the row nearest the scroll anchor.
 */
package app.announcement.flow

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.util.performSuspending
import app.chat.model.MessageEntity
import app.db.query.FriendQueryBlock
import app.message.query.ChatQueryAction
import app.message.query.MessageDatabase
import app.message.query.MessagePageQuery
import app.message.type.MessageType

/**
 * PagingSource for the message list of one group. Keys are
 * (contentTime, mid) pairs taken from the first and last row of a page.
 *
 * - `Refresh`: when [tid] (a server message id) is set, the page is centred on that message
 *   (newer rows, the message itself, older rows); otherwise, or when the
 *   message is not found, the latest rows are loaded.
 * - `Append`: older rows after the key.
 * - `Prepend`: newer rows before the key, reversed into list order.
 */
internal class MessagePagingSource(
    private val dataSources: MessageRepository,
    private val length: Int,
    private val tid: Int?,
    private val grouped: String,
    private val mid: Int,
) : PagingSource<Pair<String, Int>, MessageEntity>() {

    /**
     * Taken once from the repository; every query below runs on this dao's database.
     */
    private val database: MessageDatabase = dataSources.dao

    override fun getRefreshKey(state: PagingState<Pair<String, Int>, MessageEntity>): Pair<String, Int>? {
        // With no anchor position, there is no refresh key.
        val idx = state.anchorPosition ?: return null
        val item = state.closestItemToPosition(idx) ?: return null
        // Builds the same (contentTime, mid) pair that pageOf uses, and throws if the row has no
        // mid.
        return item.contentTime to requireNotNull(item.mid)
    }

    override suspend fun load(params: LoadParams<Pair<String, Int>>): LoadResult<Pair<String, Int>, MessageEntity> {
        return try {
            // At least length rows on refresh, e.g. length 30 with loadSize 20 gives 30; a larger
            // loadSize wins otherwise.
            val sz = length.coerceAtLeast(params.loadSize)
            when (params) {
                is LoadParams.Refresh -> {
                    val rows: List<MessageEntity> = if (tid == null) {
                        // Without tid, the group's latest rows come from one read-only query run
                        // outside a transaction.
                        performSuspending(database.database, true, false, ChatQueryAction(grouped, database, mid, sz)) as List<MessageEntity>
                    } else {
                        val target: MessageEntity? =
                            performSuspending(database.database, true, false, FriendQueryBlock(tid, database, 8)) as MessageEntity?
                        if (target == null) {
                            // tid matched no row, so this falls back to the same latest-rows query
                            // as when tid is null.
                            performSuspending(database.database, true, false, ChatQueryAction(grouped, database, mid, sz)) as List<MessageEntity>
                        } else {
                            // Throws when the target has no mid; the catch below turns that into
                            // LoadResult.Error.
                            val targetMid = requireNotNull(target.mid)
                            // Half of the slots besides the target go to newer rows, e.g. sz 20
                            // gives half 9 by integer division.
                            val half = (sz - 1) / 2
                            Log.d(
                                "roomsRepository",
                                "load: \u6253\u5370\u67e5\u8be2\u6761\u4ef6grouped=$grouped youId=$mid messageType=${MessageType.UserSystem} contentTime=${target.contentTime} tMid=$targetMid half=$half ",
                            )
                            // Newer rows relative to the target's (contentTime, mid), capped at
                            // half, using the same direction argument as Prepend.
                            val newerRows: List<MessageEntity> = performSuspending(
                                database.database, true, false,
                                MessagePageQuery(grouped, database, mid, target.contentTime, targetMid, half, 1),
                            )
                            // Reversed view, so the newer rows sit in list order ahead of the
                            // target, as in Prepend.
                            val newer = newerRows.asReversed()
                            Log.d("roomsRepository", "load: \u52a0\u8f7d\u66f4\u65b0\u7684\u6570\u636e\uff1a" + newer.size)
                            // Older rows fill the rest of sz: with sz 20 and only 3 newer rows
                            // found, 16 older rows are requested, so a short newer side does not
                            // shrink the page.
                            val older: List<MessageEntity> = performSuspending(
                                database.database, true, false,
                                MessagePageQuery(grouped, database, mid, target.contentTime, targetMid, sz - 1 - newer.size, 0),
                            )
                            Log.d("roomsRepository", "load: \u52a0\u8f7d\u66f4\u65e7\u7684\u6570\u636e\uff1a$older")
                            // The capacity is exact, and the order newer, target, older keeps the
                            // target between its neighbours, so pageOf takes its keys from the two
                            // outer ends.
                            buildList(newer.size + 1 + older.size) {
                                addAll(newer)
                                add(target)
                                addAll(older)
                            }
                        }
                    }
                    pageOf(rows)
                }
                is LoadParams.Append -> {
                    // A missing key ends appending; an empty page with null keys leaves Paging
                    // nothing more to load that way.
                    val cursor = params.key ?: return LoadResult.Page(emptyList(), null, null)
                    // Uses params.loadSize rather than sz, so later pages can be smaller than the
                    // refresh page.
                    val rows: List<MessageEntity> = performSuspending(
                        database.database, true, false,
                        MessagePageQuery(grouped, database, mid, cursor.first, cursor.second, params.loadSize, 0),
                    )
                    pageOf(rows)
                }
                is LoadParams.Prepend -> {
                    val cursor = params.key
                    val rows: List<MessageEntity> = performSuspending(
                        database.database, true, false,
                        MessagePageQuery(grouped, database, mid, cursor.first, cursor.second, params.loadSize, 1),
                    )
                    // asReversed gives a reversed view without copying, so prepended rows follow
                    // the same list order as the rest.
                    val reversed = rows.asReversed()
                    Log.d("roomsRepository", "load: \u89e6\u53d1\u66f4\u65b0\u7684\u52a0\u8f7d\u5185\u5bb9:$reversed")
                    pageOf(reversed)
                }
            }
        } catch (t: Exception) {
            // Any Exception, including a failed requireNotNull or cast, becomes an error result
            // instead of propagating to Paging.
            LoadResult.Error(t)
        }
    }

    private fun pageOf(rows: List<MessageEntity>): LoadResult<Pair<String, Int>, MessageEntity> {
        // An empty list gives null for both keys, so loading stops in both directions; a row with
        // a null mid throws, and load's catch handles it.
        val first = rows.firstOrNull()?.let { it.contentTime to requireNotNull(it.mid) }
        val last = rows.lastOrNull()?.let { it.contentTime to requireNotNull(it.mid) }
        return LoadResult.Page(rows, first, last)
    }
}
