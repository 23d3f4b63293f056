package network.model

import gh.g_2
import kh.e1_2

@g_2
data class SendMessageApi(
    val msgId: Int,
    val time: String,
    val friendId: Int,
    val verifyUser: Int,
) {
    // seen has one bit per decoded field; every field is required
    constructor(seen: Int, msgId: Int, friendId: Int, verifyUser: Int, time: String?) : this(
        msgId = run {
            // 15 is bits 0..3, one per field. The check sits in the first argument so it runs
            // before time!!.
            if (15 != (seen and 0xf)) {
                e1_2.j(seen, 15, SendMessageApiSerializer.b())
            }
            msgId
        },
        time = time!!,
        friendId = friendId,
        verifyUser = verifyUser,
    )

    companion object
}
