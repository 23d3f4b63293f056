/*
 * Captures fifteen values for FeedToolbarKt.FeedToolbar and forwards them on each invocation with
 * flags from e1.b_2.A(1). This lets the toolbar stand in as a two-argument composable function.
 */
package app.feed;

import ui.home.HomeUserUiState;

import app.model.data.LatestAnnouncement;

import java.util.List;

public final class ToolbarContentLambda implements yd.n_2 {
    public final boolean enabled;
    public final HomeUserUiState item;
    public final List items;
    public final List headers;
    public final boolean multiSelect;
    public final boolean scrollable;
    public final LatestAnnouncement state;
    public final boolean visible;
    public final yd.k_2 onClick;
    public final yd.k_2 onPin;
    public final yd.k_2 onDelete;
    public final yd.n_2 onCancel;
    public final yd.a_2 onDismiss;
    public final yd.a_2 onSelect;
    public final yd.a_2 content;

    /**
     * Constructor order differs from field order: onClick comes third and content tenth. The call
     * in invoke follows this constructor order.
     */
    public ToolbarContentLambda(boolean enabled, HomeUserUiState item, yd.k_2 onClick, List items, List headers, boolean multiSelect, boolean scrollable, LatestAnnouncement state, boolean visible,
                                yd.a_2 content,
                                yd.k_2 onPin,
                                yd.k_2 onDelete,
                                yd.n_2 onCancel,
                                yd.a_2 onDismiss,
                                yd.a_2 onSelect, int changed) {
        this.enabled = enabled;
        this.item = item;
        this.onClick = onClick;
        this.items = items;
        this.headers = headers;
        this.multiSelect = multiSelect;
        this.scrollable = scrollable;
        this.state = state;
        this.visible = visible;
        this.content = content;
        this.onPin = onPin;
        this.onDelete = onDelete;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e1.t_2 composer = (e1.t_2) obj;
        ((Number) obj2).intValue();
        int changedFlags = e1.b_2.A(1);
        // The composer from obj is the only per-call input; every other argument is a captured
        // value.
        FeedToolbarKt.FeedToolbar(enabled, item, onClick, items, headers, multiSelect, scrollable, state, visible, content, onPin, onDelete, onCancel, onDismiss, onSelect, composer, changedFlags);
        return jd.b0_2.a;
    }
}
