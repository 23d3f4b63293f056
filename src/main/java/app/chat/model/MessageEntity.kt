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
    /** The message as the app's screens use it: the server id (0 while there is none) and the chat key. */
    fun toDto() = ChatMessage(sid ?: 0, sendId, receiverId, content, type, contentTime, readState, isUndo, grouped, pid ?: 0, at, 1)
}
