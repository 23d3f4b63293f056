/*
 * Draws a screen body inside the given padding: a column that holds a card, whose row content
 * comes from ContentLambda with expandedState and visibleState. While visibleState is true, it
 * also shows a sheet whose body is SheetContent, built from the form, content, onClick and
 * onResult. The sheet's dismiss action is an ActionLambda on visibleState that is created once and
 * kept in the composer between passes.
 */
package app.chat

import app.coroutine.d4_2
import app.coroutine.i2_2
import app.coroutine.n3_2
import app.alignment.s0_2
import app.route.AppColors
import e1.c1_2
import form.AddressForm
import widgets.ActionLambda
import widgets.ContentLambda

class PaddedScreenContent(val colors: d4_2, val expandedState: c1_2, val visibleState: c1_2, val model: AddressForm, val content: (Any?, Any?, Any?) -> Any?, val onClick: yd.n_2, val onResult: (Any?) -> Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val p = paddingArg as s0_2
        val composer = composerArg as e1.t_2
        var changed = changedArg as Int
        // When the low bits of changed carry no state for p, they are set to 4 if composer.f(p)
        // returns true and to 2 otherwise.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(p)) 4 else 2)
        }
        // If composer.N returns false, the whole body is skipped and composer.Q() runs instead.
        if (composer.N(changed and 1, (changed and 0x13) != 0x12)) {
            val companion = q1.m_2.b
            val fillModifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.a_2.g(companion, p), 1.0f)
            val column = b0.s_2.a(b0.j_2.c, q1.c_2.n, composer, 0x30)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val nodeModifier = q1.a_2.c(composer, fillModifier)
            val nodeFactory = p2.i_2.b
            composer.Z()
            // When composer.S is true, the node is created from nodeFactory; otherwise
            // composer.j0() runs.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, column, p2.i_2.e)
            e1.b_2.x(composer, locals, p2.i_2.d)
            val keyHashSetter = p2.i_2.f
            // keyHash is written only while inserting or when the stored value differs from it.
            if (composer.S || composer.K() != keyHash) {
                s.c_2.q(keyHash, composer, keyHash, keyHashSetter)
            }
            e1.b_2.x(composer, nodeModifier, p2.i_2.c)
            b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(companion, 22f))
            val cardShape = j0.e_2.a(6)
            val containerColor = AppColors.background
            val contentColor = AppColors.foreground
            val cardColors = n3_2.k(containerColor, contentColor, composer, 12)
            val paddedModifier = androidx.compose.foundation.layout.a_2.j(companion, 16f, 0.0f, 2)
            val rowContent = m1.i_2.d(-1065431852, ContentLambda(1, expandedState, visibleState), composer)
            n3_2.b(paddedModifier, cardShape, cardColors, null, rowContent, composer, 196614, 0x18)
            // Each branch opens its own group key with composer.W, so the shown and hidden states
            // are kept apart.
            if (visibleState.value as Boolean) {
                composer.W(258656830)
                val corner = 12f
                val sheetShape = j0.e_2.c(corner, corner)
                var dismiss: Any? = composer.K()
                // The dismiss lambda is built only when composer.K() returns the e1.n_2.a marker,
                // and it is then stored with g0 so that later passes reuse it.
                if (dismiss === e1.n_2.a) {
                    dismiss = ActionLambda(visibleState, 4)
                    composer.g0(dismiss)
                }
                val onDismiss = dismiss as () -> Any?
                val sheetContent = m1.i_2.d(1523445338, SheetContent(model, content, onClick, onResult, visibleState, 0), composer)
                i2_2.a(onDismiss, null, colors, 0.0f, sheetShape, containerColor, contentColor, 0.0f, 0L, null, null, null, sheetContent, composer, 805306374)
            } else {
                composer.W(249934112)
            }
            // Both p calls run after either branch, so the groups opened above are closed in the
            // same order on every pass.
            composer.p(false)
            composer.p(true)
            return Unit
        }
        composer.Q()
        return Unit
    }
}
