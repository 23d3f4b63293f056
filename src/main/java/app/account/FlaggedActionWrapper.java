package app.account;

import e1.c1_2;
import jd.b0_2;
import yd.a_2;

/**
 * Sets state to TRUE before running the action, so the action already sees it set. Both tags
 * behave the same way.
 */
public final class FlaggedActionWrapper implements a_2 {
    public final int tag;
    public final a_2 action;
    public final c1_2 state;

    public FlaggedActionWrapper(a_2 action, c1_2 state, int i) {
        this.tag = i;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                break;
        }
        return b0_2.a;
    }
}
