package app.datastore2

import gh.g_2
import kh.j

@g_2
data class SyncState(
    val loginId: Int,

    val friendTime: Long = 0L,
    val setMsgSuccessEndId: Int? = null
) {
    // Decoding constructor: the bits of seen mark which properties were read; loginId is required.
    constructor(seen: Int, loginId: Int, friendTime: Long, setMsgSuccessEndId: Int?) : this(
        loginId,
        if ((seen and 2) == 0) 0L else friendTime,
        if ((seen and 4) == 0) null else setMsgSuccessEndId
    ) {
        // loginId has no default, so a missing bit 1 is reported through j with the required mask
        // 1.
        if (1 != (seen and 1)) {
            j(seen, 1, SyncStateSerializer.b())
        }
    }
}
