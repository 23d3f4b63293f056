package app.coroutines;

public final class SuspendCallContinuation extends pd.c_2 {
    public Object result;
    public final k5.i0_2 owner;
    public int label;

    public SuspendCallContinuation(k5.i0_2 owner, pd.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        owner.o(null, this);
        // Always reports suspension, whatever owner.o does with this frame.
        return od.a_2.COROUTINE_SUSPENDED;
    }
}
