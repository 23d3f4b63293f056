/*
 * Replays one of three composable calls from a stored target and flag, casting target by tag. Tag
 * 0 passes a SocialViewModel to SettingScreenKt.messageNotificationScreen, tag 1 passes an n_2 to
 * a.a_2.d, and any other tag passes an m1_2 to s0_2.j.
 */
package app.account;

import app.viewmodel.SocialViewModel;
import e1.b_2;
import e1.t_2;
import jd.b0_2;
import k0.s0_2;
import app.coroutines2.m1_2;
import yd.n_2;

public final class ObjectCallback implements n_2 {
    public final int tag;
    public final Object target;
    public final boolean enabled;

    /**
     * The last argument becomes tag. If the target's type does not match that tag, invoke throws
     * ClassCastException.
     */
    public ObjectCallback(Object obj, boolean z, int i, int i2) {
        this.tag = i2;
        this.target = obj;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.tag) {
            case 0: {
                SocialViewModel socialViewModel = (SocialViewModel) this.target;
                t_2 composer = (t_2) composerObj;
                ((Integer) changedObj).getClass();
                // Every branch passes a fixed 1 through b_2.A, not the caller's change value,
                // which is only cast-checked.
                int changed = b_2.A(1);
                SettingScreenKt.messageNotificationScreen(socialViewModel, this.enabled, composer, changed);
                break;
            }
            case 1: {
                n_2 target = (n_2) this.target;
                t_2 composer = (t_2) composerObj;
                ((Integer) changedObj).getClass();
                int changed = b_2.A(1);
                a.a_2.d(this.enabled, target, composer, changed);
                break;
            }
            default: {
                m1_2 target = (m1_2) this.target;
                t_2 composer = (t_2) composerObj;
                ((Integer) changedObj).getClass();
                int changed = b_2.A(1);
                s0_2.j(target, this.enabled, composer, changed);
                break;
            }
        }
        return b0_2.a;
    }

    /**
     * This constructor sets tag to 1 whatever its int argument holds, so invoke always takes the
     * n_2 branch.
     */
    public ObjectCallback(boolean enabled, n_2 target, int i) {
        this.tag = 1;
        this.enabled = enabled;
        this.target = target;
    }
}
