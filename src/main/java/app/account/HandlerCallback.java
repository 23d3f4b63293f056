/*
 * Replays one of four SettingScreenKt screens with a stored BindAccountViewModel: tag 0 calls
 * emailBindScreen, 1 calls phoneBindScreen, 2 calls updateEmailScreen and any other value calls
 * updatePhoneScreen.
 */
package app.account;

import app.viewmodel.BindAccountViewModel;
import e1.b_2;
import e1.t_2;
import jd.b0_2;
import yd.n_2;

public final class HandlerCallback implements n_2 {
    public final int tag;
    public final BindAccountViewModel handler;

    public HandlerCallback(BindAccountViewModel bindAccountViewModel, int i, int i2) {
        this.tag = i2;
        this.handler = bindAccountViewModel;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The caller's change value is only cast-checked. A non-Integer throws ClassCastException
        // and null throws NullPointerException.
        int i = this.tag;
        t_2 composer = (t_2) composerObj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                // Every branch passes a fixed 1 through b_2.A, never a value taken from the
                // caller.
                int changed = b_2.A(1);
                SettingScreenKt.emailBindScreen(handler, composer, changed);
                break;
            case 1:
                int changed2 = b_2.A(1);
                SettingScreenKt.phoneBindScreen(handler, composer, changed2);
                break;
            case 2:
                int changed3 = b_2.A(1);
                SettingScreenKt.updateEmailScreen(handler, composer, changed3);
                break;
            default:
                int changed4 = b_2.A(1);
                SettingScreenKt.updatePhoneScreen(handler, composer, changed4);
                break;
        }
        return b0_2.a;
    }
}
