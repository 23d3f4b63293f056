/*
 * Hands a check-mark vector to u0_2.b with the constructor's tint and the composer;
 * visibilityScope and changed are never read. The vector lives in the static field v.n_2.b, is
 * built on the first call that finds it null, and is stored back there.
 */
package app.ui2

import app.coroutine.u0_2
import e1.t_2

// Check mark icon shown inside an AnimatedVisibility; the vector is built once and cached.
class AnimatedCheckLambda(
    @JvmField val tint: Long,
) : Function3<s.t_2, t_2, Int, Unit> {
    override fun invoke(
        visibilityScope: s.t_2,
        composer: t_2,
        changed: Int,
    ) {
        var icon = v.n_2.b
        if (icon == null) {
            val builder = d2.e_2("Rounded.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = d2.i0_2.a
            val fill = x1.m0_2(x1.r_2.b)
            val pathBuilder = d2.g_2(0, 0.toByte())
            // The absolute points 9,16.17, 5.53,12.7 and 20.29,7.71 lie inside the 24-unit size
            // given to the builder, and the first point is repeated in the last k call before g.
            pathBuilder.m(9.0f, 16.17f)
            pathBuilder.k(5.53f, 12.7f)
            pathBuilder.i(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            pathBuilder.i(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
            pathBuilder.l(4.18f, 4.18f)
            pathBuilder.i(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
            pathBuilder.k(20.29f, 7.71f)
            pathBuilder.i(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
            pathBuilder.i(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            pathBuilder.k(9.0f, 16.17f)
            pathBuilder.g()
            d2.e_2.a(builder, pathBuilder.b, fill)
            icon = builder.b()
            v.n_2.b = icon
        }
        u0_2.b(icon, null, null, tint, composer, 48, 4)
    }
}
