package network.model

import gh.g_2
import kh.e1_2

@g_2
data class SocketMessage2(
    val type: String,
    val time: Int,
    val socketData: ChatMessageData2
) {
    // seen has one bit per decoded field; every field is required
    constructor(seen: Int, type: String?, time: Int, socketData: ChatMessageData2?) : this(
        type = run {
            // 7 is bits 0..2, one per field. The check runs before type!! and socketData!!.
            if (7 != (seen and 7)) {
                e1_2.j(seen, 7, SocketMessage2Serializer.b())
            }
            type!!
        },
        time = time,
        socketData = socketData!!
    )

    companion object
}
