package app.chat.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 群聊隐藏对象
 */
@Entity(
    tableName = "chat_group_hide",
    primaryKeys = ["group_id", "user_id"],
)
/**
 * Composite key allows at most one hide row for each pair of group and user.
 */
data class ChatGroupHideEntity(
    @ColumnInfo("group_id", index = true) val groupId: String,
    @ColumnInfo("user_id") val userId: Int,

    @ColumnInfo("delete_time") val deleteTime: Long,
)
