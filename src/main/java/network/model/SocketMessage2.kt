/*
 * Carries a ChatMessageData2 under the serial name data, together with a type string and an Int
 * time, and every field must be present.
 */
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class SocketMessage2(
    val type: String,
    val time: Int,
    @SerialName("data") val socketData: ChatMessageData2
) {
    // seen has one bit per decoded field; every field is required
    constructor(seen: Int, type: String?, time: Int, socketData: ChatMessageData2?) : this(
        type = run {
            // If time is missing, seen is 5, not 7, so throwMissingFieldException runs before
            // type!! or socketData!! are evaluated.
            if (7 != (seen and 7)) {
                throwMissingFieldException(seen, 7, serializer().descriptor)
            }
            type!!
        },
        time = time,
        socketData = socketData!!
    )

    companion object
}
