/*
 * Emits a column holding an optional label, an optional description and a full-width divider,
 * followed by a row of two clickable texts separated by a second divider. The column and the row
 * are set up the same way: measure policy, locals, key hash, then modifier. Both use setter values
 * that are read once from p2.i_2. The description and both button texts use their String when it
 * is non-null and otherwise look up their resource id. Click handlers are wrapped in ClickWrapper
 * and reused across calls until their callback changes. When N returns false, only Q runs.
 */
package app.ui2

import app.coroutine.n3_2
import app.coroutine.y4
import app.lambdas.r0_2
import androidx.compose.foundation.layout.FillElement
import app.alignment.b1_2
import app.alignment.k0_2
import app.alignment.s_2
import app.alignment.u_2
import app.alignment.v_2
import app.alignment.z0_2
import e1.t_2
import app.route.AppColors
import wrappers.ClickWrapper

// Content of a card: optional title and description, a divider, then a row with two text buttons.
class CardLambda(
    @JvmField val hasLabel: Boolean,
    @JvmField val labelRes: Int,
    @JvmField val labelStyle: r0_2,
    @JvmField val hasDescription: Boolean,
    @JvmField val description: String?,
    @JvmField val descriptionRes: Int,
    @JvmField val descriptionStyle: r0_2,
    @JvmField val actionText: String?,
    @JvmField val actionTextRes: Int,
    @JvmField val onActionClick: Function0<Unit>,
    @JvmField val actionStyle: r0_2,
    @JvmField val secondaryText: String?,
    @JvmField val secondaryTextRes: Int,
    @JvmField val onSecondaryClick: Function0<Unit>,
    @JvmField val secondaryStyle: r0_2,
) : Function3<v_2, t_2, Int, Unit> {
    override fun invoke(
        columnScope: v_2,
        composer: t_2,
        changed: Int,
    ) {
        // The second argument is false only when bit 4 of changed is set and bit 0 is clear. For
        // example, changed = 16 gives 16, so false, while changed = 17 gives 17, so true.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // Column node
            val columnPolicy: u_2 = s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val modifier = q1.m_2.b
            val columnModifier = q1.a_2.c(composer, modifier)
            val nodeFactory = p2.i_2.b
            // Exactly one of k(nodeFactory) or j0 follows Z, chosen by composer.S. The same
            // pattern is repeated for the row, and the two p(true) calls at the end pair with
            // these two Z calls.
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = p2.i_2.e
            e1.b_2.x(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = p2.i_2.d
            e1.b_2.x(composer, columnLocals, setLocalMap)
            val setKeyHash = p2.i_2.f
            // s.c_2.q runs when composer.S is true or when K returns something other than the
            // current hash, so an unchanged hash skips it.
            if (composer.S || composer.K() != columnKeyHash) {
                s.c_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = p2.i_2.c
            e1.b_2.x(composer, columnModifier, setModifier)

            // Every W call in this method is matched by exactly one p(false), so each branch below
            // stays balanced whichever way it goes.
            if (hasLabel) {
                composer.W(846870496)
                composer.W(846871705)
                // Unlike the description and the button texts, the label has no String field and
                // always comes from labelRes.
                val label = v2.f_2.t(labelRes, composer)
                composer.p(false)
                y4.b(
                    label,
                    androidx.compose.foundation.layout.a_2.l(modifier, 16f, 20f, 16f, 0.0f, 8)
                        .i(androidx.compose.foundation.layout.c_2.a),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                    0, 0, 65532,
                )
                composer.p(false)
            } else {
                // This key is also used by the description's else branch at 141.
                composer.W(480070752)
                composer.p(false)
            }

            if (hasDescription) {
                composer.W(846880805)
                // A non-null description is used as is; descriptionRes is looked up only when it
                // is null, and each arm marks itself with its own W key.
                var text = description
                if (text == null) {
                    composer.W(846881787)
                    text = v2.f_2.t(descriptionRes, composer)
                } else {
                    composer.W(846881322)
                }
                composer.p(false)
                y4.b(
                    text,
                    androidx.compose.foundation.layout.a_2.k(modifier, 16f, 24f, 16f, 37f)
                        .i(androidx.compose.foundation.layout.c_2.a),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, descriptionStyle, composer,
                    0, 0, 65532,
                )
            } else {
                composer.W(480070752)
            }
            // Shared by both description arms: it pairs with W(846880805) on the description path
            // or with W(480070752) when there is none.
            composer.p(false)

            val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val dividerColor = AppColors.DIVIDER
            n3_2.e(fillWidth, 0.0f, dividerColor, composer, 6, 2)
            val minSize = k0_2.Min

            // Row node holding the two buttons
            val rowModifierSource = androidx.compose.foundation.layout.a_2.c(fillWidth, minSize)
            val rowPolicy: b1_2 = z0_2.a(b0.j_2.a, q1.c_2.j, composer, 0)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowModifier = q1.a_2.c(composer, rowModifierSource)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            // The row reuses the node factory and setter values fetched for the column instead of
            // reading p2.i_2 again.
            e1.b_2.x(composer, rowPolicy, setMeasurePolicy)
            e1.b_2.x(composer, rowLocals, setLocalMap)
            if (composer.S || composer.K() != rowKeyHash) {
                s.c_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, rowModifier, setModifier)

            var actionLabel = actionText
            if (actionLabel == null) {
                composer.W(1230889717)
                actionLabel = v2.f_2.t(actionTextRes, composer)
            } else {
                composer.W(1230889314)
            }
            composer.p(false)
            val onAction = onActionClick
            // A new ClickWrapper is built only when f reports onAction changed or K returns the
            // e1.n_2.a marker. It is then passed to g0; otherwise the value from K is reused.
            val actionChanged = composer.f(onAction)
            var actionHandler = composer.K()
            val empty = e1.n_2.a
            if (actionChanged || actionHandler === empty) {
                // The two wrappers differ only in their first argument, 9 here and 10 for the
                // secondary text.
                actionHandler = ClickWrapper(9, onAction)
                composer.g0(actionHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val actionClickable =
                ClickableModifiers.clickable(15, modifier, actionHandler as Function0<Unit>, false)
            val rowScope = b0.c1_2.a
            val actionWeighted = b0.c1_2.a(rowScope, actionClickable)
            // The same value is given to both button texts, so the two cells of the row get
            // identical treatment apart from text, handler and style.
            val verticalPadding = 14f
            y4.b(
                actionLabel,
                androidx.compose.foundation.layout.a_2.j(actionWeighted, 0.0f, verticalPadding, 1),
                0L, 0L, null, 0L, l3.k_2(3), 0L, 0, false, 0, 0, actionStyle, composer,
                0, 0, 65020,
            )
            // The divider between the two button texts uses the same colour as the full-width
            // divider above the row.
            n3_2.j(
                androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.c_2.b, 1),
                0.0f,
                dividerColor,
                composer,
                6,
            )

            var secondaryLabel = secondaryText
            if (secondaryLabel == null) {
                composer.W(1230912947)
                secondaryLabel = v2.f_2.t(secondaryTextRes, composer)
            } else {
                composer.W(1230912606)
            }
            composer.p(false)
            val onSecondary = onSecondaryClick
            // Same reuse rule as the action handler, with the shared e1.n_2.a marker compared
            // against K's result.
            val secondaryChanged = composer.f(onSecondary)
            var secondaryHandler = composer.K()
            if (secondaryChanged || secondaryHandler === empty) {
                secondaryHandler = ClickWrapper(10, onSecondary)
                composer.g0(secondaryHandler)
            }
            @Suppress("UNCHECKED_CAST")
            y4.b(
                secondaryLabel,
                androidx.compose.foundation.layout.a_2.j(
                    b0.c1_2.a(
                        rowScope,
                        ClickableModifiers.clickable(15, modifier, secondaryHandler as Function0<Unit>, false),
                    ),
                    0.0f,
                    verticalPadding,
                    1,
                ),
                0L, 0L, null, 0L, l3.k_2(3), 0L, 0, false, 0, 0, secondaryStyle, composer,
                0, 0, 65020,
            )
            // The first p(true) pairs with the row's Z call and the second with the column's.
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
    }
}
