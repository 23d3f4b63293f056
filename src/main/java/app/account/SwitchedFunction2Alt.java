/*
 * Holds up to three objects plus key and flags. When called with a composer and an Integer change
 * value, it forwards them to one of three composables: the account-cancel content, an f0.d0_2.b
 * item call, or a search status item. Each constructor fixes the variant and places its arguments
 * in first, second and third, and invoke casts them back to the same types. In every branch flags
 * is ORed with 1 before e1.b_2.A; for example, flags 6 becomes 7.
 */
package app.account;

import app.model.data.UserInfo;
import app.screen.SearchComposables;
import app.screen.SearchStatus;

public final class SwitchedFunction2Alt implements yd.n_2 {
    public final int variant;
    public final int flags;
    public final int key;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes variant 0. userInfo is stored in third and secondAction in second, the reverse of the
     * argument order.
     */
    public SwitchedFunction2Alt(int key, yd.n_2 firstAction, UserInfo userInfo, yd.n_2 secondAction, int flags) {
        this.variant = 0;
        this.key = key;
        this.first = firstAction;
        this.third = userInfo;
        this.second = secondAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        jd.b0_2 unit = jd.b0_2.a;
        Object first = this.first;
        // key goes to each call in a different position: second for variants 0 and 1, third for
        // the search item.
        int i = this.key;
        switch (this.variant) {
            case 0:
                yd.n_2 firstAction = (yd.n_2) first;
                UserInfo userInfo = (UserInfo) this.third;
                yd.n_2 secondAction = (yd.n_2) this.second;
                ((Integer) changedArg).intValue();
                SettingScreenKt.cancelAccountContent(i, firstAction, userInfo, secondAction, (e1.t_2) composerArg, e1.b_2.A(this.flags | 1));
                break;
            case 1:
                f0.i0_2 itemState = (f0.i0_2) this.second;
                m1.d_2 composableLambda = (m1.d_2) this.third;
                ((Integer) changedArg).intValue();
                // first is passed on uncast, so any object can serve as the item here.
                f0.d0_2.b(first, i, itemState, composableLambda, (e1.t_2) composerArg, e1.b_2.A(this.flags | 1));
                break;
            default:
                androidx.compose.foundation.lazy.a_2 lazyScope = (androidx.compose.foundation.lazy.a_2) first;
                SearchStatus searchStatus = (SearchStatus) this.second;
                yd.a_2 function0 = (yd.a_2) this.third;
                ((Integer) changedArg).intValue();
                SearchComposables.searchStatusItem(lazyScope, searchStatus, i, function0, (e1.t_2) composerArg, e1.b_2.A(this.flags | 1));
                break;
        }
        return unit;
    }

    /**
     * Fixes variant 1; first may be any object and is passed on as it is.
     */
    public SwitchedFunction2Alt(Object first, int key, f0.i0_2 itemState, m1.d_2 composableLambda, int flags) {
        this.variant = 1;
        this.first = first;
        this.key = key;
        this.second = itemState;
        this.third = composableLambda;
        this.flags = flags;
    }

    /**
     * Fixes variant 2. This is the only constructor that reaches the default branch, since the
     * other two set 0 and 1.
     */
    public SwitchedFunction2Alt(androidx.compose.foundation.lazy.a_2 lazyScope, SearchStatus searchStatus, int key, yd.a_2 function0, int flags) {
        this.variant = 2;
        this.first = lazyScope;
        this.second = searchStatus;
        this.key = key;
        this.third = function0;
        this.flags = flags;
    }
}
