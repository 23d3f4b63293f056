/*
 * Composable body that forwards every captured value to ContactScreenKt.MainScreen. Before the
 * call it reads the current pinned flag from pinState. It then builds two stored actions: a
 * GuardedAction over onPin and pinState, and a kind-0 SyncLambda over scope and state. When
 * composer.N returns false, nothing is built and composer.Q runs instead.
 */
package app.feed;

import app.coroutine.l0_2;

import app.account.GuardedAction;

import ui.home.HomeUserUiState;

import app.model.data.LatestAnnouncement;

import e1.c1_2;
import e1.x0;

import app.pointer.c0_2;

import java.util.List;

import ug.b0_2;

public final class ListContentLambda implements yd.n_2 {
    public final c0_2 colors;

    public final l0_2 state;

    public final boolean enabled;

    public final List items;

    public final HomeUserUiState item;
    public final List headers;

    public final boolean multiSelect;

    public final boolean scrollable;

    public final LatestAnnouncement style;
    public final boolean visible;
    public final yd.k_2 onPin;

    public final yd.a_2 onCancel;

    public final yd.k_2 onDelete;

    public final yd.k_2 onDismiss;

    public final yd.n_2 content;

    public final yd.a_2 onSelect;

    public final yd.a_2 onClick;

    public final b0_2 scope;

    public final c1_2 pinState;

    /**
     * Parameter order puts item before items, unlike the field declarations, and call sites must
     * follow this order.
     */
    public ListContentLambda(c0_2 colors, l0_2 state, boolean enabled, HomeUserUiState item, List items, List headers, boolean multiSelect, boolean scrollable,
                             LatestAnnouncement style, boolean visible,
                             yd.k_2 onPin,
                             yd.a_2 onCancel,
                             yd.k_2 onDelete,
                             yd.k_2 onDismiss,
                             yd.n_2 content,
                             yd.a_2 onSelect,
                             yd.a_2 onClick,
                             b0_2 scope,
                             c1_2 pinState) {
        this.colors = colors;
        this.state = state;
        this.enabled = enabled;
        this.item = item;
        this.items = items;
        this.headers = headers;
        this.multiSelect = multiSelect;
        this.scrollable = scrollable;
        this.style = style;
        this.visible = visible;
        this.onPin = onPin;
        this.onCancel = onCancel;
        this.onDelete = onDelete;
        this.onDismiss = onDismiss;
        this.content = content;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.scope = scope;
        this.pinState = pinState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e1.t_2 composer = (e1.t_2) obj;
        int changed = (Integer) obj2;
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            c1_2 pinState = this.pinState;
            // The value is unboxed from Boolean, so pinState must hold a non-null Boolean or this
            // line throws.
            boolean pinned = (Boolean) pinState.getValue();
            yd.k_2 onPin = this.onPin;
            boolean z = composer.f(onPin);
            Object o2 = composer.K();
            x0 empty = e1.n_2.a;
            // A new GuardedAction is built when f(onPin) reports true or when the slot holds the
            // sentinel. Otherwise the stored one is reused.
            if (z || o2 == empty) {
                o2 = new GuardedAction(onPin, pinState, 2);
                composer.g0(o2);
            }
            yd.k_2 callback = (yd.k_2) o2;
            b0_2 scope = this.scope;
            boolean h = composer.h(scope);
            l0_2 state = this.state;
            h |= composer.f(state);
            Object o3 = composer.K();
            // The sync action follows the same rule, keyed on scope and state. It uses kind 0, not
            // the kind 1 that ActionLambda builds.
            if (h || o3 == empty) {
                o3 = new SyncLambda(scope, state, 0);
                composer.g0(o3);
            }
            yd.a_2 syncAction = (yd.a_2) o3;
            // pinned follows visible, the guarded callback replaces onPin, and syncAction comes
            // after onClick. The flags argument is always 0.
            ContactScreenKt.MainScreen(colors, state, enabled, item, items, headers, multiSelect, scrollable, style,
                    visible, pinned, callback, onCancel, onDelete, onDismiss, content, onSelect, onClick, syncAction, composer, 0);
        } else {
            composer.Q();
        }
        return jd.b0_2.a;
    }
}
