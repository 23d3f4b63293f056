/*
 * Renders one swipeable chat row inside a lazy list. invoke receives the item scope, the row
 * index, the composer and flags, and looks up that row in items. It passes the row to
 * HomeScreenKt.ExpandableSection with two swipe actions, pin or unpin then delete, and a content
 * slot around an ActionSlot. The shared state holder supplies the row's current value and feeds
 * each action's RefreshAction.
 */
package app.feed;

import app.home.ui.HomeScreenKt;
import app.home.ui.SwipeAction;

import app.route.ColorPalette;

import app.screen.RefreshAction;

import app.state.StateClearer;

import app.user.HomeChatListItem;

import e1.c1_2;
import e1.i1_2;
import e1.s2;
import e1.x0;

import java.util.List;

public final class PinnedRowActions implements yd.p_2 {
    public final List items;
    public final Integer index;
    public final c1_2 state;
    public final yd.k_2 onPin;
    public final yd.n_2 onDelete;
    public final yd.k_2 onCancel;
    public final f5.y_2 listener;

    public PinnedRowActions(List items, Integer index, c1_2 state, yd.k_2 onPin, yd.n_2 onDelete, yd.k_2 onCancel, f5.y_2 listener) {
        this.items = items;
        this.index = index;
        this.state = state;
        this.onPin = onPin;
        this.onDelete = onDelete;
        this.onCancel = onCancel;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) obj;
        int intValue = ((Number) obj2).intValue();
        e1.t_2 composer = (e1.t_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Bits 1-2 and 4-5 are filled only when the caller left them empty. With obj4 = 0,
        // f(itemScope) true and d(index) false, flags become 0|4|16 = 20. Then 20 & 147 = 16,
        // which is not 146.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composer.f(itemScope) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composer.d(intValue) ? 32 : 16;
        }
        if (composer.N(intValue2 & 1, (intValue2 & 147) != 146)) {
            // The index comes from the caller; an index outside items throws
            // IndexOutOfBoundsException.
            HomeChatListItem homeChatListItem = (HomeChatListItem) this.items.get(intValue);
            // composer.W here is paired with composer.p(false) at the end of this branch; keep the
            // two together when editing.
            composer.W(1405639627);
            q1.p_2 modifierSize = androidx.compose.foundation.layout.c_2.c(q1.m_2.b, 74);
            s2 mutableState = this.state;
            Object value = mutableState.getValue();
            Object objRememberedValue = composer.K();
            x0 empty = e1.n_2.a;
            // The clearer is built once, when the slot holds the sentinel, and reused on every
            // later pass.
            if (objRememberedValue == empty) {
                objRememberedValue = new StateClearer(18, mutableState);
                composer.g0(objRememberedValue);
            }
            yd.k_2 callback = (yd.k_2) objRememberedValue;
            Integer num = this.index;
            // Uses the first label when friend.isTopFor(index) is true, otherwise the second.
            String pinLabel = homeChatListItem.friend.isTopFor(num) ? "取消置顶" : "置顶";
            long j = ColorPalette.pinActionColor;
            long j2 = ColorPalette.actionContentColor;
            Object objRememberedValue2 = composer.K();
            // Each action's holder comes from the slot, or from s.c_2.g(0L, composer) when the
            // slot holds the sentinel.
            i1_2 pinHolder = (i1_2) (objRememberedValue2 == empty ? s.c_2.g(0L, composer) : objRememberedValue2);
            RefreshAction pinRefresh = new RefreshAction(pinHolder, homeChatListItem, mutableState, this.onPin, 1);
            SwipeAction pinAction = new SwipeAction(pinLabel, j, j2, pinRefresh);
            long j3 = ColorPalette.deleteActionColor;
            Object objRememberedValue3 = composer.K();
            Object deleteHolder = objRememberedValue3 == empty ? s.c_2.g(0L, composer) : objRememberedValue3;
            // Delete uses RefreshAction kind 2 with the two-argument onDelete; pin uses kind 1
            // with onPin.
            SwipeAction deleteAction = new SwipeAction("删除", j3, j2, new RefreshAction((i1_2) deleteHolder, homeChatListItem, mutableState, this.onDelete, 2));
            SwipeAction[] actions = new SwipeAction[2];
            actions[0] = pinAction;
            actions[1] = deleteAction;
            // Order matters: pin is element 0 and delete is element 1.
            List list = h2.c_2.M(actions);
            HomeScreenKt.ExpandableSection(modifierSize, homeChatListItem, value, callback, list, m1.i_2.d(907575527, new ActionSlot(num, homeChatListItem, this.onCancel, this.listener, 0), composer), composer, 199686);
            composer.p(false);
        } else {
            composer.Q();
        }
        return jd.b0_2.a;
    }
}
