/*
 * Turns an ApiException from sending a message into a stored system notice in that chat and
 * ignores every other error; the message repository comes from dependency, chosen by kind.
 */
package app.chat2

import app.api.ApiException
import app.chat.model.ChatSampleData
import app.chat.model.MessageEntity
import app.message.type.MessageType
import app.obf.af.TaggedHolder
import app.lambdas.LazyViewModel

class FriendErrorHandler(
    private val dependency: Any,
    private val from: Int,
    private val to: Int,
    private val peerId: String,
    private val kind: Int,
) {
    suspend operator fun invoke(error: Throwable) {
        if (error !is ApiException) return
        // kind 0 expects a LazyViewModel and any other kind expects a TaggedHolder, so a
        // mismatched dependency throws ClassCastException.
        val repository = when (kind) {
            0 -> (dependency as LazyViewModel).messageRepository
            else -> (dependency as TaggedHolder).second
        }
        // The smaller id goes first so both directions share one group key, e.g. from=7, to=3
        // gives formatRange(3, 7).
        val range = if (to > from) {
            ChatSampleData.formatRange(from, to)
        } else {
            ChatSampleData.formatRange(to, from)
        }
        repository.saveMessage(
            MessageEntity(
                sendId = from,
                receiverId = to,
                content = "对方开启了陌生人验证,请等待对方回复",
                type = MessageType.UserSystem,
                contentTime = peerId,
                readState = 0,
                grouped = range
            )
        )
    }
}
