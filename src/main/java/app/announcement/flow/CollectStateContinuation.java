/*
 * Keeps the collector, an index, label and result for a suspended FlowCollectorWrapper.emit across
 * the suspension. On resume it stores the value, sets label's sign bit and calls owner.emit again
 * with itself.
 */
package app.announcement.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectStateContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public int index;
    public int label;
    public Object result;
    public final FlowCollectorWrapper owner;

    public CollectStateContinuation(FlowCollectorWrapper $receiver, Continuation $completion) {
        super($completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
