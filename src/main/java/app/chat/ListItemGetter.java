/*
 * Turns a boxed index into a lookup on items and returns null: each of the fifteen branches, kinds
 * 0 to 13 and the default, unboxes the index, calls items.get and discards the element, so kind
 * does not change the result.
 */
package app.chat;

import java.util.List;

/**
 * Returns null for every kind; the only visible effects are the exceptions that a bad index
 * raises.
 */
public final class ListItemGetter implements yd.k_2 {
    public final int kind;
    /**
     * Only read here, through get; the getter does not modify the list.
     */
    public final List items;

    public ListItemGetter(int kind, List list) {
        this.kind = kind;
        this.items = list;
    }

    /**
     * A non-Number index throws ClassCastException on the first unboxing, before items is touched.
     */
    @Override
    public final Object invoke(Object index) {
        switch (this.kind) {
            case 0:
                ((Number) index).intValue();
                // Fetching the element still runs the list's bounds check: with three items, index
                // 3 or -1 throws IndexOutOfBoundsException, while 0 to 2 return null.
                this.items.get(((Number) index).intValue());
                return null;
            case 1:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 2:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 3:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 4:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 5:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 6:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 7:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 8:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 9:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 10:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 11:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 12:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            case 13:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
            // Any kind outside 0 to 13, including negatives, lands here with the same lookup and
            // null result.
            default:
                ((Number) index).intValue();
                this.items.get(((Number) index).intValue());
                return null;
        }
    }
}
