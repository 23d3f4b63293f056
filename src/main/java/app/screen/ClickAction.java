/*
 * No-argument click handler whose kind picks the effect: kind 1 navigates to an ImageDetailRouter
 * built from the string in state; kinds 0, 2 and any other value set state to false and then call
 * controller.e().
 */
package app.screen;

import app.route.NavGraphHelper;
import app.route2.ImageDetailRouter;
import e1.c1_2;
import jd.b0_2;

public final class ClickAction implements yd.a_2 {
    public final int kind;
    public final f5.y_2 controller;
    public final c1_2 state;

    public ClickAction(f5.y_2 chatViewModel, c1_2 mutableState, int kind) {
        this.kind = kind;
        this.controller = chatViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            default:
                this.state.setValue(Boolean.FALSE);
                this.controller.e();
                break;
            case 1:
                // For kind 1, state must hold a String, or the cast throws ClassCastException.
                ImageDetailRouter ImageDetailRouter = new ImageDetailRouter(0, h2.c_2.L((String) this.state.getValue()));
                NavGraphHelper.addComposable(this.controller, ImageDetailRouter, null, 30);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                this.controller.e();
                break;
        }
        return b0_2.a;
    }
}
