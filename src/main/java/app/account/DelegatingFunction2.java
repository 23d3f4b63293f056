/*
 * Adapts one of four composable calls to the two-argument yd.n_2 form. It keeps an int id and a
 * target object, unboxes the Integer change argument without otherwise using it, and forwards the
 * composer together with a value from e1.b_2.A. The variant chooses which call runs and how target
 * is cast.
 */
package app.account;

import app.auth.LoginPageKt;
import app.chat.ui.ChatComposables;
import profile.UserProfile;
import status.LoginStatus;

public final class DelegatingFunction2 implements yd.n_2 {
    public final int variant;
    public final int id;
    public final Object target;

    public DelegatingFunction2(int id, UserProfile userProfile, int i) {
        // This constructor fixes variant 2 and does not store its last argument i.
        this.variant = 2;
        this.id = id;
        this.target = userProfile;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                yd.n_2 function2 = (yd.n_2) this.target;
                ((Integer) changedArg).intValue();
                // Here id is ORed with 1 before it is passed; for example, id 4 becomes 5 and id 5
                // stays 5.
                SettingScreenKt.updatePasswordContent(function2, (e1.t_2) composerArg, e1.b_2.A(this.id | 1));
                break;
            case 1:
                q1.p_2 modifier = (q1.p_2) this.target;
                ((Integer) changedArg).intValue();
                // Variants 1 and 3 pass id as a separate last argument and give A the constant 1.
                k0.d_2.b(modifier, (e1.t_2) composerArg, e1.b_2.A(1), this.id);
                break;
            case 2:
                UserProfile userProfile = (UserProfile) this.target;
                ((Integer) changedArg).intValue();
                // Unlike the other branches, A gets the constant 65 here.
                ChatComposables.PagedItemList(this.id, userProfile, (e1.t_2) composerArg, e1.b_2.A(65));
                break;
            default:
                LoginStatus loginStatus = (LoginStatus) this.target;
                ((Integer) changedArg).intValue();
                LoginPageKt.statusContent(loginStatus, (e1.t_2) composerArg, e1.b_2.A(1), this.id);
                break;
        }
        return jd.b0_2.a;
    }

    public DelegatingFunction2(int id, yd.n_2 function2) {
        this.variant = 0;
        this.target = function2;
        this.id = id;
    }

    /**
     * The second argument i is not stored. The caller picks variant directly, so any value of 3 or
     * more reaches the default branch and target must then be a LoginStatus.
     */
    public DelegatingFunction2(Object target, int i, int id, int variant) {
        this.variant = variant;
        this.target = target;
        this.id = id;
    }
}
