package app.flow

import j2.j0_2
import j2.t_2
import j2.u_2
import java.util.ArrayList
import app.functions.p_2
import u4.e_2
import app.channel.h_2
import app.coroutines2.v0_2
import app.pipeline.c2_2

/**
 * Pointer handlers run with a [j0_2] receiver. [kind] picks the handler:
 * - 0: consumes the first down change, passes its position to [target] and
 *   consumes the matching up change, if there is one.
 * - 1: for every initial-pass event, passes to [target] whether [v0_2.v] is false.
 * - otherwise: keeps the [h_2] in [target] on a pressed change until no
 *   change is pressed, then sets its id to -1.
 */
class FlowSuspendLambda(
    val kind: Int,
    val target: Any?,
) {
    /**
     * The handler is built once per instance. kind and target are read only when it runs.
     */
    @Suppress("UNCHECKED_CAST")
    val block: suspend j0_2.() -> Unit = {
        when (kind) {
            0 -> {
                val u = e_2.d(this)
                u.a()
                (target as (w1.a_2) -> Unit).invoke(u.c)
                // up is null when no matching up change arrives, and then nothing more is
                // consumed.
                val up = c2_2.i(this, j2.n_2.Main)
                up?.a()
            }
            1 -> {
                // There is no break, so this handler never returns normally and ends only by an
                // exception or cancellation.
                while (true) {
                    val m = b(j2.n_2.Initial)
                    (target as (Boolean) -> Unit).invoke(!v0_2.v(m))
                }
            }
            else -> {
                val h = target as h_2
                // Seed h with the first change before the loop, so a tracked id exists for the
                // first comparison.
                val u = c2_2.c(this, 2)
                h.h = u.a
                h.b = u.c
                while (true) {
                    val a2 = b(j2.n_2.Main).a
                    // Only the changes that are still pressed.
                    val list = ArrayList<u_2>(a2.size)
                    for (i1 in a2.indices) {
                        val o1 = a2[i1]
                        if (o1.d) list.add(o1)
                    }
                    // Prefer the change already tracked, else fall back to the list.
                    var found: u_2? = null
                    for (item in list) {
                        if (t_2.d(item.a, h.h)) {
                            found = item
                            break
                        }
                    }
                    // If the tracked id is no longer pressed, tracking moves to p_2.y0 of the
                    // remaining pressed changes.
                    val pick = found ?: p_2.y0(list) as u_2?
                    if (pick != null) {
                        h.h = pick.a
                        h.b = pick.c
                    }
                    // Once nothing is pressed, -1 marks that no change is tracked.
                    if (list.isEmpty()) {
                        h.h = -1L
                        break
                    }
                }
            }
        }
    }
}
