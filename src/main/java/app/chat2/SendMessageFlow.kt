/*
 * Builds a cold flow that sends one text message. It saves the message locally, reads the stored
 * row back, builds a payload from it with repositories.first, then emits whatever
 * SendMessageCollector yields. The inserted id, both user indices, the options and the timeout go
 * to the collector, and the creation time goes to the error handler.
 */
package app.chat2

import androidx.room.util.performSuspending
import app.chat.model.ChatSampleData
import app.chat.model.MessageEntity
import app.db.query.FriendQueryBlock
import app.message.type.MessageType
import app.obf.af.TaggedHolder
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Nothing runs until the flow is collected, and each collection inserts a new message row.
 */
fun sendMessageFlow(
    repositories: TaggedHolder,
    fromIndex: Int,
    toIndex: Int,
    text: String,
    parentId: Int?,
    attachments: List<Int>,
    sendOptions: UserInfoDetails,
    timeout: Int?
): Flow<Any?> = flow {
    // Creation time is whole seconds since the epoch, as a string.
    val createdAt = (System.currentTimeMillis() / 1000).toString()
    val messageRepository = repositories.second
    // Conversation key: the smaller index always comes first
    val range = if (fromIndex > toIndex) {
        // For example, sending from 7 to 3 gives formatRange(3, 7), the same key as sending from 3
        // to 7.
        ChatSampleData.formatRange(toIndex, fromIndex)
    } else {
        ChatSampleData.formatRange(fromIndex, toIndex)
    }
    val message = MessageEntity(
        sendId = fromIndex,
        receiverId = toIndex,
        content = text,
        type = MessageType.TEXT,
        contentTime = createdAt,
        readState = 0,
        grouped = range,
        pid = parentId,
        at = attachments
    )
    // The returned id is used for the reload below and is also handed to the collector.
    val insertedId = messageRepository.saveMessage(message)
    val dao = messageRepository.dao
    // Reload the row that was just inserted
    val localMessage = performSuspending(
        dao.database,
        true,
        false,
        FriendQueryBlock(insertedId.toInt(), dao, 4)
    ) as MessageEntity?
        ?: throw IllegalStateException("\u63d2\u5165\u540e\u672a\u627e\u5230\u672c\u5730\u6d88\u606f")
    // The payload is built from the reloaded row, so if that row is missing the flow throws before
    // any send is tried.
    val payload = repositories.first.createPayload(
        toIndex,
        localMessage,
        attachments,
        parentId
    )
    // The send is tried once more; a failure that remains goes to FriendErrorHandler rather than
    // ending this flow with an error.
    emitAll(
        SendMessageCollector(
            payload,
            repositories,
            insertedId,
            toIndex,
            fromIndex,
            sendOptions,
            timeout
        ).retry(1).catch { FriendErrorHandler(repositories, toIndex, fromIndex, createdAt, 1)(it) }
    )
}
