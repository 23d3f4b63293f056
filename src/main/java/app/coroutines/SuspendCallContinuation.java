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
        // Reports whatever owner.o returns for this frame: its result or suspension.
        return owner.o(null, this);
    }
}
