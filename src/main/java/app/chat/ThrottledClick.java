package app.chat;

import app.ui2.ComposeUiKt;
import e1.i1_2;

/**
 * The kinds differ only in the value passed to action: 1, 2 or 3. Any kind other than 0 or 1
 * behaves as the third.
 */
public final class ThrottledClick implements yd.a_2 {
    public final int kind;
    public final i1_2 state;
    public final yd.k_2 action;

    public ThrottledClick(i1_2 lastClickState, yd.k_2 callback, int kind) {
        this.kind = kind;
        this.state = lastClickState;
        this.action = callback;
    }

    // Each branch ignores clicks that come within 600 ms of the previous one.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                long currentTimeMillis = System.currentTimeMillis();
                i1_2 mutableStateHolder = this.state;
                // Worked example: with the last accepted click at 1000 ms, a click at 1500 gives
                // 900 and is ignored. A click at 1600 gives 1000 and runs, so a gap of exactly 600
                // ms passes.
                if (currentTimeMillis - 600 >= mutableStateHolder.i()) {
                    this.action.invoke(1);
                    // This is reached only after the action runs, so an ignored click never passes
                    // its time on.
                    ComposeUiKt.scrollTo(mutableStateHolder, currentTimeMillis);
                }
                return jd.b0_2.a;
            case 1:
                long currentTimeMillis2 = System.currentTimeMillis();
                i1_2 mutableStateHolder2 = this.state;
                if (currentTimeMillis2 - 600 >= mutableStateHolder2.i()) {
                    this.action.invoke(2);
                    ComposeUiKt.scrollTo(mutableStateHolder2, currentTimeMillis2);
                }
                return jd.b0_2.a;
            default:
                long currentTimeMillis3 = System.currentTimeMillis();
                i1_2 mutableStateHolder3 = this.state;
                if (currentTimeMillis3 - 600 >= mutableStateHolder3.i()) {
                    this.action.invoke(3);
                    ComposeUiKt.scrollTo(mutableStateHolder3, currentTimeMillis3);
                }
                return jd.b0_2.a;
        }
    }
}
