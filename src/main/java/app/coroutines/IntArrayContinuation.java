/*
 * Resume frame for IntArrayHost.read; on resume it stores the result, sets bit 31 of label and
 * calls read with null and this frame.
 */
package app.coroutines;

public final class IntArrayContinuation extends pd.c_2 {
    public int[] buffer;
    public Object result;
    public final IntArrayHost owner;
    public int label;

    public IntArrayContinuation(IntArrayHost host, nd.c_2 continuation) {
        super(continuation);
        this.owner = host;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.read(null, this);
    }
}
