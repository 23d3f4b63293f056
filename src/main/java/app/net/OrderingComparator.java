/*
 * Compares objects by a rule fixed at construction: kind 0 uses PageSyncRequest order, 1 Span
 * priority, 2 and 3 integer map-entry keys, 4 Tile rank, and anything else Item rank.
 */
package app.net;

import java.util.Comparator;
import java.util.Map;

import text.Span;
import v5.Item;
import v5.Tile;
import app.render.x_2;

/**
 * Comparator whose ordering rule is chosen by kind.
 */
public final class OrderingComparator implements Comparator {
    public final int kind;
    public OrderingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        switch (kind) {
            case 0: {
                return x_2.U(((PageSyncRequest) o1).order, ((PageSyncRequest) o2).order);
            }
            case 1: {
                Span first = (Span) o1;
                Span second = (Span) o2;
                // Plain subtraction: priorities 3 and 5 give -2, so the lower priority sorts
                // first.
                return first.priority - second.priority;
            }
            case 2: {
                return x_2.U((Integer) ((Map.Entry) o1).getKey(), (Integer) ((Map.Entry) o2).getKey());
            }
            case 3: {
                return x_2.U((Integer) ((Map.Entry) o1).getKey(), (Integer) ((Map.Entry) o2).getKey());
            }
            case 4: {
                return x_2.U(((Tile) o1).rank, ((Tile) o2).rank);
            }
            // Every kind outside 0 to 4 lands here, so an unknown kind casts both arguments to
            // Item.
            default: {
                return x_2.U(((Item) o1).rank, ((Item) o2).rank);
            }
        }
    }
}
