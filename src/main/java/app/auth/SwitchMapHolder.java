/*
 * Lookup array from AuthType ordinals to switch case labels, built once when the class loads.
 * Ordinal 0 maps to 1, ordinal 2 to 2 and ordinal 1 to 3. Any slot left unfilled stays 0, which
 * matches no case label.
 */
package app.auth;

import scene.AuthType;
import scene.AuthTypeCompanion;

public abstract class SwitchMapHolder {
    // Maps AuthType ordinals to switch case numbers.
    public static final int[] $SwitchMap$scene$AuthType;

    static {
        int[] map = new int[AuthType.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError while filling one slot leaves it
        // at 0 and the others are still filled.
        try {
            AuthTypeCompanion companion = AuthType.Companion;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AuthTypeCompanion companion = AuthType.Companion;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AuthTypeCompanion companion = AuthType.Companion;
            map[1] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$scene$AuthType = map;
    }
}
