/*
 * Models a message record with the ids msgId, friendId and verifyUser plus the time string ctime,
 * along with a seen-mask constructor used when decoding.
 */
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class SendMessageApi(
    @SerialName("id") val msgId: Int,
    @SerialName("ctime") val time: String,
    @SerialName("fid") val friendId: Int,
    @SerialName("v_user") val verifyUser: Int,
) {
    // seen has one bit per decoded field; every field is required
    constructor(seen: Int, msgId: Int, friendId: Int, verifyUser: Int, time: String?) : this(
        msgId = run {
            // 15 is 0xf, one bit for each of the four fields. The constructor takes time last
            // although it is declared second, so positional callers must use that order.
            if (15 != (seen and 0xf)) {
                throwMissingFieldException(seen, 15, serializer().descriptor)
            }
            msgId
        },
        time = time!!,
        friendId = friendId,
        verifyUser = verifyUser,
    )

    companion object
}
