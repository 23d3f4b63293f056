/*
 * Same conversion as ChatMessageData, but for records whose to_user arrives as an Int, so toModel
 * passes toUser straight through with no string parsing step.
 */
package network.model

import app.chat.model.ChatSampleData
import app.model.data.ChatMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.message.type.MessageType
import app.util.IdListParser

@Serializable
data class ChatMessageData2(

    @SerialName(value = "from_user")
    val fromUser: Int,
    @SerialName(value = "to_user")
    val toUser: Int,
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
     * ctime is turned into its decimal string, e.g. 1700 becomes "1700". A null at becomes an
     * empty list, and at entries that aren't numeric are dropped. status is fixed at 1.
     */
    fun toModel(): ChatMessage {
        return ChatMessage(
            id = id,
            from = fromUser,
            to = toUser,
            content = content,
            type = MessageType.fromValue(type),
            ctime = ctime.toString(),
            isRead = readState,
            isUndo = isUndo,
            conversationId = ChatSampleData.formatRange(fromUser, toUser),
            pid = pid,
            at = at?.let { IdListParser.parse(it) }?.mapNotNull(String::toIntOrNull) ?: emptyList(),
            status = 1
        )
    }
}
