package app.setread;

import app.coroutine.StateFlowRouter;

import network.model.UserInfoApi;

import coroutineimpl.ContinuationImpl;

import continuation.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Second continuation frame for StateFlowRouter.emit, with more saved slots. It holds a collector,
 * two UserInfoApi values and three indices for the steps that outlive a suspension. On resume it
 * stores the result, sets the top bit of label and calls emit again with itself.
 */
public final class FlowEmitState extends ContinuationImpl {
    public FlowCollector collector;
    public UserInfoApi firstInfo;
    public UserInfoApi secondInfo;
    public int indexA;
    public int indexB;
    public int indexC;
    public Object result;
    public final StateFlowRouter router;
    public int label;

    public FlowEmitState(StateFlowRouter router, Continuation continuation) {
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
