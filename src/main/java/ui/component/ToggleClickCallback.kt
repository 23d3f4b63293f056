/*
 * On each event, selectors 0 and 1 invoke the receiver as a no-argument function; any other
 * selector flips the Boolean held by the receiver as c1_2.
 */
package ui.component

import app.lambdas.o_2
import app.lambdas.p_2
import e1.c1_2

internal class ToggleClickCallback(
    private val selector: Int,
    private val receiver: Any,
) : p_2 {
    @Suppress("UNCHECKED_CAST")
    override fun a(event: o_2) {
        // The event itself is never read; if the receiver does not match the type its selector
        // expects, the cast throws ClassCastException.
        when (selector) {
            0 -> (receiver as () -> Unit)()
            1 -> (receiver as () -> Unit)()
            else -> {
                val state = receiver as c1_2<Boolean>
                state.value = !state.value
            }
        }
    }
}
