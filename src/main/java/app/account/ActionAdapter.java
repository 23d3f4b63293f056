/*
 * Wraps a one-argument callback and a boolean so that invoke passes the negated boolean to the
 * callback and returns b0_2.a; the tag decides only how a null callback is handled.
 */
package app.account;

import jd.b0_2;
import yd.a_2;
import yd.k_2;

public final class ActionAdapter implements a_2 {
    public final int tag;
    public final k_2 callback;
    public final boolean flag;

    public ActionAdapter(k_2 callback, boolean z, int i) {
        this.tag = i;
        this.callback = callback;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                k_2 callback = this.callback;
                // Tag 0 skips a null callback silently. Other tags call it directly and throw
                // NullPointerException on null.
                if (callback != null) {
                    callback.invoke(Boolean.valueOf(!this.flag));
                }
                return b0_2.a;
            default:
                Boolean valueOf = Boolean.valueOf(!this.flag);
                this.callback.invoke(valueOf);
                return b0_2.a;
        }
    }
}
