/*
 * Packs several small no-argument callbacks into one class: switching_field picks the branch that
 * invoke runs and decides how the five Object fields are cast. Three constructors hard-wire
 * branches 3, 1 and 2 with typed parameters. The general constructor takes the branch as its last
 * argument and is the only way to reach branch 0, branch 4 and the login-check default. Branches 0
 * to 3 move a swipeable item through coroutines started with d0_2.z and boolean state flags,
 * branch 4 formats a tile log line, and the default checks login input.
 */
package app.home.ui;

import androidx.lifecycle.e0_2;

import app.coroutine.ScopeBlock;
import app.gesture.GestureState;
import app.swipe.SwipeDirection;
import app.user.HomeChatListItem;
import app.util.ToastUtils;

import com.dalnobex.ygl.R;

import e1.c1_2;
import e1.g1_2;
import e1.s2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import app.job.v_2;

import ug.d0_2;

/**
 * Several small callbacks share this class; {@code switching_field} selects the one that
 * {@link #invoke()} runs, and the meaning of the captured values depends on it.
 */
public final class SwitchedInvokable implements Function0 {
    /**
     * Any value other than 0 to 4, including a negative one, selects the login-check branch.
     */
    public final int switching_field;
    /**
     * Holds the horizontal offset in branches 0 to 3, the tile object in branch 4 and the login
     * callback in the default branch.
     */
    public final Object offset;
    public final Object callback;
    /**
     * Holds a CoroutineScope in branches 0 to 3, and a plain String in branch 4 and in the default
     * branch.
     */
    public final Object scope;
    public final Object state;
    public final Object target;

