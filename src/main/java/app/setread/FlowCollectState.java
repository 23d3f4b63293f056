/*
 * Continuation frame for StateFlowRouter.emit. collector and index keep the values emit needs
 * across a suspension. On resume the result is stored, the top bit of label is set and emit is
 * re-entered with this frame.
 */
package app.setread;

import app.coroutine.StateFlowRouter;

import coroutineimpl.ContinuationImpl;

import continuation.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectState extends ContinuationImpl {
    public FlowCollector collector;
    public Object result;
    public final StateFlowRouter router;
    public int label;
    public int index;

    public FlowCollectState(StateFlowRouter router, Continuation continuation) {
        super(continuation);
        this.router = router;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.router.emit(null, this);
    }
}
