/*
 * Routes a two-argument composable callback to one of eleven calls chosen by variant, giving each
 * call owner, payload and extra cast to the types it takes. The composer argument is passed
 * through, and the Integer change argument is unboxed and otherwise unused. flags feeds e1.b_2.A
 * so the callee receives the caller's bits. The general constructor sets every field, and the
 * three narrower ones fix variants 1, 7 and 9.
 */
package app.account;

import common.ScrollModifiers;
import kotlinx.coroutines.flow.SharedFlow;
import app.viewmodel.BindUserInfoUiState;

public final class DispatchFunction2 implements yd.n_2 {
    public final int variant;
    /**
     * Passed to e1.b_2.A, usually ORed with 1 first. Variants 1 and 9 instead pass it as a
     * separate argument.
     */
    public final int flags;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public DispatchFunction2(Object owner, Object payload, Object extra, int flags, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        jd.b0_2 unit = jd.b0_2.a;
        int variant = this.variant;
        int flags = this.flags;
        Object extra = this.extra;
        Object payload = this.payload;
        Object owner = this.owner;
        // Each case casts owner, payload and extra to fixed types. A variant paired with the wrong
        // argument set fails with ClassCastException at call time, not at construction.
        switch (variant) {
            case 0:
                BindUserInfoUiState bindUserInfoUiState = (BindUserInfoUiState) owner;
                ((Integer) changedArg).intValue();
                SettingScreenKt.settingsList(bindUserInfoUiState, (SharedFlow) payload, (yd.a_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
            case 1:
                f0.y_2 listState = (f0.y_2) owner;
                ((Integer) changedArg).intValue();
                // payload and extra are passed on uncast. A gets the constant 1, and flags is a
                // plain argument.
                f0.d0_2.d(listState, payload, this.flags, this.extra, (e1.t_2) composerArg, e1.b_2.A(1));
                return unit;
            case 2:
                f0.x0 itemHolder = (f0.x0) owner;
                ((Integer) changedArg).intValue();
                itemHolder.a(payload, (m1.d_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
            case 3:
                ((Integer) changedArg).intValue();
                ((k0.x1_2) owner).b((Object[]) payload, (yd.k_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
            case 4:
                ((Integer) changedArg).intValue();
                ((m1.d_2) owner).f(payload, extra, (e1.t_2) composerArg, e1.b_2.A(flags) | 1);
                return unit;
            case 5:
                n1.e_2 holder = (n1.e_2) owner;
                ((Integer) changedArg).intValue();
                holder.a(payload, (m1.d_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
            case 6:
                n0.g_2 state = (n0.g_2) owner;
                r0.d_2 stateValue = (r0.d_2) payload;
                ((Integer) changedArg).intValue();
                p0.n_2.c(state, stateValue, (yd.a_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
            case 7:
                q1.p_2 modifier = (q1.p_2) owner;
                e1.t1_2 scrollState = (e1.t1_2) payload;
                m1.d_2 composableLambda = p0.l_2.a;
                ((Integer) changedArg).intValue();
                ScrollModifiers.scrollContent(modifier, scrollState, (m1.d_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
            case 8:
                ((Integer) changedArg).intValue();
                v0.v0_2.a((v0.p_2) owner, (q1.d_2) payload, (m1.d_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
            case 9:
                q1.p_2 modifier2 = (q1.p_2) owner;
                w.c_2 stateHolder = (w.c_2) payload;
                ((Integer) changedArg).intValue();
                // As in variant 1, flags goes in as the last argument and A gets the constant 1.
                w.g_2.b(modifier2, stateHolder, (yd.k_2) extra, (e1.t_2) composerArg, e1.b_2.A(1), this.flags);
                return unit;
            default:
                w.c_2 stateHolder2 = (w.c_2) owner;
                q1.p_2 modifier3 = (q1.p_2) payload;
                ((Integer) changedArg).intValue();
                w.g_2.a(stateHolder2, modifier3, (m1.d_2) extra, (e1.t_2) composerArg, e1.b_2.A(flags | 1));
                return unit;
        }
    }

    /**
     * Fixes variant 1; the trailing i is not stored.
     */
    public DispatchFunction2(f0.y_2 listState, Object payload, int flags, Object extra, int i) {
        this.variant = 1;
        this.owner = listState;
        this.payload = payload;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Fixes variant 7, with modifier as owner, scrollState as payload and content as extra.
     */
    public DispatchFunction2(q1.p_2 modifier, e1.t1_2 scrollState, m1.d_2 content, int flags) {
        this.variant = 7;
        m1.d_2 composableLambda = p0.l_2.a;
        this.owner = modifier;
        this.payload = scrollState;
        this.extra = content;
        this.flags = flags;
    }

    /**
     * Fixes variant 9. The fourth argument i is dropped and the fifth becomes flags.
     */
    public DispatchFunction2(q1.p_2 modifier, w.c_2 stateHolder, yd.k_2 callback, int i, int flags) {
        this.variant = 9;
        this.owner = modifier;
        this.payload = stateHolder;
        this.extra = callback;
        this.flags = flags;
    }
}
