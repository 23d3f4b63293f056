/*
 * Replays an update-content call with stored text, two ints, an n_2 and an o_2. Tag 0 calls
 * SettingScreenKt.updateEmailContent and any other tag calls updatePhoneContent, with identical
 * arguments.
 */
package app.account;

import e1.b_2;
import e1.t_2;
import jd.b0_2;
import yd.n_2;
import yd.o_2;

public final class TwoStepCallback implements n_2 {
    public final int tag;
    public final String text;
    public final int first;
    public final int second;
    public final n_2 next;
    public final o_2 handler;
    public final int mask;

    /**
     * The arguments are not in field order: i3 becomes mask and the final i4 becomes tag.
     */
    public TwoStepCallback(String str, int i, int i2, n_2 next, o_2 handler, int i3, int i4) {
        this.tag = i4;
        this.text = str;
        this.first = i;
        this.second = i2;
        this.next = next;
        this.handler = handler;
        this.mask = i3;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.tag) {
            case 0:
                t_2 composer = (t_2) composerObj;
                ((Integer) changedObj).getClass();
                // The change value passed on is mask with its lowest bit set, so mask 0 gives 1
                // and mask 1 stays 1. The caller's value is only cast-checked.
                int changed = b_2.A(mask | 1);
                SettingScreenKt.updateEmailContent(text, first, second, next, handler, composer, changed);
                break;
            default:
                t_2 composer2 = (t_2) composerObj;
                ((Integer) changedObj).getClass();
                int changed2 = b_2.A(mask | 1);
                SettingScreenKt.updatePhoneContent(text, first, second, next, handler, composer2, changed2);
                break;
        }
        return b0_2.a;
    }
}
