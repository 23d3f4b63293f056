package app.chat.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.message.type.MessageType
import app.model.data.ChatMessage

/**
 * 消息对象. mid is the local row id, sid the server's message id (null until the server has it),
 * grouped the chat key "min-max" of the two user ids, contentTime the send time in epoch seconds as
 * text, readState 1 once read, at the user ids mentioned (stored as JSON).
 */
@Entity(
    tableName = "message_entity_tab",
    indices = [Index(value = ["sid"], unique = true)],
)
data class MessageEntity(
    @PrimaryKey(autoGenerate = true) val mid: Int? = null,
    val sid: Int? = null,
    val sendId: Int,
    val receiverId: Int,
    val content: String,
    val type: MessageType,
    val contentTime: String,
    val readState: Int = 0,
    val isUndo: Int = 0,
    val grouped: String,
    val pid: Int? = null,
    val at: List<Int> = emptyList(),
) {
    /**
     * The message as the app shows it; a message the server has no id for yet gets id 0 and
     * status 0, one it has gets status 1.
     */
    fun toDto(): ChatMessage = ChatMessage(
        id = sid ?: 0,
        from = sendId,
        to = receiverId,
        content = content,
        type = type,
        ctime = contentTime,
        isRead = readState,
        isUndo = isUndo,
        conversationId = grouped,
        pid = pid ?: 0,
        at = at,
        status = if (sid != null) 1 else 0,
    )
}
