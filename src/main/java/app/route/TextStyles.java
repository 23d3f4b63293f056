/*
 * Builds one shared default text style when the class loads: weight k_2.d, size 16, line height 24
 * and letter spacing 0.5, in units from i.a_2.C and i.a_2.B.
 */
package app.route;

import app.coroutine.e5_2;
import app.lambdas.r0_2;
import font.k_2;

public abstract class TextStyles {
    public static final e5_2 defaultTextStyle;

    static {
        k_2 fontWeight = k_2.d;
        long fontSize = i.a_2.C(16);
        long lineHeight = i.a_2.C(24);
        long letterSpacing = i.a_2.B(0.5);
        r0_2 style = new r0_2(0L, fontSize, fontWeight, letterSpacing, 0, lineHeight, null, null, 16645977);
        defaultTextStyle = new e5_2(style, 32255);
    }
}
