/*
 * A composable body that takes padding values, draws a box filling the padded area and places in
 * it a lazy list whose items come from a LazyColumnContent. All eight fields pass through to
 * LazyColumnContent in constructor order, under its own names: selectedState as tabState, items as
 * contacts, entries as messages, counts as badgeCounts and actions as userInfo.
 */
package app.screen

import app.model.data.UserInfo
import app.alignment.s0_2
import e1.c1_2
import e1.t_2
import f5.y_2
import l5.b_2

class ScreenContent(
    val selectedState: c1_2,
    val navController: y_2,
    val query: String,
    val items: List<Any?>?,
    val entries: List<Any?>?,
    val counts: b_2,
    val actions: UserInfo,
    val showEmpty: Boolean
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val paddingValues = receiver as s0_2
        val composer = composerArg as t_2
        var dirty = changedArg as Int
        // This is the same dirty-bit step as in ComposeLambda kind 0: changedArg 0 becomes 4 or 2,
        // depending on composer.f(paddingValues).
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.f(paddingValues)) 4 else 2)
        }
        if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
            val boxModifier = androidx.compose.foundation.layout.c_2.b(
                androidx.compose.foundation.layout.a_2.g(q1.m_2.b, paddingValues),
                1.0f
            )
            val measurePolicy = b0.o_2.d(q1.c_2.a, false)
            val compoundKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = q1.a_2.c(composer, boxModifier)
            val factory = p2.i_2.b
            composer.Z()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, measurePolicy, p2.i_2.e)
            e1.b_2.x(composer, localMap, p2.i_2.d)
            val setCompositeKeyHash = p2.i_2.f
            if (composer.S || composer.K() != compoundKeyHash) {
                s.c_2.q(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            e1.b_2.x(composer, materialized, p2.i_2.c)
            // Rebuild the list content only when one of its inputs changed
            val invalid = composer.f(query) or composer.h(items) or composer.f(selectedState) or
                composer.h(navController) or composer.h(entries) or composer.h(actions) or
                composer.h(counts) or composer.g(showEmpty)
            var content = composer.K()
            if (invalid || content === e1.n_2.a) {
                // The argument order must match LazyColumnContent's constructor, because every
                // parameter is positional and items and entries share a type, so a swap would
                // still compile.
                val lazyContent = LazyColumnContent(
                    selectedState, navController, query, items, entries, counts, actions, showEmpty
                )
                composer.g0(lazyContent)
                content = lazyContent
            }
            // content, whether remembered or new, is the tenth argument; the others are passed as
            // null or false.
            a.a_2.a(null, null, null, false, null, null, null, false, null, content as (Any?) -> Unit, composer, 0, 511)
            composer.p(true)
        } else {
            composer.Q()
        }
        return Unit
    }
}
