package repository

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.chat.model.UserEntity
import app.db.query.FriendQueryBlock
import app.message.query.UserSyncSettings
import app.model.data.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Local user rows (user_entity_tab) over the user DAO.
 */
class UserRepository(@JvmField val dao: UserSyncSettings) {

    /**
     * Inserts the user, or rewrites the row that has its userId.
     */
    suspend fun upsertUser(user: UserEntity) {
        performSuspending(dao.database, false, true) { connection -> dao.upsertAdapter.upsert(connection, user) }
    }

    /**
     * The row of this user, read again whenever user_entity_tab changes; null while there is none.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeUser(userId: Int): Flow<UserEntity?> =
        createFlow(dao.database, false, arrayOf("user_entity_tab"), FriendQueryBlock(userId, 7)) as Flow<UserEntity?>

    /**
     * The rows of these users that exist, each under the remark [remarks] holds for it if any, read
     * again whenever user_entity_tab changes.
     */
    fun observeUsers(userIds: List<Int>, remarks: Map<Int, String>): Flow<List<User>> =
        combine(userIds.map(::observeUser)) { rows ->
            rows.filterNotNull().map { row -> row.toDto().let { user -> remarks[user.userId]?.let { user.copy(name = it) } ?: user } }
        }
}
