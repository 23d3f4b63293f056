/*
 * Keeps label, result and an index across a suspended SyncStateRepository.getSyncState call;
 * resuming flags label's sign bit and re-enters getSyncState with 0 and this frame.
 */
package app.announcement.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IndexedContinuation extends ContinuationImpl {
    public int index;
    public int label;
    public Object result;
    public final SyncStateRepository owner;

    public IndexedContinuation(SyncStateRepository $receiver, ContinuationImpl $completion) {
        super($completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSyncState(0, this);
    }
}
