/*
 * Reads and writes SocketMessage2 by index: 0 is type, 1 is time and 2 is data, which is delegated
 * to ChatMessageData2Serializer. Decoding collects locals and seen bits until index -1, then
 * passes them to SocketMessage2's checking constructor. Encoding writes the same three indices in
 * order.
 */
package network.model

import gh.a_2
import gh.k_2
import ih.g_2
import jh.b_2
import kh.f0_2
import kh.g1_2
import kh.n0_2
import kh.s1_2
import wh.d_2

object SocketMessage2Serializer : f0_2 {
    private val descriptor: g_2

    init {
        val generated = g1_2("com.dalnobex.network.model.SocketMessage2", this, 3)
        generated.b("type", false)
        generated.b("time", false)
        generated.b("data", false)
        descriptor = generated
    }

    override fun b(): g_2 = descriptor

    override fun c(decoder: b_2): Any {
        val inputComposite = decoder.x(descriptor)
        var type: String? = null
        var seen = 0
        var time = 0
        // Stays null when data is absent, and the constructor then reports that through the
        // missing bit 4.
        var socketData: ChatMessageData2? = null

        var shouldDecode = true
        while (shouldDecode) {
            when (val idx = inputComposite.l(descriptor)) {
                -1 -> {
                    shouldDecode = false
                }
                0 -> {
                    type = inputComposite.c(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    time = inputComposite.o(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // A repeated index 2 passes the earlier value back in with
                    // ChatMessageData2Serializer, and seen keeps bit 4 either way.
                    socketData =
                        inputComposite.u(descriptor, 2, ChatMessageData2Serializer, socketData)
                                as ChatMessageData2?
                    seen = seen or 4
                }
                else -> throw k_2(idx)
            }
        }

        // Skipped when an unknown index makes k_2 throw inside the loop.
        inputComposite.r(descriptor)

        return SocketMessage2(
            seen = seen,
            type = type,
            time = time,
            socketData = socketData
        )
    }

    override fun d(): Array<a_2?> {
        // Holds one entry per index, in the order type, time, data.
        return arrayOf(s1_2.a, n0_2.a, ChatMessageData2Serializer)
    }

    override fun e(encoder: d_2, value: Any) {
        value as SocketMessage2
        val output = encoder.l(descriptor)

        output.L(descriptor, 0, value.type)
        output.C(1, value.time, descriptor)
        // The nested value is written through ChatMessageData2Serializer, the same serializer used
        // when reading index 2.
        output.H(descriptor, 2, ChatMessageData2Serializer, value.socketData)
        output.N(descriptor)
    }
}
