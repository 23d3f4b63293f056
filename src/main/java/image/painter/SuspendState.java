/*
 * Keeps the state of one suspended QueryScope.query call; invokeSuspend sets the sign bit of label
 * and calls query with null arguments, so the saved fields carry the call state.
 */
package image.painter;

public final class SuspendState extends pd.c_2 {
    public v6.g_2 request;
    public Object result;
    public int label;
    public final QueryScope state;

    public SuspendState(QueryScope this$0, pd.c_2 completion) {
        super(completion);
        this.state = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.state.query(null, null, this);
    }
}
