/*
 * Keeps the state of one suspended UrlInterceptorOwner.resume call; invokeSuspend saves the
 * resumed result, sets the sign bit of label and calls resume again with this object.
 */
package image.interceptor;

public final class UrlInterceptorContinuation extends pd.c_2 {
    public Object result;
    public int label;
    public final UrlInterceptorOwner state;

    public UrlInterceptorContinuation(UrlInterceptorOwner this$0, pd.c_2 completion) {
        super(completion);
        this.state = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.state.resume(this);
    }
}
