/*
 * Draws the row in the results list that offers a web search for the current query.
 * LazyColumnContent adds a kind 1 instance, which builds a card and passes a new kind 0 instance
 * with the same state and query as the card's content. Kind 0 lays out a clickable box holding a
 * search icon, a title quoting the query and an arrow icon; tapping it runs a StateToggle of kind
 * 16 built on state. Neither kind reads receiver.
 */
package app.screen

import app.coroutine.n3_2
import app.coroutine.u0_2
import app.coroutine.y4
import app.route.ColorPalette
import app.account.StateToggle
import com.dalnobex.ygl.R
import e1.c1_2
import e1.t_2

/** Kind 0 draws the web search card body; any other kind wraps it in a card list item. */
class SearchCardContent(
    val state: c1_2,
    val query: String,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as t_2
                val dirty = changedArg as Int
                // The mask is 0x11 against 16 here, since no receiver bit is folded into dirty:
                // changedArg 16 masks to 16 and passes false, while changedArg 0 masks to 0 and
                // passes true.
                if (composer.N(dirty and 1, (dirty and 0x11) != 16)) {
                    val tab = state
                    // Reuse the remembered click handler unless the state changed
                    val tabChanged = composer.f(tab)
                    var onClick = composer.K()
                    if (tabChanged || onClick === e1.n_2.a) {
                        // onClick depends only on state; query is not compared, so a new query
                        // keeps the remembered handler.
                        onClick = StateToggle(tab, 16)
                        composer.g0(onClick)
                    }
                    val modifier = q1.m_2.b
                    val clickableModifier = ma.e_2.k(15, modifier, onClick as () -> Unit, false)
                        .i(androidx.compose.foundation.layout.c_2.a)
                    val smallPadding = 6f
                    val largePadding = 16f
                    // The four values 13, 6, 16 and 6 are applied on top of clickableModifier, and
                    // the result is what the box is materialized from.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(
                        clickableModifier, 13f, smallPadding, largePadding, smallPadding
                    )
                    val alignment = q1.c_2.d
                    val measurePolicy = b0.o_2.d(alignment, false)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, paddedModifier)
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
                    val searchIcon = ue.b_2.g()
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // The icon uses the same alignment q1.c_2.d as the box's measure policy, and
                    // largePadding 16f is passed again to c_2.h.
                    val iconModifier = androidx.compose.foundation.layout.c_2.h(boxScope.a(modifier, alignment), largePadding)
                    val tint = ColorPalette.iconTint
                    u0_2.b(searchIcon, "search", iconModifier, tint, composer, 48, 0)
                    val query = query
                    // Example: query "cat" yields the title 搜索网络结果“cat”, with the query between
                    // full-width quotes.
                    val title = "搜索网络结果“" + query + "”"
                    val titleModifier = androidx.compose.foundation.layout.a_2.l(modifier, 20f, 0f, 28f, 0f, 10)
                    val fontSize = i.a_2.C(14)
                    val fontWeight = e3.k_2.f
                    y4.b(
                        title, titleModifier, ColorPalette.textPrimary, fontSize, fontWeight, 0L, null, 0L, 0, false,
                        1, 0, null, composer, 199728, 3072, 122832
                    )
                    // The arrow's description is the same string as the title, built again from
                    // query, so changing one text without the other makes them differ.
                    u0_2.a(
                        v2.d_2.h(R.drawable.icon_arrowrightalt, composer, 0),
                        "搜索网络结果“" + query + "”",
                        androidx.compose.foundation.layout.c_2.h(boxScope.a(modifier, q1.c_2.f), 12f),
                        tint,
                        composer,
                        0,
                        0
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val composer = composerArg as t_2
                val dirty = changedArg as Int
                if (composer.N(dirty and 1, (dirty and 0x11) != 16)) {
                    // Each pass builds a new kind 0 SearchCardContent with this state and query
                    // and hands it to m1.i_2.d under key 210584234 as the card's content.
                    n3_2.b(
                        androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 16f, 0f, 2),
                        j0.e_2.a,
                        n3_2.k(ColorPalette.cardBackground, ColorPalette.textPrimary, composer, 12),
                        null,
                        m1.i_2.d(210584234, SearchCardContent(state, query, 0), composer),
                        composer,
                        196614,
                        24
                    )
                } else {
                    composer.Q()
                }
            }
        }
        // Both kinds, and the skipped paths through composer.Q, return Unit.
        return Unit
    }
}
