/*
 * Hands a sink the bytes of a slice of the given buffer, at most byteCount per read, by narrowing
 * the slice's limit before each sink.write.
 */
package app.buffer2

import ci.h0_2
import ci.j0_2
import ci.j_2

import java.nio.Buffer
import java.nio.ByteBuffer

class BufferSource (
    dataBuffer: ByteBuffer,
    val mode: Int
) : h0_2 {
    val buffer = dataBuffer.slice() as ByteBuffer
    val limit = buffer.capacity()

    override fun read(sink: j_2, byteCount: Long): Long {
        // Returns -1 only once the position reaches limit, so sink.write must advance the
        // position.
        if (buffer.position() == limit) return -1L

        return buffer.run {
            val newPosition = position() + byteCount
            // With capacity 100, position 40 and byteCount 100, newPosition 140 clamps the limit
            // to 100.
            val newLimit = if (newPosition > limit) limit else newPosition.toInt()

            (this as Buffer).limit(newLimit)
            sink.write(this).toLong()
        }
    }

    override fun close() {
    }

    override fun timeout(): j0_2 = j0_2.d

    private fun flushBuffer() {}
    private fun releaseBuffer() {}
}
