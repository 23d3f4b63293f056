package app.chat2

import app.announcement.flow.FriendRepository
import app.announcement.flow.MessageRepository
import app.announcement.flow.UserEntityRepository
import app.chat.model.MessageEntity
import app.eventmodel.UserEventMessage
import app.events.UserEventBusHolder
import app.obf.af.TaggedHolder
import app.mapper.toUserEntity
import app.text.LogTextBuilder
import app.types.MessageType
import app.user.UserInfoDetails
import network.model.SendMessageApi
import kotlinx.coroutines.flow.FlowCollector

internal class SendResultCollector(
    private val downstream: FlowCollector<Any?>,
    private val services: TaggedHolder,
    private val localId: Long,
    private val userId: Int,
    private val peerId: Int,
    private val options: UserInfoDetails,
    private val peerUserId: Int?
) : FlowCollector<SendMessageApi?> {
    override suspend fun emit(value: SendMessageApi?) {
        // A null response skips the status update and both follow-up branches.
        if (value == null) {
            downstream.emit(null)
            return
        }

        val repo = services.second as MessageRepository
        // The local row takes the server's id and time before any other step.
        repo.updateStatus(localId.toInt(), value.msgId, value.time)

        // When the value is -1 or the own id, no friend refresh happens; a local system notice and
        // the peer's user record are stored instead.
        if (value.verifyUser != -1 && value.verifyUser != userId) {
            // A verify user that matches the known peer needs no refresh.
            if (peerUserId != null && value.verifyUser == peerUserId) {
                // 无操作
            } else {
                // 刷新好友数据
                val friendRepository = services.third as FriendRepository
                friendRepository.refreshFriends(value.friendId, value.verifyUser)
            }
            downstream.emit(Unit)
        } else {
            val rangeKey = if (peerId > userId) {
                LogTextBuilder.buildRange(userId, peerId)
            } else {
                LogTextBuilder.buildRange(peerId, userId)
            }
            val systemMessage = MessageEntity(
                fromUser = userId,
                toUser = peerId,
                message = "对方开启了陌生人验证,请等待对方回复",
                messageType = MessageType.UserSystem,
                date = value.time,
                localMsg = rangeKey
            )
            (services.second as MessageRepository).saveMessage(systemMessage)
            UserEventBusHolder.events.tryEmit(UserEventMessage(peerId, userId))

            (services.fourth as UserEntityRepository).upsertUser(
                options.toUserModel().toUserEntity()
            )
            downstream.emit(Unit)
        }
    }
}
