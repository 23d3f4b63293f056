/*
 * Resumable state for SourceDecoder.fetch: each resume stores the resumed value in result and
 * calls fetch again with this object.
 */
package app.decode;

// Holds the suspended state of SourceDecoder.fetch.
public final class FetchContinuation extends pd.c_2 {
    public ch.f_2 lock;
    public int state;
    public Object result;
    public int label;
    public final SourceDecoder owner;

    public FetchContinuation(SourceDecoder owner, pd.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on each resume before fetch is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
