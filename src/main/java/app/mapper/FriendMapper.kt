/*
 * Copies a Friend into a FriendEntity field by field, with every value carried over unchanged.
 */
package app.mapper

import app.chat.model.FriendEntity
import app.model.data.Friend

fun Friend.toFriendEntity() = FriendEntity(
    friendId = friendId,
    userA = userA,
    userB = userB,
    isTop = isTop,
    isNotice = isNotice,
    verifyUser = verifyUser,
    remarkA = remarkA,
    remarkB = remarkB,
    sendTime = sendTime,
    updateTime = updateTime,
    chatGroup = chatGroup
)
