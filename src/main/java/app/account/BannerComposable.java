/*
 * Implements yd.n_2 as a two-argument callback that takes a composer and an Integer of change
 * bits. When the composer's N check passes, it hands the stored painter text to a1.y4.c; otherwise
 * it calls Q on the composer. Both variants run the same steps.
 */
package app.account;

public final class BannerComposable implements yd.n_2 {
    /**
     * Set from the constructor's last argument: 0 picks the first branch, and any other value
     * picks the default branch.
     */
    public final int variant;
    public final a3.h_2 painter;

    public BannerComposable(a3.h_2 text, int i) {
        this.variant = i;
        this.painter = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                e1.t_2 composer = (e1.t_2) composerArg;
                int changed = (Integer) changedArg;
                // Example: changed 3 passes bit 1 and true. Changed 2 passes bit 0 and false,
                // because 2 & 3 equals 2.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    a1.y4.c(this.painter, null, 0L, i.a_2.C(12), null, 0L, 0L, 0, false, 0, 0, null, null, null, composer, 3078, 0, 262134);
                } else {
                    composer.Q();
                }
                return jd.b0_2.a;
            default:
                e1.t_2 composer2 = (e1.t_2) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.N(changed2 & 1, (changed2 & 3) != 2)) {
                    a1.y4.c(this.painter, null, 0L, i.a_2.C(12), null, 0L, 0L, 0, false, 0, 0, null, null, null, composer2, 3078, 0, 262134);
                } else {
                    composer2.Q();
                }
                return jd.b0_2.a;
        }
    }
}
