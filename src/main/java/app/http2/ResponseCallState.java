/*
 * Continuation frame for CommonHelpers.readRawPayload. On resume it stores the result, sets the
 * top bit of label and re-enters readRawPayload with itself. owner keeps the ResponseBase across
 * suspension.
 */
package app.http2;

import coroutineimpl.ContinuationImpl;

import continuation.Continuation;

import app.coroutines.CommonHelpers;

public final class ResponseCallState extends ContinuationImpl {
    public Object result;
    public int label;
    public ResponseBase owner;

    public ResponseCallState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CommonHelpers.readRawPayload(null, this);
    }
}
