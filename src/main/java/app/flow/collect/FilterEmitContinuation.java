/*
 * Keeps the state of a FlowCollectorWrapper.emit call between suspension and resumption; resuming
 * saves the incoming value, sets the sign bit of label and calls emit again with this object.
 */
package app.flow.collect;

import app.announcement.flow.FlowCollectorWrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper sink;

    public FilterEmitContinuation(FlowCollectorWrapper sink, Continuation continuation) {
        super(continuation);
        this.sink = sink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return sink.emit(null, this);
    }
}
