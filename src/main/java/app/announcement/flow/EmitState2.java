/*
 * Saves the state of a suspended StateFlowRouter emit call and calls emit again when resumed.
 */
package app.announcement.flow;

import app.coroutine.StateFlowRouter;

public final class EmitState2 extends pd.c_2 {
    public Object result;
    public int flags;
    public final StateFlowRouter owner;

    public EmitState2(StateFlowRouter stateFlowRouter, nd.c_2 continuation) {
        super(continuation);
        this.owner = stateFlowRouter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        flags |= Integer.MIN_VALUE;
        // The call back into emit passes a null value and this object as its continuation.
        return owner.emit(null, this);
    }
}
