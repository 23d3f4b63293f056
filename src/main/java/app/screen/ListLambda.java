/*
 * Two-argument callback that replays one of two composables from saved arguments: kind 0 calls
 * SearchComposables.showSearchContent and kind 1 calls ChatComposables.UserSettingContent. The two
 * constructors put their arguments into the shared generic fields in different slots, and invoke
 * casts each slot back to the type its branch expects. The first argument is the composer. count
 * is ORed with 1 and passed through e1.b_2.A, and index is passed on unchanged.
 */
package app.screen;

import app.chat.ui.ChatComposables;
import app.model.data.Friend;
import app.model.data.User;
import app.model.data.UserInfo;
import e1.c1_2;
import e1.t_2;
import jd.b0_2;
import java.util.List;

public final class ListLambda implements yd.n_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final List items;
    public final Object third;
    public final yd.k_2 callback;
    public final Object action;
    public final boolean flag;
    public final Object extra;
    public final int count;
    public final int index;

    /**
     * Kind 1 layout: id in first, user in second, friend in third, the first function in callback,
     * function0 in action and the second function in extra.
     */
    public ListLambda(Integer id, User User, List list, Friend friend, yd.k_2 function1, yd.a_2 function0, boolean z, yd.k_2 function12, int i, int i2) {
        kind = 1;
        first = id;
        second = User;
        items = list;
        third = friend;
        callback = function1;
        action = function0;
        flag = z;
        extra = function12;
        count = i;
        index = i2;
    }

    /**
     * Kind 0 layout: user info in first, query string in second, mutable state in third, profile
     * in action, the first list in items and the second list in extra.
     */
    public ListLambda(UserInfo UserInfo, String str, yd.k_2 function1, c1_2 mutableState, boolean z, l5.b_2 userProfile, List list, List list2, int i, int i2) {
        kind = 0;
        first = UserInfo;
        second = str;
        callback = function1;
        third = mutableState;
        flag = z;
        action = userProfile;
        items = list;
        extra = list2;
        count = i;
        index = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    UserInfo UserInfo = (UserInfo) first;
                    String str = (String) second;
                    c1_2 mutableState = (c1_2) third;
                    l5.b_2 userProfile = (l5.b_2) action;
                    List list = (List) extra;
                    t_2 composer = (t_2) obj;
                    // Bit 0 is forced on: a count of 6 becomes 7, and an odd count stays the same.
                    int i = e1.b_2.A(count | 1);
                    SearchComposables.showSearchContent(UserInfo, str, callback, mutableState, flag, userProfile, items, list, composer, i, index);
                    break;
                }
            // default covers kind 1, the only other value the constructors set.
            default:
                {
                    Integer integer = (Integer) first;
                    User User = (User) second;
                    Friend friend = (Friend) third;
                    yd.a_2 function0 = (yd.a_2) action;
                    yd.k_2 function1 = (yd.k_2) extra;
                    t_2 composer = (t_2) obj;
                    int i = e1.b_2.A(count | 1);
                    ChatComposables.UserSettingContent(integer, User, items, friend, callback, function0, flag, function1, composer, i, index);
                    break;
                }
        }
        return b0_2.a;
    }
}
