package app.model.data

import app.message.type.MessageType

/**
 * A chat message as the app uses it. conversationId is the chat key "min-max" of the two user ids,
 * ctime the send time as the server gives it, at the user ids mentioned.
 */
data class ChatMessage(
    val id: Int,
    val from: Int,
    val to: Int,
    val content: String,
    val type: MessageType,
    val ctime: String,
    val isRead: Int,
    val isUndo: Int,
    val conversationId: String,
    val pid: Int,
    val at: List<Int>,
    val status: Int,
)
