/*
 * Holds the resume point of a suspended FlowCollectorWrapper.emit call; invokeSuspend records the
 * delivered value, marks the label with its sign bit and calls emit again with itself.
 */
package app.flow.collect;

import app.announcement.flow.FlowCollectorWrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BufferedEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper sink;

    public BufferedEmitContinuation(FlowCollectorWrapper sink, Continuation continuation) {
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
