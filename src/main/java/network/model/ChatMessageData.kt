/*
 * Holds one chat message as decoded from the server, with the recipient id carried as a string,
 * and converts it with toModel into the app's ChatMessage model.
 */
package network.model

import app.chat.model.ChatSampleData
import app.model.data.ChatMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.message.type.MessageType
import app.util.IdListParser

@Serializable
data class ChatMessageData(
    @SerialName(value = "from_user")
    val fromUser: Int,
    @SerialName(value = "to_user")
    val toUser: String,
    @SerialName(value = "is_undo")
    val isUndo: Int,
    @SerialName(value = "is_read")
    val readState: Int,
    val pid: Int,
    val type: String,
    val content: String,
    val at: String?,
    val id: Int,
    val ctime: Int,
) {
    /**
     * toUser must hold a decimal integer, since String.toInt throws NumberFormatException
     * otherwise. A null at yields an empty list, and entries that don't parse as Int are dropped,
     * e.g. parsed ["3", "x", "7"] becomes [3, 7]. status is always 1.
     */
    fun toModel(): ChatMessage {
        return ChatMessage(
            id = id,
            from = fromUser,
            to = toUser.toInt(),
            content = content,
            type = MessageType.fromValue(type),
            ctime = ctime.toString(),
            isRead = readState,
            isUndo = isUndo,
            conversationId =
            ChatSampleData
                .formatRange(fromUser, toUser.toInt()),
            pid = pid,
            at = at?.let { IdListParser.parse(it) }?.mapNotNull(String::toIntOrNull) ?: emptyList(),
            status = 1
        )
    }
}
