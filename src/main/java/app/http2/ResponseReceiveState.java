/*
 * Continuation frame for ResponseBase.receive. On resume it saves the result, sets the top bit of
 * label so receive sees a resume, and re-enters receive with this frame.
 */
package app.http2;

import coroutineimpl.ContinuationImpl;

import continuation.Continuation;

public final class ResponseReceiveState extends ContinuationImpl {
    public Object result;
    public final ResponseBase response;
    public int label;

    public ResponseReceiveState(ResponseBase responseBase, Continuation continuation) {
        super(continuation);
        this.response = responseBase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.response.receive(null, this);
    }
}
