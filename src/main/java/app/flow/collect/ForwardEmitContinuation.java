/*
 * Suspended state of FlowCollectorWrapper.emit: invokeSuspend keeps the value it was handed, flags
 * label with the sign bit and calls emit with itself as the only carrier of state.
 */
package app.flow.collect;

import app.announcement.flow.FlowCollectorWrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper sink;

    public ForwardEmitContinuation(FlowCollectorWrapper sink, Continuation continuation) {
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
