/*
 * Bundles one friend with optional user info, the newest message and an unread count.
 */
package app.user

import app.model.data.ChatMessage
import app.model.data.Friend
import app.model.data.User

data class HomeChatListItem(
    val friendsUserInfo:User?,
    val newMessage: ChatMessage?,
    val friend: Friend,
    val unreadSum:Int
)
