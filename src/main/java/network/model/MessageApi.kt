/*
 * Maps a server message record, decoded by kotlinx.serialization from its snake_case JSON keys,
 * into the client ChatMessage; toMessage resolves the type string, builds a conversation id shared
 * by both directions, and turns the optional at field into integer ids.
 */
package network.model

import app.message.type.MessageType
import app.model.data.ChatMessage
import app.util.IdListParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 服务端传回的消息模型
@Serializable
@SerialName("com.dalnobex.network.model.MessageApi")
data class MessageApi(
    @SerialName("id") val msgId: Int,
    @SerialName("from_user") val fromUser: Int,
    @SerialName("to_user") val toUser: Int,
    val content: String,
    val at: String?,
    val type: String,
    @SerialName("is_read") val isRead: Int,
    @SerialName("is_undo") val isUndo: Int,
    val pid: Int,
    @SerialName("ctime") val createTime: String
) {
    /**
     * 转换为客户端使用的 ChatMessage，会话 id 由较小的用户 id 在前拼接而成
     */
    fun toMessage(): ChatMessage {
        val messageType = MessageType.fromValue(type)
        // The smaller id goes first, so 7 sending to 3 and 3 sending to 7 both give "3-7", and
        // equal ids give "5-5".
        val conversationId = if (fromUser > toUser) {
            "${toUser}-${fromUser}"
        } else {
            "${fromUser}-${toUser}"
        }
        // A null at yields an empty list, and entries that are not integers are dropped by
        // toIntOrNull; the unnamed trailing 1 binds to the parameter after at.
        return ChatMessage(
            id = msgId,
            from = fromUser,
            to = toUser,
            content = content,
            type = messageType,
            ctime = createTime,
            isRead = isRead,
            isUndo = isUndo,
            conversationId = conversationId,
            pid = pid,
            at = at?.let { IdListParser.parse(it) }?.mapNotNull { it.toIntOrNull() } ?: emptyList(),
            1
        )
    }
}
