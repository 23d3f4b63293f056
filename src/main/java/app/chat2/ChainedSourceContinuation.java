/*
 * Resumes a suspended ChatUserFinder.findOrdinaryUsers call: it keeps the value it is resumed with
 * and a state label, then calls that method again with itself as the continuation.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainedSourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatUserFinder source;

    public ChainedSourceContinuation(ChatUserFinder source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return source.findOrdinaryUsers(null, this);
    }
}
