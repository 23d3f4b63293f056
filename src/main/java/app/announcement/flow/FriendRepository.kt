/*
 * Reads and writes friend_entity_tab through FriendDao's database. One method wraps a
 * FriendDaoAction in a Room flow that re-runs whenever the table changes; the other runs one in a
 * write transaction.
 */
package app.announcement.flow

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.chat.model.FriendEntity
import app.db.dao.FriendDao
import app.message.query.FriendDaoAction
import kotlinx.coroutines.flow.Flow

class FriendRepository(@JvmField val dao: FriendDao) {

    /**
     * Watches friend_entity_tab and emits the row of the pair (in either order), or null.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeFriends(limit: Int, lockDuration: Int): Flow<FriendEntity?> =
        createFlow(dao.database, false, arrayOf("friend_entity_tab"), FriendDaoAction(limit, lockDuration, 4)) as Flow<FriendEntity?>

    suspend fun refreshFriends(limit: Int, lockDuration: Int) {
        // Runs as a suspending write transaction on the dao's database, so its changes reach the
        // flow from observeFriends.
        performSuspending(dao.database, false, true, FriendDaoAction(lockDuration, limit, 2))
    }
}
