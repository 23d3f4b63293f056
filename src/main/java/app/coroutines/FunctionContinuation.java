/*
 * Resume frame for TransactionHelper.collectFlow, holding a block, an int array, the last result
 * and a label between calls.
 */
package app.coroutines;

public final class FunctionContinuation extends pd.c_2 {
    public yd.a_2 block;
    public Object result;
    public final TransactionHelper owner;
    public int label;
    public int[] versions;

    public FunctionContinuation(TransactionHelper helper, pd.c_2 continuation) {
        super(continuation);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets only bit 31, so a label of 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return owner.collectFlow(null, null, null, this);
    }
}
