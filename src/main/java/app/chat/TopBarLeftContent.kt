/*
 * Draws the left-hand button of a top bar: mode picks one of three icons, and a click runs a
 * StateValueInvoker built from onBack, isSelecting and the mode.
 */
package app.chat

import app.coroutine.n3_2
import app.shared.SharedComposables

class TopBarLeftContent(
    @JvmField val onBack: (Any?) -> Any?,
    @JvmField val isSelecting: e1.c1_2<*>,
    @JvmField val mode: Int
) : (androidx.compose.foundation.layout.b_2, e1.t_2, Int) -> Unit {
    override fun invoke(
        p1: androidx.compose.foundation.layout.b_2,
        p2: e1.t_2,
        p3: Int
    ) {
        var i = p3
        if ((i and 6) == 0) {
            i = i or if (p2.f(p1)) 4 else 2
        }
        // Example: p3 of 0 with f false gives 2, and 2 and 0x13 is 2, so drawing goes ahead; a
        // caller passing 16 ends at 18, which matches and gives N false.
        if (p2.N(i and 1, (i and 0x13) != 18)) {
            val callback = onBack
            val callbackChanged = p2.f(callback)
            val state = isSelecting
            val invalid = callbackChanged or p2.f(state)
            var onClick = p2.K()
            // The invoker is rebuilt only when onBack or isSelecting changes or the stored value
            // is e1.n_2.a; any mode above 1 is passed as 2, the same case that picks the back icon
            // below.
            if (invalid || onClick === e1.n_2.a) {
                onClick = StateValueInvoker(callback, state, if (mode == 0) 0 else if (mode == 1) 1 else 2)
                p2.g0(onClick)
            }
            val clickAction = onClick as () -> Any?
            val alignment = q1.c_2.f
            val content = when (mode) {
                0 -> ChatComposables.topBarIcon
                1 -> ChatComposables.topBarSecondaryIcon
                else -> SharedComposables.backIcon
            }
            n3_2.i(clickAction, p1.a(q1.m_2.b, alignment), false, null, null, null, content, p2, 805306368, 508)
        } else {
            p2.Q()
        }
    }
}
