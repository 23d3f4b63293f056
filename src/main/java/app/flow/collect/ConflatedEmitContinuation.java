/*
 * Continuation for a suspended FlowCollectorWrapper.emit: on resume it stores the value in result,
 * sets the top bit of label and calls emit again, passing null as the item.
 */
package app.flow.collect;

import app.announcement.flow.FlowCollectorWrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConflatedEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper sink;

    public ConflatedEmitContinuation(FlowCollectorWrapper sink, Continuation continuation) {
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
