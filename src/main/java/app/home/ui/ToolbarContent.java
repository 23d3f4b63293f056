/*
 * Forwards to HomeToolbarKt.HomeToolbar with the toolbar state and the search, user and add
 * callbacks captured at construction, using the first argument as the composer and ignoring the
 * second.
 */
package app.home.ui;

import app.user.UserInfoDetails;

import e1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarContent implements Function2 {
    public final UserInfoDetails homeToolbarState;
    public final Function0 onSearchClick;
    public final Function1 onUserClick;
    public final Function0 onAddClick;
    /**
     * Bit 0 is set on this value before it goes through e1.b_2.A; for example, 4 becomes 5.
     */
    public final int defaultValue;
    /**
     * Passed unchanged as HomeToolbar's last argument.
     */
    public final int value;

    public ToolbarContent(UserInfoDetails userInfoDetails, Function0 function0, Function1
            function1, Function0 function02, int defaultValue, int bitMask) {
        this.homeToolbarState = userInfoDetails;
        this.onSearchClick = function0;
        this.onUserClick = function1;
        this.onAddClick = function02;
        this.defaultValue = defaultValue;
        this.value = bitMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        t_2 xt = (t_2) obj;
        HomeToolbarKt.HomeToolbar(this.homeToolbarState, this.onSearchClick, this.onUserClick, this.onAddClick, xt,
                e1.b_2.A(this.defaultValue | 1), this.value);
        return Unit.INSTANCE;
    }
}
