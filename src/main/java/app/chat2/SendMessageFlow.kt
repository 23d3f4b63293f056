package app.chat2

import app.announcement.flow.FilteredRecordSource
import app.announcement.flow.MessageRepository
import app.chat.model.MessageEntity
import app.db.query.FriendQueryBlock
import app.obf.af.TaggedHolder
import app.ui3.ChatUtils
import app.user.UserInfoDetails
import text.LogTextBuilder
import media.ImageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import message.MessageType

fun sendMessageFlow(
    repositories: TaggedHolder,
    fromIndex: Int,
    toIndex: Int,
    text: String,
    parentId: Int?,
    attachments: List<Any?>,
    sendOptions: UserInfoDetails,
    timeout: Int?
): Flow<Any?> = flow {
    // Epoch seconds as text: 1700000000123 ms becomes "1700000000". The same value reaches
    // ErrorCollector, so the stored row and the failure path share one timestamp.
    val createdAt = (System.currentTimeMillis() / 1000).toString()
    val messageRepository = repositories.second as MessageRepository
    // Conversation key: the smaller index always comes first
    val range = if (fromIndex > toIndex) {
        // With this ordering, a message from 7 to 3 and one from 3 to 7 get the same uid.
        LogTextBuilder.join(toIndex, fromIndex, "-")
    } else {
        LogTextBuilder.join(fromIndex, toIndex, "-")
    }
    val message = MessageEntity(
        id = null,
        from = fromIndex,
        to = toIndex,
        text = text,
        type = MessageType.TEXT,
        time = createdAt,
        status = 0,
        uid = range,
        replyTo = parentId,
        attachments = attachments
    )
    // The row is saved before sending, so a local copy exists even if the send later fails.
    val insertedId = messageRepository.saveMessage(message)
    val dao = messageRepository.dao
    // Reload the row that was just inserted
    val localMessage = ChatUtils.runInTransaction(
        dao.db,
        FriendQueryBlock(insertedId.toInt(), dao, 4),
        true,
        false
    ) as MessageEntity?
        ?: throw IllegalStateException("\u63d2\u5165\u540e\u672a\u627e\u5230\u672c\u5730\u6d88\u606f")
    val payload = (repositories.first as FilteredRecordSource).createPayload(
        toIndex,
        localMessage,
        attachments,
        parentId
    )
    // Failures from the send collector are routed to ErrorCollector rather than ending this flow.
    emitAll(
        ImageUtils.withErrorHandler(
            SendMessageCollector(
                payload,
                repositories,
                insertedId,
                toIndex,
                fromIndex,
                sendOptions,
                timeout
            ),
            1,
            ErrorCollector(repositories, toIndex, fromIndex, createdAt, null, 1)
        )
    )
}
