/*
 * Continuation that saves the resumed result and calls back into ChannelRunner.resume with itself.
 */
package app.storage;

/**
 * Continuation for ChannelRunner.resume.
 */
public final class SuspendContinuation extends pd.c_2 {

    public final ChannelRunner handler;

    public ChannelRunner coroutine;

    public Object result;

    public int label;

    public SuspendContinuation(final ChannelRunner handler, final pd.c_2 completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets label's sign bit, keeping its other bits, before the handler resumes with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.handler.resume(this);
    }
}
