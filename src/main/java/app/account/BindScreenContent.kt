/*
 * Lays out a column inside the given padding: a rounded card whose content is a CardContent built
 * from the stored inputs, an element sized with 30f, and a gradient-backed button whose click runs
 * SubmitClick. Variant 0 labels the button with SubmitButtonLabels.emailLabel, and any other
 * variant uses phoneLabel. The variant also goes to CardContent and SubmitClick as tag 0 or 1, and
 * each branch wraps the card content under its own key. Apart from these, both branches repeat the
 * same steps, so an edit to one normally needs the same edit in the other.
 */
package app.account

import app.coroutine.n3_2
import app.coroutine.s4
import app.route.AppColors

/**
 * Scaffold body: an input card followed by a gradient submit button.
 */
class BindScreenContent(
    count: Int,
    onInputChange: yd.k_2?,
    firstInput: e1.c1_2?,
    secondInput: e1.c1_2?,
    onSubmit: yd.n_2?,
    variant: Int
) : yd.o_2 {
    /**
     * The two input states go to both CardContent and SubmitClick; count and onInputChange go only
     * to CardContent, and onSubmit only to SubmitClick.
     */
    val variant: Int = variant
    val count: Int = count
    val onInputChange: yd.k_2? = onInputChange
    val firstInput: e1.c1_2? = firstInput
    val secondInput: e1.c1_2? = secondInput
    val onSubmit: yd.n_2? = onSubmit

    override fun invoke(paddingObj: Any?, composerObj: Any?, changedObj: Any?): Any? {
        // emptyMarker and modifierBase are read once, before the branch, and shared by both
        // branches.
        val emptyMarker: e1.x0 = e1.n_2.a
        val modifierBase = q1.m_2.b
        return when (variant) {
            0 -> {
                val paddingValues = paddingObj as b0.s0_2
                val composer = composerObj as e1.t_2
                var changed = changedObj as Int
                // When the caller left bits 2 and 4 of changed unset, the padding is compared with
                // f and the result recorded as 4 if changed or 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                // N gets false only when changed and 0x13 equals 18, meaning bit 1 is clear and
                // bits 2 and 16 are set. For example, changedObj 16 with unchanged padding becomes
                // 18, giving false; changedObj 0 with changed padding becomes 4, giving true.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifierBase, paddingValues)
                    val horizontalAlignment = q1.c_2.n
                    val measurePolicy = b0.s_2.a(b0.j_2.c, horizontalAlignment, composer, 48)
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
                    val cardModifier = androidx.compose.foundation.layout.a_2.j(modifierBase, 10f, 0.0f, 2)
                            .i(androidx.compose.foundation.layout.c_2.a)
                    val cardColor = AppColors.cardColor
                    // The card uses 10f through a_2.j, fill width, a j0.e_2.a(8) shape and
                    // cardColor. Its content lambda is wrapped by m1.i_2.d under key 1368551300,
                    // which differs from the other branch's key.
                    s4.a(cardModifier, j0.e_2.a(8), cardColor, 0L, 0.0f, 0.0f,
                            m1.i_2.d(1368551300, CardContent(count, onInputChange, firstInput, secondInput, 0), composer), composer, 12582918, 120)
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifierBase, 30f))
                    val remembered = composer.K()
                    // The click state is taken from the composer slot when one is stored;
                    // otherwise it is created by s.c_2.g(0L, composer).
                    val clickState = (if (remembered === emptyMarker) s.c_2.g(0L, composer) else remembered) as e1.i1_2
                    // SubmitClick is built anew on every pass with the current clickState and tag
                    // 0.
                    val onClick = SubmitClick(clickState, onSubmit, firstInput, secondInput, 0)
                    val gradientColors = arrayOfNulls<x1.r_2>(2)
                    val startColor = x1.n_2.e(4294215168L)
                    gradientColors[0] = x1.r_2(startColor)
                    val endColor = x1.n_2.e(4294075136L)
                    gradientColors[1] = x1.r_2(endColor)
                    val colorList = h2.c_2.M(gradientColors)
                    // Offsets packed as two float bit patterns in one long
                    val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                    val end = (100.0f.toRawBits().toLong() shl 32) or (100.0f.toRawBits().toLong() and 0xffffffffL)
                    // The brush built from the two colour stops and offsets is combined with a
                    // j0.e_2.a(23) shape into the button's modifier.
                    val buttonModifier = androidx.compose.foundation.a_2.a(x1.a0_2(colorList, start, end), j0.e_2.a(23))
                    val contentPadding: b0.u0_2 = a1.c_2.a
                    // The button colours come from a1.c_2.a, using buttonContainerColor and
                    // cardColor.
                    n3_2.a(onClick, buttonModifier, false, null, a1.c_2.a(AppColors.buttonContainerColor, cardColor, composer, 12), null, null, SubmitButtonLabels.emailLabel, composer,
                            805306368, 492)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                jd.b0_2.a
            }
            else -> {
                // Same steps as variant 0, but with card key -1460224828, tag 1 for CardContent
                // and SubmitClick, and the phone label.
                val paddingValues = paddingObj as b0.s0_2
                val composer = composerObj as e1.t_2
                var changed = changedObj as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifierBase, paddingValues)
                    val horizontalAlignment = q1.c_2.n
                    val measurePolicy = b0.s_2.a(b0.j_2.c, horizontalAlignment, composer, 48)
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
                    val cardModifier = androidx.compose.foundation.layout.a_2.j(modifierBase, 10f, 0.0f, 2)
                            .i(androidx.compose.foundation.layout.c_2.a)
                    val cardColor = AppColors.cardColor
                    s4.a(cardModifier, j0.e_2.a(8), cardColor, 0L, 0.0f, 0.0f,
                            m1.i_2.d(-1460224828, CardContent(count, onInputChange, firstInput, secondInput, 1), composer), composer, 12582918,
                            120)
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifierBase, 30f))
                    val remembered = composer.K()
                    val clickState = (if (remembered === emptyMarker) s.c_2.g(0L, composer) else remembered) as e1.i1_2
                    val onClick = SubmitClick(clickState, onSubmit, firstInput, secondInput, 1)
                    val gradientColors = arrayOfNulls<x1.r_2>(2)
                    val startColor = x1.n_2.e(4294215168L)
                    gradientColors[0] = x1.r_2(startColor)
                    val endColor = x1.n_2.e(4294075136L)
                    gradientColors[1] = x1.r_2(endColor)
                    val colorList = h2.c_2.M(gradientColors)
                    // Offsets packed as two float bit patterns in one long
                    val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                    val end = (100.0f.toRawBits().toLong() shl 32) or (100.0f.toRawBits().toLong() and 0xffffffffL)
                    val buttonModifier = androidx.compose.foundation.a_2.a(x1.a0_2(colorList, start, end), j0.e_2.a(23))
                    val contentPadding: b0.u0_2 = a1.c_2.a
                    n3_2.a(onClick, buttonModifier, false, null, a1.c_2.a(AppColors.buttonContainerColor, cardColor, composer, 12), null, null, SubmitButtonLabels.phoneLabel, composer, 805306368,
                            492)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                jd.b0_2.a
            }
        }
    }
}
