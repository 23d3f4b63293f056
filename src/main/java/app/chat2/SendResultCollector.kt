/*
 * Handles the server's answer to a sent message: a null answer is passed on as null, and otherwise
 * the local message gets the server id and time. The answer's verifyUser then picks one of two
 * paths, and both end by emitting Unit downstream.
 */
package app.chat2

import app.chat.model.ChatSampleData
import app.chat.model.MessageEntity
import app.event.ChatStatusEvent
import app.event.EventBus
import app.message.type.MessageType
import app.obf.af.TaggedHolder
import app.mapper.toUserEntity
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
        if (value == null) {
            downstream.emit(null)
            return
        }

        val repo = services.second
        repo.updateStatus(localId.toInt(), value.msgId, value.time)

        // Example: with userId 5 and verifyUser 9 this branch is taken; if 9 equals peerUserId no
        // refresh is needed, and any other value refreshes friends. A verifyUser of -1 or 5 goes
        // to the else branch.
        if (value.verifyUser != -1 && value.verifyUser != userId) {
            if (peerUserId != null && value.verifyUser == peerUserId) {
                // 无操作
            } else {
                // 刷新好友数据
                val friendRepository = services.third
                friendRepository.refreshFriends(value.friendId, value.verifyUser)
            }
            downstream.emit(Unit)
        } else {
            val rangeKey = if (peerId > userId) {
                ChatSampleData.formatRange(userId, peerId)
            } else {
                ChatSampleData.formatRange(peerId, userId)
            }
            // Stamped with the server time and grouped with the lower id first, so it sits in the
            // same conversation as the sent message.
            val systemMessage = MessageEntity(
                sendId = userId,
                receiverId = peerId,
                content = "对方开启了陌生人验证,请等待对方回复",
                type = MessageType.UserSystem,
                contentTime = value.time,
                grouped = rangeKey
            )
            services.second.saveMessage(systemMessage)
            EventBus.events.tryEmit(ChatStatusEvent(peerId, userId))

            services.fourth.upsertUser(
                options.toUserModel().toUserEntity()
            )
            downstream.emit(Unit)
        }
    }
}
