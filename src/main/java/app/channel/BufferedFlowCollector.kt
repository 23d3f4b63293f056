/*
 * Tracks one open z.f_2 across a pointer interaction and reports its start and end through sink,
 * which must be assigned before any event arrives. Main-pass events launch coroutines on B0() that
 * open or close it through the suspending sink.b. G and G0 close it without suspending, through
 * sink.c.
 */
package app.channel

import kotlinx.coroutines.launch

class BufferedFlowCollector : q1.o_2(), p2.t1_2 {
    lateinit var sink: z.j_2
    var value: z.f_2? = null

    suspend fun ensureBuffer() {
        if (value == null) {
            var bufferEvents: z.f_2 = z.f_2()
            sink.b(bufferEvents)
            value = bufferEvents
        }
    }

    suspend fun drainBuffer() {
        var bufZ: z.f_2 = value ?: return
        var bufferSignal = z.g_2(bufZ)
        sink.b(bufferSignal)
        value = null
    }

    override fun G() {
        clearBuffer()
    }

    override fun G0() {
        clearBuffer()
    }

    fun clearBuffer() {
        // A null value means nothing is open, so repeated closes send nothing.
        var bufZ: z.f_2 = value ?: return
        var bufferSignal = z.g_2(bufZ)
        sink.c(bufferSignal)
        value = null
    }

    override fun S(pointerEvent: j2.m_2, pass: j2.n_2, size: Long) {
        if (pass == j2.n_2.Main) {
            // Event type 4 starts the tracked interaction, type 5 ends it.
            if (pointerEvent.e == 4) {
                B0().launch { ensureBuffer() }
            } else if (pointerEvent.e == 5) {
                B0().launch { drainBuffer() }
            }
        }
    }
}