    /**
     * Fixes branch 3: state holds the swipe direction and target holds the visibility flag.
     */
    public SwitchedInvokable(c1_2 state, c1_2 isVisible, t.c_2 offsetX, t.c_2 offsetY, CoroutineScope scope) {
        this.switching_field = 3;
        this.offset = offsetX;
        this.callback = offsetY;
        this.scope = scope;
        this.state = state;
        this.target = isVisible;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    Function1 onDismiss = (Function1) this.callback;
                    List actions = (List) this.target;
                    t.c_2 offsetX = (t.c_2) this.offset;
                    c1_2 showDialog = (c1_2) this.state;
                    Object found = null;
                    // Launches ScopeBlock variant 2 on the offset, then hides the dialog and calls
                    // onDismiss(null) before any delete action runs, so all three happen even when
                    // no action matches.
                    d0_2.z(scope, null, null, new ScopeBlock(offsetX, null, 2), 3);
                    showDialog.setValue(Boolean.FALSE);
                    onDismiss.invoke(null);
                    // Picks the first action whose text equals the label that branch 1 routes to
                    // the dialog; if none matches, nothing more runs.
                    for (Object action : actions) {
                        if (((SwipeAction) action).text.equals("删除")) {
                            found = action;
                            break;
                        }
                    }
                    SwipeAction deleteAction = (SwipeAction) found;
                    if (deleteAction != null) {
                        deleteAction.onClick.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    SwipeAction action = (SwipeAction) this.target;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    Function1 onDismiss = (Function1) this.callback;
                    c1_2 showDialog = (c1_2) this.state;
                    t.c_2 offsetX = (t.c_2) this.offset;
                    // For the matched label this branch only sets showDialog to true and does not
                    // run the action's onClick.
                    if (action.text.equals("删除")) {
                        showDialog.setValue(Boolean.TRUE);
                    } else {
                        // Any other action launches ScopeBlock variant 3 on the offset, dismisses
                        // with null, then runs its own onClick.
                        d0_2.z(scope, null, null, new ScopeBlock(offsetX, null, 3), 3);
                        onDismiss.invoke(null);
                        action.onClick.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    t.c_2 offsetX = (t.c_2) this.offset;
                    Function1 onSwipe = (Function1) this.callback;
                    HomeChatListItem item = (HomeChatListItem) this.target;
                    g1_2 dragState = (g1_2) this.state;
                    // Only launches a coroutine with the e0_2 variant 11 block and returns right
                    // away.
                    d0_2.z(scope, null, null, new e0_2(offsetX, onSwipe, item, dragState, null, 11), 3);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    t.c_2 offsetX = (t.c_2) this.offset;
                    t.c_2 offsetY = (t.c_2) this.callback;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    // This may hold null; in that case neither test below passes and both offsets
                    // animate back.
                    c1_2 swipeDirection = (c1_2) this.state;
                    c1_2 isVisible = (c1_2) this.target;
                    // Far enough in the swipe direction: dismiss, otherwise animate back.
                    if ((SwipeDirection) swipeDirection.getValue() == SwipeDirection.Horizontal
                            && Math.abs(((Number) offsetX.d()).floatValue()) > 400.0F
                            || (SwipeDirection) swipeDirection.getValue() == SwipeDirection.Vertical
                            && ((Number) offsetY.d()).floatValue() < -150.0F) {
                        // Because && binds tighter than ||, each axis is tested only for its own
                        // direction. A horizontal swipe at offsetX -450 passes (450 > 400) while
                        // 300 does not; a vertical one needs offsetY below -150, so -200 passes
                        // and +200 does not.
                        isVisible.setValue(Boolean.FALSE);
                    } else {
                        // The two offsets get separate coroutines, ScopeBlock variants 5 and 6,
                        // launched one after the other without waiting.
                        d0_2.z(scope, null, null, new ScopeBlock(offsetX, null, 5), 3);
                        d0_2.z(scope, null, null, new ScopeBlock(offsetY, null, 6), 3);
                    }
                    // Runs in both branches, clearing the direction and the shared
                    // GestureState.isDragging flag before the next drag.
                    swipeDirection.setValue(null);
                    GestureState.isDragging.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    String caller = (String) this.scope;
                    u7.c_2 loadRect = (u7.c_2) this.callback;
                    u7.c_2 newLoadRect = (u7.c_2) this.target;
                    v_2 tileManager = (v_2) this.offset;
                    u7.c_2 visibleRect = (u7.c_2) this.state;
                    // Only builds a message from the caller name, the old and new load rects, the
                    // tile object's sizes and the visible rect; nothing is refreshed here.
                    StringBuilder builder = a4.c_2.n("TileManager. refreshTiles:", caller,
                            ". interrupted, imageLoadRect is empty. imageLoadRect=").append(a.a_2.N(loadRect)).append(" -> ")
                            .append(a.a_2.N(newLoadRect)).append(", imageSize=").append(i.a_2.Q(tileManager.e.a))
                            .append(", contentSize=").append(i.a_2.Q(tileManager.f)).append(", preferredTileSize=")
                            .append(i.a_2.Q(tileManager.g)).append(", contentVisibleRect=").append(a.a_2.N(visibleRect))
                            .append(", '");
                    // Unlike the other branches, this one returns the result of s.c_2.n instead of
                    // Unit.
                    return s.c_2.n(tileManager.b, builder, '\'');
                }
            default:
                {
                    String account = (String) this.scope;
                    String password = (String) this.callback;
                    String verifyCode = (String) this.target;
                    Function3 onLoginClick = (Function3) this.offset;
                    s2 isAgree = (c1_2) this.state;
                    // Resource id of the hint to show, or null when the input is complete.
                    Number messageId;
                    // Checks stop at the first failure in a fixed order: account, password, code,
                    // agreement. For example, account "a" with an empty password shows the
                    // password hint and never checks the code. All three strings must be non-null,
                    // because length() is called on each.
                    if (account.length() == 0) {
                        messageId = R.string.feature_login_phone_email_input;
                    } else if (password.length() == 0) {
                        messageId = R.string.feature_login_input_password;
                    } else if (verifyCode.length() == 0) {
                        messageId = R.string.feature_login_input_code;
                    } else if (!(Boolean) isAgree.getValue()) {
                        messageId = R.string.feature_login_user_agreement_and_privacy_policy_hint;
                    } else {
                        // Login runs only when all four checks pass, and then no toast is shown.
                        onLoginClick.invoke(account, password, verifyCode);
                        messageId = null;
                    }
                    if (messageId != null) {
                        ToastUtils.show(messageId.intValue());
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Parameters come in the order scope, callback, target, offset, state, which differs from
     * field order. Each value must match the cast the chosen branch applies, or invoke throws
     * ClassCastException.
     */
    public SwitchedInvokable(Object scope, Object callback, Object target, Object offset, Object state, int switchingField) {
        this.switching_field = switchingField;
        this.scope = scope;
        this.callback = callback;
        this.target = target;
        this.offset = offset;
        this.state = state;
    }

    /**
     * Fixes branch 1 for a single swipe action button.
     */
    public SwitchedInvokable(SwipeAction swipeAction, CoroutineScope scope, Function1 onDismiss, c1_2 showDialog, t.c_2 offsetX) {
        this.switching_field = 1;
        this.target = swipeAction;
        this.scope = scope;
        this.callback = onDismiss;
        this.state = showDialog;
        this.offset = offsetX;
    }

    /**
     * Fixes branch 2; DragGestureHandler builds one of these each time its pointer block runs.
     */
    public SwitchedInvokable(CoroutineScope scope, t.c_2 offsetX, Function1 onSwipe, HomeChatListItem item, g1_2 dragState) {
        this.switching_field = 2;
        this.scope = scope;
        this.offset = offsetX;
        this.callback = onSwipe;
        this.target = item;
        this.state = dragState;
    }
}
