/*
 * No-argument click handler whose kind picks one of five actions over four generic fields; each
 * branch casts the fields back to what its constructor stored, so a field name does not always
 * match its contents. Kind 0 opens a chat route when user info is present. Kinds 1 to 4 and the
 * default share a debounce: a click is dropped when less than 600 ms have passed since the time
 * held in the i1_2 state. A click that is not dropped runs its action and then passes that state
 * and the current time to ComposeUiKt.scrollTo.
 */
package app.screen;

import app.coroutine.i4_2;
import app.chat.model2.ChatGroupCount;
import app.feed.FeedScreen;
import app.model.data.User;
import app.model.data.UserInfo;
import app.route.NavGraphHelper;
import app.route2.ChatRouter;
import app.route2.ChatUserSettingRouter;
import app.ui2.ComposeUiKt;
import app.user.HomeChatListItem;
import app.user.UserInfoDetails;
import e1.c1_2;
import e1.i1_2;
import jd.b0_2;
import ug.d0_2;

public final class RefreshAction implements yd.a_2 {
    public final int kind;
    public final Object dummy;
    public final Object state;
    public final Object controller;
    public final Object callback;

    /**
     * Argument order differs from field order: controller comes before state. Kind 3 uses its own
     * constructor below.
     */
    public RefreshAction(Object dummy, Object controller, Object state, Object callback, int kind) {
        this.kind = kind;
        this.dummy = dummy;
        this.controller = controller;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Kind 3 puts the click state in dummy, user details in state, the view model in controller
     * and the user in callback.
     */
    public RefreshAction(i1_2 lastClickState, UserInfoDetails UserInfoDetails, f5.y_2 chatViewModel, User User) {
        kind = 3;
        this.dummy = lastClickState;
        this.state = UserInfoDetails;
        this.controller = chatViewModel;
        this.callback = User;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    UserInfo userInfo = (UserInfo) dummy;
                    // A null UserInfo turns the click into a no-op.
                    if (userInfo != null) {
                        f5.y_2 chatViewModel = (f5.y_2) controller;
                        ChatGroupCount group = (ChatGroupCount) state;
                        String name = (String) callback;
                        // The route carries the group partner's id, the user's own id and the
                        // name.
                        NavGraphHelper.addComposable(chatViewModel, new ChatRouter(group.partner.id, userInfo.userId, name), null, 30);
                    }
                    return b0_2.a;
                }
            case 1:
                {
                    // Ignore clicks that come within 600 ms of the previous one.
                    long now = System.currentTimeMillis();
                    i1_2 lastClick = (i1_2) dummy;
                    // Worked case: last click at 10,000 ms and now at 10,400 ms gives 9,800 <
                    // 10,000, so the click is dropped; at 10,600 ms it passes.
                    if (now - 600 >= lastClick.i()) {
                        c1_2 selectionState = (c1_2) state;
                        int initialIndex = FeedScreen.INITIAL_INDEX;
                        // The selection is cleared before the callback gets the friend id.
                        selectionState.setValue(null);
                        int friendId = ((HomeChatListItem) controller).friend.friendId;
                        ((yd.k_2) callback).invoke(friendId);
                        ComposeUiKt.scrollTo(lastClick, now);
                    }
                    return b0_2.a;
                }
            case 2:
                {
                    long now = System.currentTimeMillis();
                    i1_2 lastClick = (i1_2) dummy;
                    if (now - 600 >= lastClick.i()) {
                        c1_2 selectionState = (c1_2) state;
                        int initialIndex = FeedScreen.INITIAL_INDEX;
                        selectionState.setValue(null);
                        // The callback gets the chat group and a second clock reading in whole
                        // seconds, for example 12,345 ms becomes 12.
                        String chatGroup = ((HomeChatListItem) controller).friend.chatGroup;
                        ((yd.n_2) callback).invoke(chatGroup, System.currentTimeMillis() / 1000);
                        ComposeUiKt.scrollTo(lastClick, now);
                    }
                    return b0_2.a;
                }
            case 3:
                {
                    long now = System.currentTimeMillis();
                    i1_2 lastClick = (i1_2) dummy;
                    if (now - 600 >= lastClick.i()) {
                        // Without user details no route is opened, but scrollTo still runs with
                        // the new time.
                        if ((UserInfoDetails) state != null) {
                            NavGraphHelper.addComposable((f5.y_2) controller, new ChatUserSettingRouter(((User) callback).userId), null, 30);
                        }
                        ComposeUiKt.scrollTo(lastClick, now);
                    }
                    return b0_2.a;
                }
            case 4:
                {
                    long now = System.currentTimeMillis();
                    i1_2 lastClick = (i1_2) dummy;
                    if (now - 600 >= lastClick.i()) {
                        yd.a_2 function0 = (yd.a_2) controller;
                        // The callback runs first; then the scope in state and a new i4_2 block
                        // built from the mutable state are passed to d0_2.z.
                        function0.invoke();
                        d0_2.z((ug.b0_2) state, null, null, new i4_2((c1_2) callback, null, 9), 3);
                        ComposeUiKt.scrollTo(lastClick, now);
                    }
                    return b0_2.a;
                }
            default:
                {
                    long now = System.currentTimeMillis();
                    i1_2 lastClick = (i1_2) dummy;
                    if (now - 600 >= lastClick.i()) {
                        yd.n_2 block = (yd.n_2) controller;
                        o1.q_2 item = (o1.q_2) state;
                        // The string is read from the mutable state at click time, not when the
                        // action was built.
                        String str = (String) ((c1_2) callback).getValue();
                        block.invoke(item, str);
                        ComposeUiKt.scrollTo(lastClick, now);
                    }
                    return b0_2.a;
                }
        }
    }
}
