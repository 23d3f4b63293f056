/*
 * Continuation for s_2.b, keeping an mc.c_2 across suspension; resuming stores the result in b,
 * sets the sign bit of c and calls s_2.b again with itself.
 */
package lc;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class q_2 extends ContinuationImpl {
    public mc.c_2 a;
    public Object b;
    public int c;

    public q_2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.b = obj;
        this.c |= Integer.MIN_VALUE;
        return s_2.b(null, this);
    }
}
