/*
 * Click handler with two outcomes: when enabled is false it sets state to SearchStatus.DEFAULT;
 * otherwise it calls controller.e() and leaves state unchanged.
 */
package app.screen;

import e1.c1_2;
import jd.b0_2;

public final class ResetAction implements yd.a_2 {

    public final boolean enabled;
    public final f5.y_2 controller;
    public final c1_2 state;

    public ResetAction(boolean enabled, f5.y_2 controller, c1_2 state) {
        this.enabled = enabled;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        if (!this.enabled) {
            this.state.setValue(SearchStatus.DEFAULT);
        } else {
            this.controller.e();
        }
        return b0_2.a;
    }
}
