/*
 * Replays a composable call with a stored string and action: tag 0 goes to
 * SettingScreenKt.bindWechatItem and any other tag to SearchComposables.showImageList.
 */
package app.account;

import app.screen.SearchComposables;
import e1.b_2;
import e1.t_2;
import jd.b0_2;
import yd.a_2;
import yd.n_2;

public final class StringCallback implements n_2 {
    public final int tag;
    public final String text;
    public final a_2 action;

    public StringCallback(String str, a_2 action, int i, int i2) {
        this.tag = i2;
        this.text = str;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.tag;
        t_2 composer = (t_2) composerObj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                // Tag 0 passes the fixed value 3073 through b_2.A, while the other branch passes
                // 1. Neither uses the caller's change value, which is only cast-checked.
                int changed = b_2.A(3073);
                SettingScreenKt.bindWechatItem(text, action, composer, changed);
                break;
            default:
                int changed2 = b_2.A(1);
                SearchComposables.showImageList(text, action, composer, changed2);
                break;
        }
        return b0_2.a;
    }
}
