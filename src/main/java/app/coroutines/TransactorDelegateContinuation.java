/*
 * Resume frame for TransactionHelper.readTables that keeps a flow. Resuming stores the result,
 * sets bit 31 of label and calls readTables with this frame.
 */
package app.coroutines;

public final class TransactorDelegateContinuation extends pd.c_2 {
    public kh.t_2 flow;
    public Object result;
    public final TransactionHelper owner;
    public int label;

    public TransactorDelegateContinuation(TransactionHelper helper, pd.c_2 continuation) {
        super(continuation);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.readTables(this);
    }
}
