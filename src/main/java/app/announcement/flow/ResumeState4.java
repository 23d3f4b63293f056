/*
 * Saves the state of a suspended AuthRepository.saveDisplayConfig call and calls that method again
 * when resumed.
 */
package app.announcement.flow;

public final class ResumeState4 extends pd.c_2 {
    public Object result;
    public final AuthRepository owner;
    public int flags;

    public ResumeState4(AuthRepository authRepository, pd.c_2 continuation) {
        super(continuation);
        this.owner = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        flags |= Integer.MIN_VALUE;
        // The call back passes four zeros, with this object as its continuation.
        return owner.saveDisplayConfig(0, 0, 0, 0, this);
    }
}
