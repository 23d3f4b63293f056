/*
 * Resumes a suspended FlowCollectorWrapper.emit call by saving the delivered value and calling
 * emit again with this object, whose label records where emit stopped.
 */
package app.chat2;

import app.announcement.flow.FlowCollectorWrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitSinkContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper sink;

    public EmitSinkContinuation(FlowCollectorWrapper sink, Continuation continuation) {
        super(continuation);
        this.sink = sink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return sink.emit(null, this);
    }
}
