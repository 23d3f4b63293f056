/*
 * Captures twelve arguments for FeedScreen.FeedPanel and replays them on each invocation. This
 * lets the panel be passed where a two-argument composable function is needed.
 */
package app.feed;

import app.model.data.LatestAnnouncement;

import java.util.List;

public final class PinnedListContent implements yd.n_2 {
    public final Integer index;
    public final List items;
    public final boolean enabled;
    public final yd.a_2 onClick;
    public final yd.k_2 onSelect;
    public final yd.k_2 onLongPress;
    public final boolean pinned;
    public final LatestAnnouncement state;
    public final boolean visible;
    public final yd.n_2 content;
    public final yd.a_2 onDismiss;
    public final yd.a_2 onConfirm;

    /**
     * Values are stored in constructor order, and invoke passes them to FeedPanel in that same
     * order.
     */
    public PinnedListContent(Integer index, List items, boolean enabled, yd.a_2 onClick, yd.k_2 onSelect, yd.k_2 onLongPress, boolean pinned, LatestAnnouncement state, boolean visible, yd.n_2 content,
                         yd.a_2 onDismiss, yd.a_2 onConfirm, int changed) {
        this.index = index;
        this.items = items;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.pinned = pinned;
        this.state = state;
        this.visible = visible;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e1.t_2 composer = (e1.t_2) obj;
        ((Number) obj2).intValue();
        // The flags always come from e1.b_2.A(1), not from obj2.
        int changedFlags = e1.b_2.A(1);
        FeedScreen.FeedPanel(index, items, enabled, onClick, onSelect, onLongPress, pinned, state, visible, content, onDismiss, onConfirm, composer, changedFlags);
        return jd.b0_2.a;
    }
}
