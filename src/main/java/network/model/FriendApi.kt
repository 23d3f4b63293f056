/*
 * Models one friend link between user ids userA and userB, with flags, optional remarks and two
 * time strings, and converts it to the app's Friend through toModel. The seen-mask constructor
 * rejects incomplete input before it unwraps the time strings.
 */
@file:OptIn(InternalSerializationApi::class)

package network.model

import app.channel.FriendKeys
import app.model.data.Friend
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class FriendApi(
    @SerialName("id") val friendId: Int,
    @SerialName("user_a") val userA: Int,
    @SerialName("user_b") val userB: Int,
    @SerialName("is_top") val isTop: Int,
    @SerialName("is_notify") val isNotice: Int,
    @SerialName("v_user") val verifyUser: Int,
    @SerialName("mark_a") val remarkA: String?,
    @SerialName("mark_b") val remarkB: String?,
    @SerialName("stime") val sendTime: String,
    @SerialName("utime") val updateTime: String,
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
            // 1023 is 0x3ff, ten bits. mark_a and mark_b may hold null, but their bits 0x40 and
            // 0x80 are still required, so their indices must still be decoded.
            if (1023 != (seen and 0x3ff)) {
                throwMissingFieldException(seen, 1023, serializer().descriptor)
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

    /**
     * Time strings become Long values: "42" gives 42, while "" or "4.2" give 0. chatGroup comes
     * from FriendKeys.groupKey of the two user ids, and all other fields are copied across
     * unchanged.
     */
    fun toModel(): Friend {
        // When toLongOrNull yields null for a time string, Friend stores 0 for it.
        val sendTime = this.sendTime.toLongOrNull() ?: 0L
        val updateTime = this.updateTime.toLongOrNull() ?: 0L
        val groupKey = FriendKeys.groupKey(userA, userB)
        return Friend(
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

            chatGroup = groupKey
        )
    }
}
