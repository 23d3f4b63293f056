package app.account;

import androidx.compose.runtime.MutableIntState;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Sends each emitted pair to one of two holders and advances the matching count. Both tags behave
 * the same way.
 */
public final class PairCounterCollector implements FlowCollector {
    public final int tag;
    public final MutableIntState first;
    public final MutableIntState firstCount;
    public final MutableIntState second;
    public final MutableIntState secondCount;

    public PairCounterCollector(MutableIntState first, MutableIntState firstCount, MutableIntState second, MutableIntState secondCount, int i) {
        this.tag = i;
        this.first = first;
        this.firstCount = firstCount;
        this.second = second;
        this.secondCount = secondCount;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.tag) {
            case 0:
                // Each emission must be a Pair whose first and second are Numbers. Anything else
                // throws ClassCastException.
                Pair pair = (Pair) obj;
                Object key = pair.getFirst();
                Object value = pair.getSecond();
                // key 1 updates the first value, anything else the second
                if (((Number) key).intValue() == 1) {
                    int intValue = ((Number) value).intValue();
                    this.first.setIntValue(intValue);
                    // The count is advanced on every emission, even when the value repeats. For
                    // example, emitting (1, 5) twice sets first to 5 twice and raises firstCount
                    // by 2.
                    this.firstCount.setIntValue(this.firstCount.getIntValue() + 1);
                } else {
                    int intValue = ((Number) value).intValue();
                    this.second.setIntValue(intValue);
                    // Any key other than 1, including 0 or a negative number, lands here.
                    this.secondCount.setIntValue(this.secondCount.getIntValue() + 1);
                }
                break;
            default:
                Pair pair2 = (Pair) obj;
                Object key2 = pair2.getFirst();
                Object value2 = pair2.getSecond();
                if (((Number) key2).intValue() == 1) {
                    int intValue = ((Number) value2).intValue();
                    this.first.setIntValue(intValue);
                    this.firstCount.setIntValue(this.firstCount.getIntValue() + 1);
                } else {
                    int intValue = ((Number) value2).intValue();
                    this.second.setIntValue(intValue);
                    this.secondCount.setIntValue(this.secondCount.getIntValue() + 1);
                }
                break;
        }
        // This method never suspends and always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
