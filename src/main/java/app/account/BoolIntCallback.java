/*
 * Stores the arguments of one call to SettingScreenKt.settingSwitchRow and replays that call
 * whenever invoke receives a composer and a change value.
 */
package app.account;

import e1.b_2;
import e1.t_2;
import jd.b0_2;
import yd.k_2;
import yd.n_2;

public final class BoolIntCallback implements n_2 {
    public final boolean enabled;
    public final int first;
    public final int second;
    public final k_2 callback;
    public final int mask;

    public BoolIntCallback(boolean z, int i, int i2, k_2 callback, int i3) {
        this.enabled = z;
        this.first = i;
        this.second = i2;
        this.callback = callback;
        this.mask = i3;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        t_2 composer = (t_2) composerObj;
        ((Integer) changedObj).getClass();
        // The caller's change value is only cast-checked. The value passed on comes from mask with
        // its lowest bit forced on, so mask 6 becomes 7 before b_2.A.
        int changed = b_2.A(mask | 1);
        SettingScreenKt.settingSwitchRow(enabled, first, second, callback, composer, changed);
        return b0_2.a;
    }
}
