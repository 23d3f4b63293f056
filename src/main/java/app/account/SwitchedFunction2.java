/*
 * Dispatches a two-argument composable callback to one of six screens or sections. Each gets the
 * same SocialViewModel, the composer and e1.b_2.A(1). Variants 0 and 1 go to SettingScreenKt, 2 to
 * 4 go to SettingsScreensKt, and any other value goes to avatarSection.
 */
package app.account;

import app.chat.SettingsScreensKt;
import app.viewmodel.SocialViewModel;

public final class SwitchedFunction2 implements yd.n_2 {
    public final int variant;
    public final SocialViewModel state;

    /**
     * The middle int i is not stored; only variant picks the branch.
     */
    public SwitchedFunction2(SocialViewModel socialViewModel, int i, int variant) {
        this.variant = variant;
        this.state = socialViewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        e1.t_2 composer = (e1.t_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                SettingScreenKt.settingsScreen(this.state, composer, e1.b_2.A(1));
                break;
            case 1:
                SettingScreenKt.updatePasswordScreen(this.state, composer, e1.b_2.A(1));
                break;
            case 2:
                SettingsScreensKt.mottoSection(this.state, composer, e1.b_2.A(1));
                break;
            case 3:
                SettingsScreensKt.nameSection(this.state, composer, e1.b_2.A(1));
                break;
            case 4:
                SettingsScreensKt.imageSection(this.state, composer, e1.b_2.A(1));
                break;
            default:
                SettingsScreensKt.avatarSection(this.state, composer, e1.b_2.A(1));
                break;
        }
        return jd.b0_2.a;
    }
}
