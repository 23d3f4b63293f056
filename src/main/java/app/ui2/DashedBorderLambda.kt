package app.ui2

import android.graphics.DashPathEffect

// Draws a dashed rounded rectangle behind the content.
class DashedBorderLambda(
    @JvmField val strokeWidth: Float,
    @JvmField val dashLength: Float,
    @JvmField val dashPhase: Float,
    @JvmField val strokeColor: Long,
) : Function1<z1.d_2, Unit> {
    override fun invoke(p0: z1.d_2) {
        val drawScope = p0
        val strokePx = drawScope.e0(strokeWidth)
        val dashPx = drawScope.e0(dashLength)
        // Dash and gap are both dashPx, starting at phase 0, so the on and off segments are equal.
        val dashPathEffect = DashPathEffect(floatArrayOf(dashPx, dashPx), 0.0f)
        val stroke = z1.g_2(strokePx, 0.0f, 0, 0, x1.i_2(dashPathEffect), 14)
        // Corner radius packed as two equal floats: x in the high 32 bits, y in the low 32 bits.
        val radiusPx = drawScope.e0(dashPhase)
        // Example: radiusPx = 4f has raw bits 0x40800000, which gives 0x4080000040800000.
        val cornerRadius =
            (radiusPx.toRawBits().toLong() shl 32) or (radiusPx.toRawBits().toLong() and 0xffffffffL)
        z1.d_2.B(
            drawScope,
            strokeColor,
            0L,
            0L,
            cornerRadius,
            stroke,
            0.0f,
            230,
        )
    }
}
