/*
 * Continuation frame for ResponseBase.readBody. body keeps a value across suspension. On resume
 * the frame stores the result, marks label and calls readBody again with itself so that it
 * continues from the saved step.
 */
package app.http2;

import coroutineimpl.ContinuationImpl;

import types.TypeDataImpl;

public final class ResponseBodyState extends ContinuationImpl {
    public TypeDataImpl body;
    public Object result;
    public final ResponseBase response;
    public int label;

    public ResponseBodyState(ResponseBase responseBase, ContinuationImpl continuation) {
        super(continuation);
        this.response = responseBase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entry, so readBody can tell a resume apart from a
        // first call.
        this.label |= Integer.MIN_VALUE;
        return this.response.readBody(null, this);
    }
}
