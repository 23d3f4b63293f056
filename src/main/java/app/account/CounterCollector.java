package app.account;

import e1.h1_2;
import jd.b0_2;
import kotlinx.coroutines.flow.FlowCollector;
import nd.c_2;

/**
 * Passes each emitted Number to value.j and sets count.j to count.i() plus one. All tags behave
 * identically.
 */
public final class CounterCollector implements FlowCollector {
    public final int tag;
    public final h1_2 value;
    public final h1_2 count;

    public CounterCollector(h1_2 value, h1_2 count, int i) {
        this.tag = i;
        this.value = value;
        this.count = count;
    }

    @Override
    public final Object emit(Object obj, c_2 continuation) {
        switch (this.tag) {
            case 0:
                // Emissions must be Numbers, otherwise ClassCastException is thrown. intValue
                // truncates fractions, so 2.7 is passed as 2.
                int intValue = ((Number) obj).intValue();
                this.value.j(intValue);
                this.count.j(this.count.i() + 1);
                break;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                this.value.j(intValue2);
                this.count.j(this.count.i() + 1);
                break;
            default:
                int intValue3 = ((Number) obj).intValue();
                this.value.j(intValue3);
                this.count.j(this.count.i() + 1);
                break;
        }
        return b0_2.a;
    }
}
