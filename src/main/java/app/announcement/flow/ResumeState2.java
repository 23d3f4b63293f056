/*
 * Saves the state of a suspended OssTokenFetcher.getOssToken call and calls that method again when
 * resumed.
 */
package app.announcement.flow;

public final class ResumeState2 extends pd.c_2 {
    public Object result;
    public int flags;
    public final OssTokenFetcher owner;

    public ResumeState2(OssTokenFetcher ossTokenFetcher, pd.c_2 continuation) {
        super(continuation);
        this.owner = ossTokenFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        flags |= Integer.MIN_VALUE;
        // The call back passes only this object as its continuation.
        return owner.getOssToken(this);
    }
}
