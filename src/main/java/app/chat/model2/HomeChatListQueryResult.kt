/*
 * Home chat list row: a friend, optional latest message and friend user info, the unread total and
 * a hide flag.
 */
package app.chat.model2

import app.chat.model.FriendEntity
import app.chat.model.MessageEntity
import app.chat.model.UserEntity

data class HomeChatListQueryResult(
    val friendEntity: FriendEntity,
    val newMessage: MessageEntity?,
    val friendsUserInfo: UserEntity?, //好友的用户信息
    val unreadSum: Int, //消息未读数
    val isHide: Boolean
)
