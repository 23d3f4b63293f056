/*
 * Suspension frame for AuthRepository.updateLayoutSettings. On resume it keeps the value in
 * result, sets label's sign bit and re-enters updateLayoutSettings with zeros and this frame.
 */
package app.announcement.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AuthRepository owner;

    public TransformContinuation(AuthRepository $receiver, ContinuationImpl $completion) {
        super($completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateLayoutSettings(0, 0, this);
    }
}
