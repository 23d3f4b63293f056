/*
 * Room row linking userA and userB, unique per ordered pair and indexed by chatGroup. Its helpers
 * change verifyUser on a copy, map every field onto Friend, and choose which side's remark a given
 * viewer sees.
 */
package app.chat.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.model.data.Friend

/**
 * 好友/群聊对象
 */
@Entity(
    tableName = "friend_entity_tab",
    indices = [Index(value = ["userA", "userB"], unique = true), Index(value = ["chatGroup"])],
)
/**
 * friendId is the row key; there is at most one row per ordered (userA, userB) pair.
 */
data class FriendEntity(
    @PrimaryKey(autoGenerate = true) val friendId: Int,
    val userA: Int,
    val userB: Int,

    val isTop: Int,
    val isNotice: Int,
    val verifyUser: Int,

    val remarkA: String?,
    val remarkB: String?,

    val sendTime: Long,
    val updateTime: Long,
    val chatGroup: String
) {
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
     * Viewer userA gets remarkB and viewer userB gets remarkA. Empty strings, a null userId or any
     * other id give null. When userA equals userB, the userA branch decides.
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
