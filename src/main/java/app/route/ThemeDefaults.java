/*
 * Holds a default style built from three SearchContentKt colors, and a composable, ApplyTheme,
 * that provides the controller through the navigation-controller local and renders content wrapped
 * with that style. When the composer can skip, the body is not run. A ThemeLambda is registered as
 * the restart callback, so recomposition calls ApplyTheme again with the same controller and
 * content.
 */
package app.route;

import app.coroutine.q_2;
import app.coroutine.s_2;
import app.account.ComposeLambda3;
import android.content.res.Configuration;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import e1.t2_2;
import e1.t_2;
import e1.v1_2;
import f5.y_2;
import m1.i_2;

public abstract class ThemeDefaults {
    public static final q_2 defaultStyle;

    static {
        long color = SearchContentKt.primaryColor;
        t2_2 defaults = s_2.a;
        int direction = d1.a_2.a;
        defaultStyle = s_2.e(color, SearchContentKt.secondaryColor, SearchContentKt.tertiaryColor, -546);
    }

    public static final void ApplyTheme(y_2 controller, boolean z, boolean z2, m1.d_2 content, t_2 composer, int i) {
        boolean inDarkTheme = z;
        boolean resolved = z2;
        composer.X(414774197);
        int paramsInt = (composer.h(controller) ? 4 : 2) | i;
        // The body runs unless the bits under mask 1027 equal 1026; for example i = 0 with an
        // unchanged controller gives paramsInt 2, and 2 & 1027 is 2, so it runs.
        boolean needParams = (paramsInt & 1027) != 1026;
        if (composer.N(paramsInt & 1, needParams)) {
            composer.S();
            // When bit 0 of i is set and composer.x() is false, the passed flags are kept;
            // otherwise they are recomputed below.
            if ((i & 1) != 0 && !composer.x()) {
                composer.Q();
            } else {
                // Uses the Configuration uiMode night bits (mask 48); the value 32 means night
                // mode is on.
                inDarkTheme = (((Configuration) composer.j(AndroidCompositionLocals_androidKt.a)).uiMode & 48) == 32;
                resolved = true;
            }
            composer.q();
            e1.b_2.a(NavGraphHelper.getLocalNavController().a(controller), i_2.d(1294935797, new ComposeLambda3(9, defaultStyle, content), composer), composer, 56);
        } else {
            composer.Q();
        }
        v1_2 scope = composer.r();
        if (scope != null) {
            // The restart lambda captures the flags as resolved here, so a restart reuses them.
            scope.d = new ThemeLambda(controller, inDarkTheme, resolved, content, i);
        }
    }
}
