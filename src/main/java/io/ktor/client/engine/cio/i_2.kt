/*
 * Stores a case selector a and one captured Long b, and invoke applies b to its argument in the
 * way a selects. Case 0 assigns b to a field. Case 1 halves a width and builds an outlined value.
 * Case 2 sets a cursor position. Cases 3 and 4 read b as two packed floats, shift each half and
 * repack them as ints. The default case writes b as eight big-endian bytes.
 */
package io.ktor.client.engine.cio

import app.ui.p0_2
import k0.k0_2
import app.coroutines2.l0_2
import app.coroutines2.m0_2
import app.coroutines2.n0_2
import app.coroutines2.v0_2

class i_2(@JvmField val a: Int, @JvmField val b: Long) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (a) {

            0 -> {
                p1 as io.ktor.network.sockets.p_2

                p1.f = this.b
                Unit
            }

            1 -> {
                p1 as u1.c_2
                // 宽度的一半
                val halfWidth = Float.fromBits((p1.a.d() shr 32).toInt()) / 2.0f

                val outline = v0_2.q(p1, halfWidth)
                val filter = x1.l_2(5, this.b)

                p1.b(p0_2(halfWidth, outline, filter, 1))
            }

            2 -> {
                p1 as x2.k_2
                // 游标模式
                val pattern = k0_2.Cursor
                val anchor = l0_2.Middle

                val position = m0_2(pattern, this.b, anchor, true)

                p1.e(n0_2.c, position)
                Unit
            }

            3 -> {
                p1 as m3.c_2

                // 水平偏移
                val floatLeft = Float.fromBits((this.b shr 32).toInt()).toInt() - p1.e0(4).toInt()

                // 垂直偏移
                val floatRight = Float.fromBits((this.b and 0xFFFFFFFFL).toInt()).toInt() + p1.e0(13).toInt()

                // The x int goes in the high half and y in the low half; the mask keeps a negative
                // y out of the x bits.
                m3.j_2((floatLeft.toLong() shl 32) or (floatRight.toLong() and 0xFFFFFFFFL))
            }

            4 -> {
                p1 as m3.c_2

                // 水平偏移
                val floatLeft = Float.fromBits((this.b shr 32).toInt()).toInt() - p1.e0(110).toInt()

                // 垂直偏移
                val floatRight = Float.fromBits((this.b and 0xFFFFFFFFL).toInt()).toInt() + p1.e0(18).toInt()

                m3.j_2((floatLeft.toLong() shl 32) or (floatRight.toLong() and 0xFFFFFFFFL))
            }

            else -> {
                p1 as dh.a_2

                // 按大端序写入 8 个字节
                val current = p1.L(Long.SIZE_BYTES)
                current.a[current.c] = (this.b ushr 56 and 0xFF).toByte()
                current.a[current.c + 1] = (this.b ushr 48 and 0xFF).toByte()
                current.a[current.c + 2] = (this.b ushr 40 and 0xFF).toByte()
                current.a[current.c + 3] = (this.b ushr 32 and 0xFF).toByte()
                current.a[current.c + 4] = (this.b ushr 24 and 0xFF).toByte()
                current.a[current.c + 5] = (this.b ushr 16 and 0xFF).toByte()
                current.a[current.c + 6] = (this.b ushr 8 and 0xFF).toByte()
                current.a[current.c + 7] = (this.b and 0xFF).toByte()
                current.c += Long.SIZE_BYTES

                p1.c += Long.SIZE_BYTES
                Unit
            }
        }
    }
}
