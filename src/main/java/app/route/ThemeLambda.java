/*
 * Two-argument callback that replays one of two composables from saved arguments: kind 0 calls
 * ThemeDefaults.ApplyTheme and kind 1 calls ComposeUiKt.WebPage. Each constructor fixes kind and
 * fills payload, extra and the two flags for its target. The first argument is taken as the
 * composer, and the second is not read.
 */
package app.route;

import app.ui2.ComposeUiKt;
import e1.t_2;
import f5.y_2;
import jd.b0_2;
import q1.p_2;
import yd.n_2;

public final class ThemeLambda implements n_2 {
    public final int kind;
    public final Object payload;
    public final boolean flagB;
    public final boolean flagC;
    public final Object extra;

    /**
     * The trailing int is not stored; the string goes in payload and the modifier in extra.
     */
    public ThemeLambda(String str, p_2 modifier, boolean flagB, boolean flagC, int dummy) {
        kind = 1;
        this.payload = str;
        this.extra = modifier;
        this.flagB = flagB;
        this.flagC = flagC;
    }

    public ThemeLambda(y_2 controller, boolean flagB, boolean flagC, m1.d_2 content, int dummy) {
        kind = 0;
        this.payload = controller;
        this.flagB = flagB;
        this.flagC = flagC;
        this.extra = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    y_2 controller = (y_2) payload;
                    m1.d_2 content = (m1.d_2) extra;
                    t_2 composer = (t_2) obj;
                    // The saved int argument is not used; the replay passes a fixed value made
                    // from 3073 (49 for WebPage).
                    int i = e1.b_2.A(3073);
                    ThemeDefaults.ApplyTheme(controller, flagB, flagC, content, composer, i);
                    break;
                }
            // default covers kind 1, the only other value the constructors set.
            default:
                {
                    String str = (String) payload;
                    p_2 modifier = (p_2) extra;
                    t_2 composer = (t_2) obj;
                    int i = e1.b_2.A(49);
                    ComposeUiKt.WebPage(str, modifier, flagB, flagC, composer, i);
                    break;
                }
        }
        return b0_2.a;
    }
}
