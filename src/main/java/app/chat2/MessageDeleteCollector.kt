/*
 * Looks up a friend row for the pair of ids through FriendDaoAction and throws when none comes
 * back. It then follows that friend's user record and hands each answer to UserInfoCollector until
 * the observed flow ends.
 */
package app.chat2

import androidx.room.util.performSuspending
import app.message.query.FriendDaoAction
import app.chat.model.FriendEntity
import kotlinx.coroutines.flow.FlowCollector

internal class MessageDeleteCollector(
    private val downstream: FlowCollector<Any?>,
    private val services: FriendRepositories,
    private val fromId: Int,
    private val toId: Int
) {
    suspend fun collect() {
        val repository = services.friendEnterRepository
        val operationResult = performSuspending(repository.dao.database, true, false, FriendDaoAction(fromId, toId, 3)) as FriendEntity? ?: throw Exception("删除失败")
        val flow = services.friendsRepository.observeUser(operationResult.friendId)
        // Each answer is written into the friend row by UserInfoCollector and passed on.
        flow.collect(UserInfoCollector(downstream, services, operationResult, 0))
    }
}
