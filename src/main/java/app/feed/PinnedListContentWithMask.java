/*
 * Works like PinnedListContent but also keeps two int masks. It forwards the masks through
 * e1.b_2.A to FeedScreen.FeedPanelContent along with the twelve captured arguments.
 */
package app.feed;

import app.model.data.LatestAnnouncement;

import java.util.List;

public final class PinnedListContentWithMask implements yd.n_2 {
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
    public final int mask;
    public final int mask2;

    /**
     * Both masks are stored as given; nothing alters them before invoke.
     */
    public PinnedListContentWithMask(Integer index, List items, boolean enabled, yd.a_2 onClick, yd.k_2 onSelect, yd.k_2 onLongPress, boolean pinned, LatestAnnouncement state, boolean visible, yd.n_2 content,
                                     yd.a_2 onDismiss, yd.a_2 onConfirm, int mask, int mask2) {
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
        this.mask = mask;
        this.mask2 = mask2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e1.t_2 composer = (e1.t_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on for the first mask only. Mask 4 gives A(5), mask 5 stays A(5), and
        // mask2 goes through unchanged.
        int changedFlags = e1.b_2.A(mask | 1);
        int changedFlags2 = e1.b_2.A(mask2);
        FeedScreen.FeedPanelContent(index, items, enabled, onClick, onSelect, onLongPress, pinned, state, visible, content, onDismiss, onConfirm, composer, changedFlags, changedFlags2);
        return jd.b0_2.a;
    }
}
