/*
 * Lays out a padded column holding a header card and, below it, an info card that reads six stored
 * states. Outside that column, a bottom sheet is added only while sheetVisible holds true. The one
 * sheetVisible state is handed to the header content, the cached dismiss action and the sheet
 * content alike. The sheet content also receives sheetState, scope and the two sheet-specific
 * states with their confirm callback.
 */
package app.account

import app.coroutine.d4_2
import app.coroutine.i2_2
import app.coroutine.s4
import androidx.compose.foundation.layout.FillElement
import e1.s2
import app.route.AppColors

/**
 * Scaffold body with a header card, an info card and an optional bottom sheet.
 */
class ContactBindScreen(
    sheetVisible: e1.c1_2,
    sheetState: d4_2?,
    onHeaderAction: yd.a_2?,
    firstInfo: e1.c1_2?,
    secondInfo: e1.c1_2?,
    thirdInfo: e1.c1_2?,
    fourthInfo: e1.c1_2?,
    fifthInfo: e1.c1_2?,
    sixthInfo: e1.c1_2?,
    sheetFirst: e1.c1_2?,
    sheetSecond: e1.c1_2?,
    onSheetConfirm: yd.n_2?,
    scope: ug.b0_2?
) : yd.o_2 {
    val sheetVisible: e1.c1_2 = sheetVisible
    val sheetState: d4_2? = sheetState
    val onHeaderAction: yd.a_2? = onHeaderAction
    val firstInfo: e1.c1_2? = firstInfo
    val secondInfo: e1.c1_2? = secondInfo
    val thirdInfo: e1.c1_2? = thirdInfo
    val fourthInfo: e1.c1_2? = fourthInfo
    val fifthInfo: s2? = fifthInfo
    val sixthInfo: e1.c1_2? = sixthInfo
    val sheetFirst: e1.c1_2? = sheetFirst
    val sheetSecond: e1.c1_2? = sheetSecond
    val onSheetConfirm: yd.n_2? = onSheetConfirm
    val scope: ug.b0_2? = scope

    override fun invoke(paddingObj: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val paddingValues = paddingObj as b0.s0_2
        val composer = composerObj as e1.t_2
        var changed = changedObj as Int
        // If bits 2 and 4 are unset, changed gains 4 or 2 from comparing the padding. The body
        // then runs only when N accepts it, and N gets false just when changed and 0x13 equals 18.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(paddingValues)) 4 else 2
        }
        if (composer.N(changed and 1, (changed and 0x13) != 18)) {
            val modifierBase = q1.m_2.b
            val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifierBase, paddingValues)
            val measurePolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val columnModifier = q1.a_2.c(composer, paddedModifier)
            val nodeFactory = p2.i_2.b
            // Start the column layout node
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, measurePolicy, p2.i_2.e)
            e1.b_2.x(composer, localMap, p2.i_2.d)
            val setKeyHash = p2.i_2.f
            if (composer.S || composer.K() != compositeKeyHash) {
                s.c_2.q(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, columnModifier, p2.i_2.c)
            val horizontalPadding = 10f
            val paddedBase = androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2)
            val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val headerModifier = paddedBase.i(fillWidth)
            val cardColor = AppColors.cardColor
            val cornerRadius = 8f
            s4.a(headerModifier, j0.e_2.a(cornerRadius), cardColor, 0L, 0.0f, 0.0f, m1.i_2.d(-620387671, HeaderCardContent(0, sheetVisible, onHeaderAction), composer), composer,
                    12582918, 120)
            // The info card adds a_2.l with 20f in its second position, ahead of the same 10f
            // inset and fill width used by the header card.
            s4.a(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.a_2.l(modifierBase, 0.0f, 20f, 0.0f,
                    0.0f, 13), horizontalPadding, 0.0f, 2).i(fillWidth), j0.e_2.a(cornerRadius), cardColor, 0L, 0.0f, 0.0f,
                    m1.i_2.d(1666925970, InfoCardContent(firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, sixthInfo), composer), composer, 12582918, 120)
            // The column is closed here, before the sheet check, so the sheet is emitted after the
            // column rather than inside it.
            composer.p(true)
            // The Boolean cast throws if the state holds null. Each branch opens a group under its
            // own key through W, and the single p(false) after the if closes whichever group was
            // opened.
            if (sheetVisible.getValue() as Boolean) {
                composer.W(-905695714)
                val sheetContentColor = AppColors.sheetContentColor
                val topRadius = 12f
                val sheetShape = j0.e_2.c(topRadius, topRadius)
                val visibleChanged = composer.f(sheetVisible)
                var onDismiss = composer.K()
                // CloseSheetAction is rebuilt when f reports that sheetVisible changed or when the
                // slot still holds the empty marker.
                if (visibleChanged || onDismiss === e1.n_2.a) {
                    onDismiss = CloseSheetAction(sheetVisible, 2)
                    composer.g0(onDismiss)
                }
                val dismiss = onDismiss as yd.a_2
                val sheetContent = m1.i_2.d(-178364382, SheetContent(sheetFirst, sheetSecond, onSheetConfirm, scope, sheetState, sheetVisible), composer)
                // The sheet receives the dismiss action, sheetState, a j0.e_2.c(12f, 12f) shape,
                // cardColor, sheetContentColor and the SheetContent lambda.
                i2_2.a(dismiss, null, sheetState, 0.0f, sheetShape, cardColor, sheetContentColor, 0.0f, 0L, null, null, null, sheetContent, composer, 805306368)
            } else {
                composer.W(-919218968)
            }
            composer.p(false)
        } else {
            composer.Q()
        }
        return jd.b0_2.a
    }
}
