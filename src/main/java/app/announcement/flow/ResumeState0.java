/*
 * Saves the state of a suspended SyncStateRepository.updateSyncTime call in index and offset
 * fields, and calls that method again when resumed.
 */
package app.announcement.flow;

public final class ResumeState0 extends pd.c_2 {
    public int index;
    public long offset;
    public Object result;
    public int flags;
    public final SyncStateRepository owner;

    public ResumeState0(SyncStateRepository syncStateRepository, pd.c_2 continuation) {
        super(continuation);
        this.owner = syncStateRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        // The call back into updateSyncTime passes 0 and 0L, with this object as its continuation.
        return this.owner.updateSyncTime(0, 0L, this);
    }
}
