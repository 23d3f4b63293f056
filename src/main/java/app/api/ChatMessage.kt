/*
 * Pairs a user id and an add flag with a chat message model.
 */
package app.api

data class ChatMessage(
    val userId: Int,
    val isAdd: Boolean = true,
    val message: app.model.data.ChatMessage,
)
