/*
 * Syncs user records for a list of ids and fetches from the API only those not already in the
 * local user table. syncUsers finds the stored ids with a parameterised IN query. It hands the
 * rest to processInChunks with size 100 and an AsyncPageLoader that collects insert jobs in
 * cursors. It joins those jobs, then fetches conversations, moving the state through Loading to
 * Success or Error.
 */
package app.sync

import android.util.Log
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.announcement.flow.SyncStateRepository
import app.message.query.UserSyncSettings
import app.util.processInChunks
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserSyncManager(
    val repository: SyncStateRepository,
    val config: UserSyncSettings
) {
    private val _state = MutableStateFlow(ChannelRunner.Idle)

    val state: StateFlow<ChannelRunner> = _state.asStateFlow()
    suspend fun syncUsers(req: SyncUser?) {
        req?.userIds ?: return
        if (_state.value == ChannelRunner.Loading) return
        _state.value = ChannelRunner.Loading
        try {
            val query = buildString {
                append("SELECT userId FROM user_entity_tab WHERE userId IN (")
                appendPlaceholders(this, req.userIds.size)
                append(")")
            }
            val existing = performSuspending(config.database, true, false) { connection ->
                val statement = connection.prepare(query)
                try {
                    // SQL parameters are 1-based, hence i + 1; ids are bound as longs and read
                    // back as ints.
                    req.userIds.forEachIndexed { i, id -> statement.bindLong(i + 1, id.toLong()) }
                    val ids = ArrayList<Int>()
                    while (statement.step()) ids.add(statement.getLong(0).toInt())
                    ids
                } finally {
                    statement.close()
                }
            }.toSet()
            // For requested ids 1, 2 and 3 with only 2 stored, missing holds 1 and 3.
            val missing = req.userIds - existing
            val cursors = mutableListOf<Job>()
            if (missing.isNotEmpty()) {
                processInChunks(missing, 100,
                    AsyncPageLoader(this, cursors)
                )
            }
            // When nothing was missing, cursors is empty and this returns at once.
            cursors.joinAll()
            // If the conversation fetch fails, getOrThrow throws and the state becomes Error, even
            // when every user was stored.
            repository.api.fetchConversations().getOrThrow()
            _state.value = ChannelRunner.Success
        } catch (e: Exception) {
            _state.value = ChannelRunner.Error
            Log.e("Sync", "同步失败", e)
        }
    }
}
