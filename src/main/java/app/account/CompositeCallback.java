/*
 * Replays a call with stored arguments: tag 0 goes to SettingScreenKt.emailBindContent and any
 * other tag to phoneBindContent, with identical arguments.
 */
package app.account;

import e1.b_2;
import e1.t_2;
import jd.b0_2;
import yd.k_2;
import yd.n_2;

public final class CompositeCallback implements n_2 {
    public final int tag;
    public final int first;
    public final k_2 callback;
    public final n_2 next;
    public final int mask;

    /**
     * The constructor's arguments are not in field order: the last argument becomes tag and the
     * one before it becomes mask.
     */
    public CompositeCallback(int i, k_2 callback, n_2 next, int i2, int i3) {
        this.tag = i3;
        this.first = i;
        this.callback = callback;
        this.next = next;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.tag;
        t_2 composer = (t_2) composerObj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                // Both branches set the lowest bit of mask before passing it through b_2.A. For
                // example, mask 4 gives 5.
                int changed = b_2.A(mask | 1);
                SettingScreenKt.emailBindContent(first, callback, next, composer, changed);
                break;
            default:
                int changed2 = b_2.A(mask | 1);
                SettingScreenKt.phoneBindContent(first, callback, next, composer, changed2);
                break;
        }
        return b0_2.a;
    }
}
