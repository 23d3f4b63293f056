/*
 * Holds the suspended state of FriendFilterCollector.emit, including a FlowCollector and an int
 * kept across the suspension, and calls emit again with itself once the awaited value arrives.
 */
package app.chat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector collector;
    public int savedInt;
    public final FriendFilterCollector flow;

    public EmitFlowContinuation(FriendFilterCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets emit tell that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
