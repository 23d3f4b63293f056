/*
 * Resume frame for TransactionHelper.queryTables that keeps a count, an index, a table array, a
 * string and a query host between resumes. invokeSuspend stores the result, sets bit 31 of label
 * and re-enters queryTables with null, 0 and this frame.
 */
package app.coroutines;

public final class NamesContinuation extends pd.c_2 {
    public int count;
    public int index;
    public SuspendQueryHost query;
    public Object result;
    public String[] tables;
    public String value;
    public final TransactionHelper owner;
    public int label;

    public NamesContinuation(TransactionHelper helper, pd.c_2 continuation) {
        super(continuation);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return TransactionHelper.queryTables(owner, null, 0, this);
    }
}
