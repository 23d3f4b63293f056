/*
 * Frame for a suspended StateFlowRouter.emit. It stores the resume value in result, sets the sign
 * bit of label and re-enters target.emit with a null value and itself.
 */
package app.announcement.flow;

import app.coroutine.StateFlowRouter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StateFlowRouter target;

    public EmitContinuation(StateFlowRouter $receiver, Continuation $completion) {
        super($completion);
        this.target = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.target.emit(null, this);
    }
}
