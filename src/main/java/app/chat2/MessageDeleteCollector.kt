package app.chat2

import app.message.query.FriendDaoAction
import app.chat.model.FriendEntity
import app.ui3.ChatUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class MessageDeleteCollector(
    private val downstream: FlowCollector<Any?>,
    private val services: FriendRepositories,
    private val fromId: Int,
    private val toId: Int
) {
    suspend fun collect() {
        val repository = services.friendEnterRepository
        // A null result from the transaction counts as failure and throws before anything is
        // emitted.
        val operationResult = ChatUtils.runInTransaction(repository.dao.dao, FriendDaoAction(fromId, toId, 3), true, false) as FriendEntity? ?: throw Exception("删除失败")
        val flow = services.friendsRepository.observeUser(operationResult.friendId)
        // Emits everything PageSyncRequest produces from the friend's observed data.
        downstream.emitAll(PageSyncRequest(flow, services, operationResult, 0))
    }
}
