/*
 * Resume frame for TransactionHelper.trackTables that keeps a collector, a flow and a
 * TableInvalidationState. Resuming stores the result, sets bit 31 of label and calls trackTables
 * with only this frame.
 */
package app.coroutines;

public final class TrackerContinuation extends pd.c_2 {
    public ff.c_2 collector;
    public kh.t_2 flow;
    public Object result;
    public TableInvalidationState state;
    public final TransactionHelper owner;
    public int label;

    public TrackerContinuation(TransactionHelper helper, pd.c_2 continuation) {
        super(continuation);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.trackTables(this);
    }
}
