/*
 * Suspend block that, when enabled, wraps action and stateHolder in a new k4_2 block and passes it
 * with the captured scope to d0_2.z, then returns unit without suspending. create makes a fresh
 * copy with the same captured values and the new continuation. invoke builds that copy, runs it
 * with unit and returns unit.
 */
package app.screen;

import app.coroutine.k4_2;
import fe.h0_2;
import ug.b0_2;
import ug.d0_2;

public final class ScreenEffectContinuation extends pd.j_2 implements yd.n_2 {
    public final boolean enabled;
    public final b0_2 scope;
    public final yd.k_2 action;
    public final a2.d_2 stateHolder;

    public ScreenEffectContinuation(boolean z, b0_2 coroutineScope, yd.k_2 function, a2.d_2 coroutineAdapter, nd.c_2 continuation) {
        super(2, continuation);
        this.enabled = z;
        this.scope = coroutineScope;
        this.action = function;
        this.stateHolder = coroutineAdapter;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The first argument is cast to b0_2, but create ignores it and keeps the scope captured
        // at construction.
        ScreenEffectContinuation lambda = (ScreenEffectContinuation) create((b0_2) p1, (nd.c_2) p2);
        jd.b0_2 unit = jd.b0_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final nd.c_2 create(Object p1, nd.c_2 continuation) {
        yd.k_2 function = this.action;
        a2.d_2 coroutineAdapter = this.stateHolder;
        ScreenEffectContinuation lambda = new ScreenEffectContinuation(this.enabled, this.scope, function, coroutineAdapter, continuation);
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        od.a_2 coroutinesingletons = od.a_2.COROUTINE_SUSPENDED;
        // The resumed value goes to h0_2.R before any work is done.
        h0_2.R(obj);
        // When disabled, nothing is handed to d0_2.z and the block just returns unit.
        if (this.enabled) {
            a2.d_2 coroutineAdapter = this.stateHolder;
            yd.k_2 function = this.action;
            k4_2 block = new k4_2(function, coroutineAdapter, null, 26);
            d0_2.z(this.scope, null, null, block, 3);
        }
        return jd.b0_2.a;
    }
}
