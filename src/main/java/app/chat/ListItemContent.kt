/*
 * Renders one lazy-list entry at a given index: mode 0 draws a session row from a Pair, mode 1 a
 * chat item from a ChatItemDTO, and any other mode a clickable row whose icon and label come from
 * a Pair of resource ids. Each call first merges change bits for the scope and the index, then
 * lets composer.N decide whether to draw; when it returns false, composer.Q runs instead. The list
 * must hold the element type its mode casts to.
 */
package app.chat

import app.coroutine.u0_2
import app.coroutine.y4
import app.dto.ChatItemDTO
import app.handlers.ClickHandler
import app.items.ChatItemViews
import app.alignment.z0_2

@Suppress("UNCHECKED_CAST")
class ListItemContent(
    @JvmField val mode: Int,
    @JvmField val items: List<Any?>
) : (androidx.compose.foundation.lazy.a_2, Int, e1.t_2, Int) -> Unit {

    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.a_2,
        index: Int,
        composer: e1.t_2,
        changedFlags: Int
    ) {
        // Change flags: bits 1-2 describe the item scope, bits 4-5 the index
        var changed = if ((changedFlags and 6) == 0) {
            (if (composer.f(itemScope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        // Example: changedFlags 0 with f and d both false gives 2 | 16 = 18; 18 and 0x93 is 18,
        // not 146, so N gets true as its second argument. Only a caller that adds 128 to those
        // bits makes the test fail.
        if ((changedFlags and 0x30) == 0) {
            changed = changed or if (composer.d(index)) 32 else 16
        }
        when (mode) {
            0 -> {
                if (composer.N(changed and 1, (changed and 0x93) != 146)) {
                    // A wrong element type for this mode throws ClassCastException at this cast.
                    val pair = items[index] as Pair<*, *>
                    composer.W(1286813188)
                    ChatComposables.SessionRow(pair, composer, 0)
                    composer.p(false)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                if (composer.N(changed and 1, (changed and 0x93) != 146)) {
                    val chatItem = items[index] as ChatItemDTO
                    composer.W(1081139228)
                    ChatItemViews.ChatItem(chatItem, composer, 0)
                    composer.p(false)
                } else {
                    composer.Q()
                }
            }
            else -> {
                if (composer.N(changed and 1, (changed and 0x93) != 146)) {
                    val pair = items[index] as Pair<*, *>
                    composer.W(-2068694472)
                    val alignment = q1.c_2.k
                    val pairChanged = composer.f(pair)
                    var onClick = composer.K()
                    // The handler is kept through composer.K and g0 and rebuilt only when the pair
                    // differs from last time or the stored value is e1.n_2.a, so recomposing with
                    // the same pair reuses one ClickHandler.
                    if (pairChanged || onClick === e1.n_2.a) {
                        onClick = ClickHandler(18, pair)
                        composer.g0(onClick)
                    }
                    val clickAction = onClick as () -> Any?
                    val modifier = q1.m_2.b
                    val rowModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.a_2.e(modifier, null, clickAction, 15), 21, 10
                    )
                    val measurePolicy = z0_2.a(b0.j_2.a, alignment, composer, 48)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, rowModifier)
                    val constructor = p2.i_2.b
                    composer.Z()
                    // With composer.S true the node is built from p2.i_2.b, otherwise j0 runs; the
                    // hash is written again only when S is set or the stored value differs from
                    // hashCode.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setCompositeHash = p2.i_2.f
                    if (composer.S || composer.K() != hashCode) {
                        s.c_2.q(hashCode, composer, hashCode, setCompositeHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    // Both halves of the pair are cast to Number and narrowed with toInt; the
                    // label id is resolved twice, once for u0_2.a and once for y4.b.
                    val iconRes = pair.first
                    val labelRes = pair.second
                    val painter = v2.d_2.h((iconRes as Number).toInt(), composer, 0)
                    val label = labelRes as Number
                    u0_2.a(
                        painter, v2.f_2.t(label.toInt(), composer), androidx.compose.foundation.layout.c_2.h(modifier, 19), 0L,
                        composer, 384, 8
                    )
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.l(modifier, 8))
                    y4.b(
                        v2.f_2.t(label.toInt(), composer), null, 0L, i.a_2.C(16), null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 3072, 0, 131062
                    )
                    // p(true) and then p(false) close Z and the earlier W in reverse order, as
                    // modes 0 and 1 close their single W with p(false).
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
