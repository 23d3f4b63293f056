/*
 * Saves the state of a suspended FlowCollectorWrapper emit call and calls emit again when resumed.
 */
package app.announcement.flow;

public final class EmitState3 extends pd.c_2 {
    public Object result;
    public int flags;
    public final FlowCollectorWrapper owner;

    public EmitState3(FlowCollectorWrapper flowCollectorWrapper, nd.c_2 continuation) {
        super(continuation);
        this.owner = flowCollectorWrapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        flags |= Integer.MIN_VALUE;
        // The call back into emit passes a null value and this object as its continuation.
        return owner.emit(null, this);
    }
}
