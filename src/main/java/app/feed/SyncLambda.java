/*
 * No-argument action that hands an a3_2 over state to d0_2.z along with scope. Kind 0 builds the
 * a3_2 with 3, and any other kind builds it with 2.
 */
package app.feed;

import app.coroutine.a3_2;
import app.coroutine.l0_2;

import ug.b0_2;
import ug.d0_2;

public final class SyncLambda implements yd.a_2 {
    public final int kind;

    public final b0_2 scope;
    public final l0_2 state;

    public SyncLambda(b0_2 scope, l0_2 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // ListContentLambda builds kind 0 and ActionLambda builds kind 1.
        switch (this.kind) {
            case 0: {
                a3_2 action = new a3_2(this.state, null, 3);
                d0_2.z(this.scope, null, null, action, 3);
                return jd.b0_2.a;
            }
            default: {
                a3_2 action = new a3_2(this.state, null, 2);
                d0_2.z(this.scope, null, null, action, 3);
                return jd.b0_2.a;
            }
        }
    }
}
