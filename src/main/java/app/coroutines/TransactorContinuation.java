/*
 * Resume frame for TransactionHelper.runTransaction with one saved object. Resuming stores the
 * result, sets bit 31 of label and calls runTransaction with null and this frame.
 */
package app.coroutines;

public final class TransactorContinuation extends pd.c_2 {
    public Object saved;
    public Object result;
    public final TransactionHelper owner;
    public int label;

    public TransactorContinuation(TransactionHelper helper, pd.c_2 continuation) {
        super(continuation);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return TransactionHelper.runTransaction(owner, null, this);
    }
}
