/*
 * Saves the label and resume value of a suspended FilterCollector.emit call; on resume it marks
 * label with its sign bit and calls owner.emit again with this frame and a null value.
 */
package app.announcement.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FilterCollector owner;

    public CollectContinuation(FilterCollector $receiver, Continuation $completion) {
        super($completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
