/*
 * Keeps the state of one suspended FetchStateMachine.fetch call, meaning its resumed result and
 * label; invokeSuspend saves the result, sets the sign bit of label and calls fetch again with
 * this object.
 */
package image.fetch;

public final class FetchContinuation extends pd.c_2 {
    public FetchStateMachine owner;
    public Object result;
    public int label;
    public final FetchStateMachine state;

    public FetchContinuation(FetchStateMachine this$0, pd.c_2 completion) {
        super(completion);
        this.state = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.state.fetch(this);
    }
}
