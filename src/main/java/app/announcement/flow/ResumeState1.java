/*
 * Saves the state of a suspended SyncStateRepository.updateSyncState call in index and value
 * fields, and calls that method again when resumed.
 */
package app.announcement.flow;

public final class ResumeState1 extends pd.c_2 {
    public int index;
    public Integer value;
    public Object result;
    public int flags;
    public final SyncStateRepository owner;

    public ResumeState1(SyncStateRepository syncStateRepository, pd.c_2 continuation) {
        super(continuation);
        this.owner = syncStateRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        // The call back into updateSyncState passes 0 and null, with this object as its
        // continuation.
        return this.owner.updateSyncState(0, null, this);
    }
}
