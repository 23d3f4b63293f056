package app.chat.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.model.data.Friend

/**
 * 好友/群聊对象
 */
@Entity(
    tableName = "friend",
    primaryKeys = [
        "friend_id",
        "user_a",
        "user_b",
        "chat_group"
    ],
)
/**
 * Key spans friend_id, both users and chat_group, so one friend_id may repeat across different
 * user pairs or groups.
 */
data class FriendEntity(
    @ColumnInfo("friend_id") val friendId: Int,
    @ColumnInfo("user_a") val userA: Int,
    @ColumnInfo("user_b") val userB: Int,

    @ColumnInfo("isTop") val isTop: Int,
    @ColumnInfo("isNotice") val isNotice: Int,
    @ColumnInfo("verifyUser") val verifyUser: Int,

    @ColumnInfo("remarkA") val remarkA: String?,
    @ColumnInfo("remarkB") val remarkB: String?,

    @ColumnInfo("send_time") val sendTime: Long,
    @ColumnInfo("update_time") val updateTime: Long,
    @ColumnInfo("chat_group") val chatGroup: String
) {
    /**
     * Returns a changed copy and leaves this instance unchanged.
     */
    fun withVerifyUser(verifyUser: Int): FriendEntity = this.copy(verifyUser = verifyUser)

    fun toPayload() = Friend(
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

    /**
     * Returns the remark the other side set: remarkB for userA, remarkA for userB. A null or
     * unknown userId, or an empty remark, gives null.
     */
    fun getRemarkFor(userId: Int?): String? {
        return if (userId == userA) {
            if (!remarkB.isNullOrEmpty()) remarkB else null
        } else if (userId == userB && !remarkA.isNullOrEmpty()) {
            remarkA
        } else {
            null
        }
    }
}
