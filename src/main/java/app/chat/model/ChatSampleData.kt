/*
 * Builds fixed MessageEntity samples for a two-user conversation and maps ChatMessage values onto
 * MessageEntity. formatRange produces a conversation key that does not depend on direction. Both
 * the samples and toChatMessage store that key in grouped, so messages either way between the same
 * two users share one key.
 */
package app.chat.model

import app.model.data.ChatMessage
import app.message.type.MessageType

/**
 * Chat相关的示例数据。
 */
object ChatSampleData {
    /**
     * Base sample from user 1 to user 2 with sid 1; the public list below makes its other entries
     * as copies of it.
     */
    private val firstMessage = MessageEntity(
        sid = 1,
        sendId = 1,
        receiverId = 2,
        content = "你好",
        type = MessageType.TEXT,
        contentTime = "1753151869",
        grouped = formatRange(1, 2),
    )

    /**
     * Sender and receiver are swapped relative to firstMessage, yet grouped is still
     * formatRange(1, 2), which is "1-2", the same conversation key.
     */
    private val longTextMessage = MessageEntity(
        sendId = 2,
        receiverId = 1,
        content = "\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d\u4f60\u597d",
        type = MessageType.TEXT,
        contentTime = "1753151869",
        grouped = formatRange(1, 2),
    )

    private val imageMessage = MessageEntity(
        sendId = 1,
        receiverId = 2,
        content = "你好",
        type = MessageType.IMAGE,
        contentTime = "1753151869",
        grouped = formatRange(1, 2),
    )

    private val imageReplyMessage = MessageEntity(
        sendId = 2,
        receiverId = 1,
        content = "你好",
        type = MessageType.IMAGE,
        contentTime = "1753151869",
        grouped = formatRange(1, 2),
    )

    /**
     * copy() keeps every field it does not name, so each entry carries firstMessage's type,
     * contentTime and grouped value "1-2".
     */
    val messages = listOf(
        firstMessage,
        firstMessage.copy(
            sid = 2,
            sendId = 1,
            receiverId = 1,
            content = "你好",
        ),
        firstMessage.copy(
            sid = 3,
            content = "今天天气不错",
        ),
        firstMessage.copy(
            sid = 4,
            sendId = 1,
            receiverId = 1,
            content = "是啊，蓝天白云",
        ),
    )

    /**
     * Puts the smaller id first: formatRange(2, 1) and formatRange(1, 2) both give "1-2", and
     * equal ids give, for example, "3-3".
     */
    fun formatRange(start: Int, end: Int): String {
        return if (start > end) {
            "$end-$start"
        } else {
            "$start-$end"
        }
    }

    /**
     * Maps a ChatMessage field by field. grouped is computed from from and to through formatRange,
     * so a reply from 2 to 1 also lands in "1-2". Being declared inside the object, it needs
     * ChatSampleData in scope.
     */
    fun ChatMessage.toChatMessage(): MessageEntity {
        return MessageEntity(
            sid = id,
            sendId = from,
            receiverId = to,
            content = content,
            type = type,
            contentTime = ctime,
            readState = isRead,
            isUndo = isUndo,
            grouped = formatRange(start = from, end = to),
            pid = pid,
            at = at
        )

    }
}
