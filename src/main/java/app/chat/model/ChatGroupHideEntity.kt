/*
 * Room row keyed by the (groupId, userId) pair, so each pair holds one deleteTime.
 */
package app.chat.model

import androidx.room.Entity

/**
 * 群聊隐藏对象
 */
@Entity(
    tableName = "chat_group_hide_tab",
    primaryKeys = ["groupId", "userId"],
)
data class ChatGroupHideEntity(
    val groupId: String,
    val userId: Int,

    val deleteTime: Long,
)
