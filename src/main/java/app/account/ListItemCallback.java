/*
 * Reads the list element at a numeric index and returns null; every tag does the same.
 */
package app.account;

import java.util.ArrayList;
import yd.k_2;

public final class ListItemCallback implements k_2 {
    public final int tag;
    public final ArrayList list;

    public ListItemCallback(int i, ArrayList arrayList) {
        this.tag = i;
        this.list = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.tag) {
            case 0:
                // The argument must be a Number. An index outside 0 to size minus 1 throws
                // IndexOutOfBoundsException, and 2.7 is truncated to index 2.
                int intValue = ((Number) obj).intValue();
                this.list.get(intValue);
                break;
            default:
                int intValue2 = ((Number) obj).intValue();
                this.list.get(intValue2);
                break;
        }
        return null;
    }
}
