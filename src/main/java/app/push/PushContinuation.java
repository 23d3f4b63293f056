/*
 * Continuation that records the resumed result and re-enters InterceptorChain.processInterceptors
 * with itself.
 */
package app.push;

/**
 * Continuation for InterceptorChain.processInterceptors.
 */
public final class PushContinuation extends pd.c_2 {

    public final InterceptorChain owner;

    public Object result;

    public int label;

    public PushContinuation(final InterceptorChain owner, final nd.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets label's sign bit while keeping its lower bits before control returns to the owner.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processInterceptors(this);
    }
}
