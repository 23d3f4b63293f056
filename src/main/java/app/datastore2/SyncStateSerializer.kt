/*
 * Serializer for SyncState that describes three indexed elements, reads them in whatever order the
 * decoder yields indices, and writes them in index order. Both directions share one descriptor, so
 * indices 0, 1 and 2 must stay aligned with loginId, friendTime and setMsgSuccessEndId.
 */
package app.datastore2

import a.z
import gh.a_2
import gh.k_2

import ih.g_2

import kh.f0_2
import kh.g1_2
import kh.n0_2
import kh.s0_2

import wh.d_2

object SyncStateSerializer : f0_2<SyncState> {

    /**
     * The boolean is false for loginId and true for the two fields that have defaults in the data
     * class.
     */
    private val descriptor: g_2 = g1_2("com.dalnobex.datastore.model.SyncState", this, 3).apply {
        b("loginId", false)
        b("friendTime", true)
        b("setMsgSuccessEndId", true)
    }

    override fun b(): g_2 = descriptor

    override fun c(decoder: jh.b_2): SyncState {
        var loginId = 0
        var friendTime = 0L
        var setMsgSuccessEndId: Int? = null
        decoder.x(descriptor).run {
            var shouldContinue = true
            var checkFlag = 0
            while (shouldContinue) {
                // Index -1 ends the loop; any index outside 0..2 throws k_2 with that index.
                when (val index = l(descriptor)) {
                    -1 -> {
                        shouldContinue = false
                    }
                    0 -> {
                        loginId = o(descriptor, 0)
                        checkFlag = checkFlag or 0x1
                    }
                    1 -> {
                        friendTime = v(descriptor, 1)
                        checkFlag = checkFlag or 0x2
                    }
                    2 -> {
                        setMsgSuccessEndId = A(descriptor, 2, n0_2, setMsgSuccessEndId)
                        checkFlag = checkFlag or 0x4
                    }
                    else -> throw k_2(index)
                }
            }
            r(descriptor)
            return SyncState(loginId, friendTime, setMsgSuccessEndId)
        }
    }


    override fun d(): Array<a_2<*>> {
        // One entry per element, in the same index order as the descriptor.
        return arrayOf(n0_2, s0_2, n0_2.z())
    }

    override fun e(encoder: d_2, value: SyncState) {
        val output = encoder.l(descriptor)
        output.C(0, value.loginId, descriptor)
        // Defaulted fields are skipped when they equal their defaults unless output.i0(descriptor)
        // returns true; when it returns false, SyncState(5) writes only loginId.
        if (output.i0(descriptor) || value.friendTime != 0L) {
            output.E(descriptor, 1, value.friendTime)
        }
        if (output.i0(descriptor) || value.setMsgSuccessEndId != null) {
            output.G(descriptor, 2, n0_2, value.setMsgSuccessEndId)
        }

        output.N(descriptor)
    }
}
