/*
 * Holds the arguments of one of two composable calls in shared, loosely typed fields and replays
 * that call on invoke. The constructor used fixes tag, and tag fixes how payload, action and next
 * are cast back. Tag 0 replays SettingScreenKt.messageNotificationContent with a
 * BindUserInfoUiState. Tag 1 calls s0_2.d with a String, a p_2 and an r0_2.
 */
package app.account;

import app.lambdas.r0_2;
import app.viewmodel.BindUserInfoUiState;
import e1.b_2;
import e1.t_2;
import jd.b0_2;
import k0.s0_2;
import q1.p_2;
import yd.a_2;
import yd.n_2;

public final class DualCallback implements n_2 {
    public final int tag;
    public final int first;
    public final boolean enabled;
    public final int second;
    public final int third;
    public final int fourth;
    /**
     * These three fields are Object because their types differ per tag. The casts in invoke depend
     * on tag matching the constructor that filled them; a mismatch throws ClassCastException.
     */
    public final Object payload;
    public final Object action;
    public final Object next;

    public DualCallback(boolean z, int i, int i2, BindUserInfoUiState bindUserInfoUiState, a_2 action, n_2 next, int i3, int i4) {
        this.tag = 0;
        this.enabled = z;
        this.first = i;
        this.second = i2;
        this.payload = bindUserInfoUiState;
        this.action = action;
        this.next = next;
        this.third = i3;
        this.fourth = i4;
    }

    public DualCallback(String str, p_2 modifier, r0_2 style, int i, boolean z, int i2, int i3, int i4) {
        this.tag = 1;
        this.payload = str;
        this.action = modifier;
        this.next = style;
        this.first = i;
        this.enabled = z;
        this.second = i2;
        this.third = i3;
        this.fourth = i4;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.tag;
        t_2 composer = (t_2) composerObj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                // Tag 0 derives the change value from third with its low bit set, so 2 becomes 3,
                // and passes fourth through unchanged.
                int changed = b_2.A(third | 1);
                BindUserInfoUiState payload = (BindUserInfoUiState) this.payload;
                a_2 action = (a_2) this.action;
                n_2 next = (n_2) this.next;
                SettingScreenKt.messageNotificationContent(enabled, first, second, payload, action, next, composer, changed, fourth);
                break;
            default:
                // Tag 1 derives the change value from fourth instead and passes third as an
                // ordinary argument.
                int changed2 = b_2.A(fourth | 1);
                String payload2 = (String) this.payload;
                p_2 action2 = (p_2) this.action;
                r0_2 next2 = (r0_2) this.next;
                s0_2.d(payload2, action2, next2, first, enabled, second, third, composer, changed2);
                break;
        }
        return b0_2.a;
    }
}
