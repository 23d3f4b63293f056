package app.chat2

import androidx.room.coroutines.createFlow
import app.announcement.flow.AuthRepository
import app.announcement.flow.FriendRepository
import app.chat.model.FriendEntity
import app.db.query.FriendQueryBlock
import app.model.data.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import repository.UserRepository

/**
 * Holds the repositories that kinds 0 and 1 read, passed as first.
 */
class UserRepositories(
    val userInfoRepository: AuthRepository,
    val friendRepository: FriendRepository,
    val userRepository: UserRepository,
) {
    /**
     * The friends of [userId] whose shown name (the remark [userId] gave them, else their name)
     * holds [keyword] (SuspendFlowLambda kinds 1 and 0 in source form): the friend rows, less
     * deleted pairs and those still waiting for the other side to answer [userId], then the other
     * users' rows. Read again whenever either table changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun searchFriends(userId: Int, keyword: String): Flow<List<User>> =
        (createFlow(friendRepository.dao.database, false, arrayOf("friend_entity_tab"), FriendQueryBlock(userId, 2)) as Flow<List<FriendEntity>>)
            .map { rows -> rows.filter { it.verifyUser != -1 && (it.verifyUser == 0 || it.verifyUser != userId) } }
            .flatMapLatest { friends ->
                if (friends.isEmpty()) {
                    flowOf(emptyList())
                } else {
                    // The other side of each friendship, and the remarks given to them.
                    val friendIds = friends.map { if (userId == it.userA) it.userB else it.userA }
                    val remarks = friends.mapNotNull { friend ->
                        friend.getRemarkFor(userId)?.let { (if (userId == friend.userA) friend.userB else friend.userA) to it }
                    }.toMap()
                    userRepository.observeUsers(friendIds, remarks)
                }
            }
            .map { users -> users.filter { it.role == "Ordinary user" && it.name.contains(keyword) } }
}
