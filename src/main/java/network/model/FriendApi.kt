package network.model

import app.channel.FriendKeys
import app.model.data.Friend
import gh.g_2
import kh.e1_2
import rg.r_2

@g_2
data class FriendApi(
    val friendId: Int,
    val userA: Int,
    val userB: Int,
    val isTop: Int,
    val isNotice: Int,
    val verifyUser: Int,
    val remarkA: String?,
    val remarkB: String?,
    val sendTime: String,
    val updateTime: String,
) {
    // seen has one bit per decoded field; every field is required
    constructor(
        seen: Int,
        friendId: Int,
        userA: Int,
        userB: Int,
        isTop: Int,
        isNotice: Int,
        verifyUser: Int,
        remarkA: String?,
        remarkB: String?,
        sendTime: String?,
        updateTime: String?,
    ) : this(
        friendId = run {
            // 1023 (0x3ff) is bits 0..9, which includes the nullable remarks. The check runs
            // before sendTime!! and updateTime!!.
            if (1023 != (seen and 0x3ff)) {
                e1_2.j(seen, 1023, FriendApiSerializer.b())
            }
            friendId
        },
        userA = userA,
        userB = userB,
        isTop = isTop,
        isNotice = isNotice,
        verifyUser = verifyUser,
        remarkA = remarkA,
        remarkB = remarkB,
        sendTime = sendTime!!,
        updateTime = updateTime!!,
    )

    companion object

    fun toModel(): Friend {
        // When h0 yields null for a time string, Friend stores 0 for it.
        val sendTime = r_2.h0(this.sendTime) ?: 0L
        val updateTime = r_2.h0(this.updateTime) ?: 0L
        // The key is built from both user ids, not from friendId.
        val groupKey = FriendKeys.groupKey(userA, userB)
        return Friend(
            id = friendId,
            userA = userA,
            userB = userB,

            isTop = isTop,
            isNotify = isNotice,
            verifyUser = verifyUser,

            remarkA = remarkA,
            remarkB = remarkB,

            sendTime = sendTime,
            updateTime = updateTime,

            groupKey = groupKey
        )
    }
}
