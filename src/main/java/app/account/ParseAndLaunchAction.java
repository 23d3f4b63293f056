package app.account;

import app.ui2.ComposeUiKt;

public final class ParseAndLaunchAction implements yd.a_2 {
    public final e1.i1_2 clock;
    public final yd.n_2 action;
    public final e1.c1_2 flag;
    public final ug.b0_2 scope;
    public final e1.c1_2 firstInput;
    public final e1.c1_2 secondInput;
    public final a1.d4_2 repository;

    public ParseAndLaunchAction(e1.i1_2 clock, yd.n_2 action, ug.b0_2 scope, e1.c1_2 firstInput, e1.c1_2 secondInput, a1.d4_2 repository, e1.c1_2 flag) {
        this.clock = clock;
        this.action = action;
        this.scope = scope;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.repository = repository;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        long now = System.currentTimeMillis();
        e1.i1_2 lastClick = this.clock;
        // ignore clicks within 600 ms of the previous one
        if (now - 600 >= lastClick.i()) {
            // Both inputs are parsed as base-10 ints before the action runs.
            Integer first = Integer.valueOf(Integer.parseInt((String) this.firstInput.getValue()));
            Integer second = Integer.valueOf(Integer.parseInt((String) this.secondInput.getValue()));
            this.action.invoke(first, second);
            a1.d4_2 repository = this.repository;
            // The work is launched after the action. When it completes, ResetFlagOnCompletion
            // variant 0 clears the flag only if repository.c() returns false.
            ug.d0_2.z(this.scope, null, null, new a1.m1_2(repository, null, 6), 3).invokeOnCompletion(new ResetFlagOnCompletion(repository, this.flag, 0));
            ComposeUiKt.scrollTo(lastClick, now);
        }
        return jd.b0_2.a;
    }
}
