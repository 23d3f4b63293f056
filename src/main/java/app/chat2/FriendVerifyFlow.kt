/*
 * Handles the reply to a sent message. A null reply does nothing; otherwise it emits the sent text
 * and updates the message status. It then either stores a verification notice, announces the chat
 * and saves the user, or refreshes friends. mode and limit serve as sender and receiver ids.
 */
package app.chat2

import app.chat.message.TextEvent
import app.chat.model.ChatSampleData
import app.chat.model.MessageEntity
import app.event.ChatStatusEvent
import app.event.EventBus
import app.lambdas.LazyViewModel
import app.mapper.toUserEntity
import app.message.type.MessageType
import network.model.SendMessageApi
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.FlowCollector

class FriendVerifyFlow(
    private val collector: FlowCollector<Any?>,
    private val text: String,
    private val initialDeps: LazyViewModel,
    private val initialTimeout: Long,
    private val mode: Int,
    private val limit: Int,
    private val sourceTarget: UserInfoDetails,
    private val initialId: Int?,
) {
    suspend operator fun invoke(value: SendMessageApi?) {
        if (value == null) return
        val deps = initialDeps
        val start = mode
        val end = limit
        // The TextEvent is emitted before any repository work, so collectors still get it if a
        // later step throws.
        collector.emit(TextEvent(text))
        // initialTimeout is narrowed with toInt() and passed as the first updateStatus argument.
        deps.messageRepository.updateStatus(
            initialTimeout.toInt(),
            value.msgId,
            value.time
        )
        // -1 or our own id: store a system notice, announce the chat and save the user
        if (value.verifyUser == -1 || value.verifyUser == start) {
            // Ids are ordered as in FriendErrorHandler, e.g. mode=9, limit=4 gives formatRange(4,
            // 9).
            val range = if (end > start) {
                ChatSampleData.formatRange(start, end)
            } else {
                ChatSampleData.formatRange(end, start)
            }
            deps.messageRepository.saveMessage(
                MessageEntity(
                    sendId = start,
                    receiverId = end,
                    content = "对方开启了陌生人验证,请等待对方回复",
                    type = MessageType.UserSystem,
                    contentTime = value.time,
                    readState = 0,
                    grouped = range
                )
            )
            // ChatStatusEvent takes the receiver id first, then mode.
            EventBus.events.tryEmit(ChatStatusEvent(end, start))
            deps.userRepository.upsertUser(sourceTarget.toUserModel().toUserEntity())
        } else {
            // When initialId equals verifyUser, nothing more happens.
            if (initialId == null || initialId != value.verifyUser) {
                deps.friendRepository.refreshFriends(
                    value.friendId,
                    value.verifyUser
                )
                return
            }
        }
    }
}
