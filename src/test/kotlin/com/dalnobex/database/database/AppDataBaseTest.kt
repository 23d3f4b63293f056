/*
 * Exercises the Room database through its repositories and raw query blocks. It covers message
 * paging from the newest rows or around a jump target, a status update after sending, and the home
 * chat list with pinning, hiding, unread counts and remarks. It also covers marking read, turning
 * a friend back into a stranger, and LoginStore round-trips. Each test builds rows through the
 * repositories or insert adapters, then reads them back with performSuspending.
 */
package com.dalnobex.database.database

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.room.Room
import androidx.room.util.performSuspending
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.announcement.flow.FriendRepository
import app.announcement.flow.MessagePagingSource
import app.announcement.flow.MessageRepository
import app.chat.model.ChatGroupHideEntity
import app.chat.model.FriendEntity
import app.chat.model.MessageEntity
import app.chat.model.UserEntity
import app.chat.model2.HomeChatListQueryResult
import app.datastore.LoginStore
import app.db.query.FriendQueryBlock
import app.message.query.MarkReadQuery
import app.message.type.MessageType
import app.preference.PreferenceStoreInitializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.UserRepository

@RunWith(RobolectricTestRunner::class)
class AppDataBaseTest {
    // Built as ModuleProvider binding 9 builds it.
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppDataBase::class.java, "app-database").build()
    private val messages = MessageRepository(db.messageDao())

    /**
     * Leaves the local id null, so the insert assigns it. contentTime is the time as text, and at
     * is [to]. The pair key puts the smaller id first, so message(2, 1, 200) and message(1, 2, …)
     * share group "1-2".
     */
    private fun message(from: Int, to: Int, time: Long, type: MessageType = MessageType.TEXT, sid: Int? = null) =
        MessageEntity(null, sid, from, to, "m$time", type, time.toString(), 0, 0, if (from < to) "$from-$to" else "$to-$from", null, listOf(to))

    @After
    fun close() = db.close()

    /**
     * The cast throws unless the load returns a Page. The result pairs the rows' contentTime
     * values with the key for the next Append.
     */
    private suspend fun page(source: MessagePagingSource, params: LoadParams<Pair<String, Int>>) =
        (source.load(params) as LoadResult.Page).let { page -> page.data.map { it.contentTime } to page.nextKey }

    @Test
    fun messagesPageAroundCursorAndJump() = runBlocking {
        // Rows t = 1 to 5 get server ids 11 to 15. All go from 2 to 1 except t = 4 (from 1 to 2),
        // and only t = 3 is a UserSystem message. saveMessage returns each local id.
        val mids = listOf(1L, 2L, 3L, 4L, 5L).map { t ->
            messages.saveMessage(message(if (t == 4L) 1 else 2, if (t == 4L) 2 else 1, t, if (t == 3L) MessageType.UserSystem else MessageType.TEXT, sid = 10 + t.toInt()))
        }
        // The system message to user 1 stays hidden from user 1; the newest come first.
        val latest = MessagePagingSource(messages, 2, null, "1-2", 1)
        val (first, next) = page(latest, LoadParams.Refresh(null, 2, false))
        assertEquals(listOf("5", "4"), first)
        // Continuing from the key after "4", the hidden "3" is skipped, leaving "2" and "1".
        assertEquals(listOf("2", "1"), page(latest, LoadParams.Append(next!!, 2, false)).first)
        // Jump to message 2 (server id 12): one newer row, the target, one older row.
        val jump = MessagePagingSource(messages, 3, 12, "1-2", 1)
        // The hidden "3" is not counted, so "4" is the one newer row.
        assertEquals(listOf("4", "2", "1"), page(jump, LoadParams.Refresh(null, 3, false)).first)

        // Sets the server id to 77 and contentTime to "9" on the row saved for t = 5.
        messages.updateStatus(mids[4].toInt(), 77, "9")
        // This block returns the single MessageEntity with that local id, as the cast shows.
        val sent = performSuspending(db.messageDao().database, true, false, FriendQueryBlock(mids[4].toInt(), 4)) as MessageEntity
        assertEquals(77 to "9", sent.sid to sent.contentTime)
        // The update leaves at alone: t = 5 was sent to user 1.
        assertEquals(listOf(1), sent.at)
    }

    @Test
    fun chatListUnreadHideAndMarkRead() = runBlocking {
        val friends = FriendRepository(db.friendDao())
        val users = UserRepository(db.userDao())
        val friendDao = db.friendDao()
        // Both friend rows go in within one write transaction. Pair 1-2 carries the remark "Bee".
        performSuspending(friendDao.database, false, true) { connection ->
            friendDao.insertAdapter.insert(connection, FriendEntity(0, 1, 2, 0, 0, 0, null, "Bee", 0, 0, "1-2"))
            // Pinned by user 1 (userB here).
            friendDao.insertAdapter.insert(connection, FriendEntity(0, 3, 1, 2, 0, 0, null, null, 0, 0, "1-3"))
        }
        users.upsertUser(UserEntity(2, 20, "B", "", "", "user", 1))
        // The second upsert replaces user 2's name with "B2".
        users.upsertUser(UserEntity(2, 20, "B2", "", "", "user", 1))
        users.upsertUser(UserEntity(3, 30, "C", "", "", "user", 1))
        // Pair 1-3's only message, at time 100, was sent by user 1. Pair 1-2 gets two messages
        // from user 2, with server ids 11 and 12.
        messages.saveMessage(message(1, 3, 100))
        messages.saveMessage(message(2, 1, 200, sid = 11))
        messages.saveMessage(message(2, 1, 300, sid = 12))
        val hide = db.storeDao()
        // Hides group 1-3 for user 1, with the same 100 as that group's only message time.
        performSuspending(hide.database, false, true) { hide.insertAdapter.insert(it, ChatGroupHideEntity("1-3", 1, 100)) }

        @Suppress("UNCHECKED_CAST")
        val rows = performSuspending(db.friendDao().database, true, false, FriendQueryBlock(1, 6)) as List<HomeChatListQueryResult>
        // Pair 1-3 comes first even though its message (time 100) is older than 1-2's (time 300),
        // in line with the pin.
        assertEquals(listOf("1-3" to true, "1-2" to false), rows.map { it.friendEntity.chatGroup to it.isHide })
        // 1-3 has no unread messages, since user 1 sent its only one. 1-2 counts both of user 2's.
        assertEquals(listOf(0, 2), rows.map { it.unreadSum })
        // The partner's user row joins in, so "B2" shows the later upsert.
        assertEquals(listOf("C", "B2"), rows.map { it.friendsUserInfo?.name })
        assertEquals("Bee", rows[1].friendEntity.getRemarkFor(1))
        assertEquals("B2", users.observeUser(2).first()?.name)

        // Marks user 2's messages to user 1 up to server id 12 as read. It returns 2, for sids 11
        // and 12.
        assertEquals(2, performSuspending(db.messageDao().database, false, true, MarkReadQuery(2, 1, 12)))
        // With both of user 2's messages now read, this query for user 1 yields false.
        assertEquals(false, performSuspending(db.friendDao().database, true, false, FriendQueryBlock(1, 5)))

        val friendId = rows[1].friendEntity.friendId
        // Sets that friend row's verifyUser to -1, as the next line reads back.
        friends.refreshFriends(friendId, -1)
        // Looked up as (2, 1), the row inserted for users 1 and 2 is still found.
        assertEquals(-1, friends.observeFriends(2, 1).first()?.verifyUser)
        // With the pair's verifyUser at -1, this query for user 2 returns no rows.
        assertEquals(emptyList<FriendEntity>(), performSuspending(db.friendDao().database, true, false, FriendQueryBlock(2, 2)))
    }

    @Test
    fun loginStoreKeepsWhatItWrites() = runBlocking {
        // What InitializationProvider does at app start (Robolectric starts no providers).
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext()).initializeComponent(PreferenceStoreInitializer::class.java)
        // A store that has never been written reads as null.
        assertNull(LoginStore.authorization.asFlow().first())
        LoginStore.authorization.update("token-1")
        LoginStore.isLogin.update(1)
        assertEquals("token-1", LoginStore.authorization.asFlow().first())
        assertEquals(1, LoginStore.isLogin.asFlow().first())
        // Writing null clears the value again.
        LoginStore.authorization.update(null)
        assertNull(LoginStore.authorization.asFlow().first())
    }
}
