/*
 * Syncs the logged-in user's friends and reads friend ids back from the local friend table.
 * syncFriends loads pages of 20 through SyncPageLoader on the IO dispatcher. It then waits for the
 * jobs the loader was handed and only after that stores the start time as the new sync time. Its
 * state goes Loading, then Success or Error.
 */
package app.sync

import android.util.Log
import androidx.room.util.performSuspending
import app.announcement.flow.SyncStateRepository
import app.db.dao.FriendDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 同步好友
 * Friends changed since the stored friendTime, page by page.
 */
class FriendSyncHandler(
    val repository: SyncStateRepository,
    val friendDao: FriendDao
) {
    /**
     * Starts Idle. SyncCoordinator combines this with the other two parts' states.
     */
    private val _state = MutableStateFlow(ChannelRunner.Idle)
    val state: StateFlow<ChannelRunner> = _state.asStateFlow()

    suspend fun syncFriends(req: SyncFriend?) {
        // A null request returns without touching the state.
        req ?: return
        // A call while a sync is loading returns at once, without waiting for that sync.
        if (_state.value == ChannelRunner.Loading) return
        _state.value = ChannelRunner.Loading
        try {
            // Taken before the first page, so what changes while paging is fetched again next time.
            val time = System.currentTimeMillis()
            // Handed to the loader. joinAll below waits for every job in it once paging ends.
            val jobs = ArrayList<Job>()
            withContext(Dispatchers.IO) {
                val loader = SyncPageLoader(this@FriendSyncHandler, req.loginId, jobs)
                // Example: 45 changed friends give pages of 20, 20 and 5, so the loop stops after
                // page 3. Exactly 40 takes a third call that returns an empty page.
                var pageNo = 1
                // Pages of 20; a short page is the last one.
                while (loader(this, pageNo++, 20).size == 20) Unit
            }
            jobs.joinAll()
            // Reached only when paging and every job finish without throwing. A failure keeps the
            // old time, so the next sync fetches the same range again.
            repository.updateSyncTime(req.loginId, time)
            _state.value = ChannelRunner.Success
        } catch (e: Exception) {
            Log.e("Sync", "同步失败", e)
            _state.value = ChannelRunner.Error
        }
    }

    /**
     * The ids of the other users in loginId's friend rows.
     */
    suspend fun loadFriendIds(loginId: Int): List<Int> =
        performSuspending(friendDao.database, true, false) { connection ->
            val statement = connection.prepare("SELECT userA, userB FROM friend_entity_tab WHERE userA = ? OR userB = ?")
            try {
                // loginId is bound to both placeholders so a row matches whichever column holds
                // the user.
                statement.bindLong(1, loginId.toLong())
                statement.bindLong(2, loginId.toLong())
                val ids = ArrayList<Int>()
                while (statement.step()) {
                    val userA = statement.getLong(0).toInt()
                    // Keeps the side that is not loginId. For loginId 7, row (7, 12) gives 12 and
                    // row (3, 7) gives 3. Ids are not deduplicated.
                    ids.add(if (userA == loginId) statement.getLong(1).toInt() else userA)
                }
                ids
            } finally {
                // Runs in finally, so the statement is closed even when a step throws.
                statement.close()
            }
        }
}
