/*
 * Composes the text resource labelRes through y4.b at size 14 with k_2.f. When emphasis is 0 the
 * label uses ColorPalette.textButtonColor; any other value passes 0L as the color. If the
 * composer's N check fails, the group is skipped through Q.
 */
package ui.component

import app.coroutine.y4
import app.route.ColorPalette
import app.alignment.c1_2
import e1.t_2
import font.k_2
import v2.f_2

class ButtonContentLambda(private val labelRes: Int, private val emphasis: Int) : (c1_2, t_2, Int) -> Unit {
    override fun invoke(scope: c1_2, composer: t_2, changed: Int) {
        if (emphasis == 0) {
            // Composes only when the composer asks for it, otherwise skips the group.
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                val label = f_2.t(labelRes, composer)
                y4.b(
                    label, null, ColorPalette.textButtonColor, i.a_2.C(14), k_2.f, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 199680, 0, 131026,
                )
            } else {
                composer.Q()
            }
        } else {
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                // Same call as the emphasis == 0 branch, apart from the 0L color and the last int
                // argument.
                y4.b(
                    f_2.t(labelRes, composer), null, 0L, i.a_2.C(14), k_2.f, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 199680, 0, 131030,
                )
            } else {
                composer.Q()
            }
        }
    }
}
