/*
 * Collects a flow of numbers into two Compose int states. Each emitted value is written to value,
 * and count goes up by one for each emission. Every tag runs the same steps.
 */
package app.account;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CounterCollector implements FlowCollector {
    public final int tag;
    public final MutableIntState value;
    public final MutableIntState count;

    public CounterCollector(MutableIntState value, MutableIntState count, int i) {
        this.tag = i;
        this.value = value;
        this.count = count;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.tag) {
            case 0:
                // Each emission must be a Number, or the cast throws ClassCastException. intValue
                // truncates non-integer numbers, so 3.9 is stored as 3.
                int intValue = ((Number) obj).intValue();
                this.value.setIntValue(intValue);
                // count goes up even when the value repeats. Emitting 4 twice leaves value at 4
                // and count two higher.
                this.count.setIntValue(this.count.getIntValue() + 1);
                break;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                this.value.setIntValue(intValue2);
                this.count.setIntValue(this.count.getIntValue() + 1);
                break;
            default:
                int intValue3 = ((Number) obj).intValue();
                this.value.setIntValue(intValue3);
                this.count.setIntValue(this.count.getIntValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
