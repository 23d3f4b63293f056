/*
 * Builds a clickable modifier from q1.m_2.b, the indication read from the composer and the enabled
 * flag. Its click callback is a KeyedCallback holding interval, onClick and a remembered i1_2
 * value that starts at 0L.
 */
package app.ui2

import clicks.KeyedCallback
import e1.i1_2
import e1.t_2

// Body of a composed clickable modifier that remembers a Long state for its click callback.
class KeyedClickableLambda(
    @JvmField val interval: Int,
    @JvmField val onClick: Function0<Unit>,
    @JvmField val enabled: Boolean,
) : Function3<q1.p_2, t_2, Int, q1.p_2> {
    override fun invoke(
        receiver: q1.p_2,
        composer: t_2,
        changed: Int,
    ): q1.p_2 {
        composer.W(363456579)
        val remembered = composer.K()
        val empty = e1.n_2.a
        // If K returns the e1.n_2.a marker, a fresh value is made by s.c_2.g from 0L; any other
        // result is reused as is.
        val lastClick = (if (remembered === empty) s.c_2.g(0L, composer) else remembered) as i1_2
        val indication = composer.j(androidx.compose.foundation.c_2.a) as v.r0_2
        val interactionSource: z.j_2?
        if (indication is v.w0) {
            composer.W(122624740)
            composer.p(false)
            interactionSource = null
        } else {
            composer.W(122757358)
            var source = composer.K()
            if (source === empty) {
                source = z.j_2()
                composer.g0(source)
            }
            interactionSource = source as z.j_2
            composer.p(false)
        }
        val interval = this.interval
        val intervalChanged = composer.d(interval)
        val onClick = this.onClick
        // The callback is rebuilt when d flags a new interval, when f flags a new onClick, or when
        // K returns the marker.
        val callbackChanged = intervalChanged or composer.f(onClick)
        var callback = composer.K()
        if (callbackChanged || callback === empty) {
            callback = KeyedCallback(interval, onClick, lastClick, 1)
            composer.g0(callback)
        }
        @Suppress("UNCHECKED_CAST")
        val clickHandler = callback as Function0<Unit>
        val result =
            androidx.compose.foundation.a_2.c(
                q1.m_2.b,
                interactionSource,
                indication,
                enabled,
                null,
                clickHandler,
            )
        composer.p(false)
        return result
    }
}
