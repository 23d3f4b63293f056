/*
 * Saves the state of a suspended AuthRepository.updateLoginState call, including a LoginInfo
 * field, and calls that method again when resumed.
 */
package app.announcement.flow;

import app.auth.LoginInfo;

public final class ResumeState3 extends pd.c_2 {
    public LoginInfo source;
    public Object result;
    public final AuthRepository owner;
    public int flags;

    public ResumeState3(AuthRepository authRepository, pd.c_2 continuation) {
        super(continuation);
        this.owner = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        flags |= Integer.MIN_VALUE;
        // The call back into updateLoginState passes null, with this object as its continuation.
        return owner.updateLoginState(null, this);
    }
}
