/*
 * Keeps the state of a suspended FlowCollectorWrapper.emit call: the value it was resumed with and
 * its label. On resumption it calls emit again on the same collector, passing null as the item and
 * this object as the continuation.
 */
package app.viewmodel;

import app.announcement.flow.FlowCollectorWrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper collector;

    public EmitContinuation(FlowCollectorWrapper flowCollectorWrapper, Continuation continuation) {
        super(continuation);
        this.collector = flowCollectorWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // store the result, flag the resumption and re-enter emit
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
