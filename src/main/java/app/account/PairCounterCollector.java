package app.account;

import e1.h1_2;
import jd.b0_2;
import jd.k_2;
import kotlinx.coroutines.flow.FlowCollector;
import nd.c_2;

/**
 * Sends each emitted pair to one of two holders and advances the matching count. Both tags behave
 * the same way.
 */
public final class PairCounterCollector implements FlowCollector {
    public final int tag;
    public final h1_2 first;
    public final h1_2 firstCount;
    public final h1_2 second;
    public final h1_2 secondCount;

    public PairCounterCollector(h1_2 first, h1_2 firstCount, h1_2 second, h1_2 secondCount, int i) {
        this.tag = i;
        this.first = first;
        this.firstCount = firstCount;
        this.second = second;
        this.secondCount = secondCount;
    }

    @Override
    public final Object emit(Object obj, c_2 continuation) {
        switch (this.tag) {
            case 0:
                // Each emission must be a k_2 whose a and b fields are Numbers. Anything else
                // throws ClassCastException.
                k_2 pair = (k_2) obj;
                Object key = pair.a;
                Object value = pair.b;
                // key 1 updates the first value, anything else the second
                if (((Number) key).intValue() == 1) {
                    int intValue = ((Number) value).intValue();
                    this.first.j(intValue);
                    // The count is advanced on every emission, even when the value repeats. For
                    // example, emitting (1, 5) twice gives first.j(5) twice and raises firstCount
                    // by 2.
                    this.firstCount.j(this.firstCount.i() + 1);
                } else {
                    int intValue = ((Number) value).intValue();
                    this.second.j(intValue);
                    // Any key other than 1, including 0 or a negative number, lands here.
                    this.secondCount.j(this.secondCount.i() + 1);
                }
                break;
            default:
                k_2 pair2 = (k_2) obj;
                Object key2 = pair2.a;
                Object value2 = pair2.b;
                if (((Number) key2).intValue() == 1) {
                    int intValue = ((Number) value2).intValue();
                    this.first.j(intValue);
                    this.firstCount.j(this.firstCount.i() + 1);
                } else {
                    int intValue = ((Number) value2).intValue();
                    this.second.j(intValue);
                    this.secondCount.j(this.secondCount.i() + 1);
                }
                break;
        }
        // This method never suspends and always returns b0_2.a.
        return b0_2.a;
    }
}
