package network.model

import gh.g_2
import kh.e1_2

@g_2
data class SocketMessage(
    val type: String,
    val time: Int,
    val socketData: ChatMessageData
) {
    // seen has one bit per decoded field; every field is required
    constructor(seen: Int, type: String?, time: Int, socketData: ChatMessageData?) : this(
        type = run {
            if (7 != (seen and 7)) {
                e1_2.j(seen, 7, SocketMessageSerializer.b())
            }
            type!!
        },
        time = time,
        socketData = socketData!!
    )

    companion object
}
