package app.render;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

/**
 * Raw comparator: if the elements do not match the mode, compare fails with ClassCastException.
 */
public final class OrderComparator implements Comparator {

    public final int mode;

    /**
     * The mode is fixed at construction, so one instance always orders one kind of element.
     */
    public OrderComparator(int mode) {
        this.mode = mode;
    }

    // mode 0 compares items by rank; any other mode compares map entries by the size of their set values
    @Override
    public int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                return Comparisons.compare(((RankedItem) o1).rank, ((RankedItem) o2).rank);
            default:
                return Comparisons.compare(((Set) ((Map.Entry) o1).getValue()).size(), ((Set) ((Map.Entry) o2).getValue()).size());
        }
    }
}
