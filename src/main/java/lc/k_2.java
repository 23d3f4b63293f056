/*
 * Suspended state of m_2.c, holding a t_2, an mc.c_2, an mc.h_2 and an i_2 across suspensions;
 * resuming saves the value in e, sets the sign bit of f and calls m_2.c again.
 */
package lc;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class k_2 extends ContinuationImpl {
    public io.ktor.utils.io.t_2 a;
    public mc.c_2 b;
    public mc.h_2 c;
    public i_2 d;
    public Object e;
    public int f;

    public k_2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.e = obj;
        this.f |= Integer.MIN_VALUE;
        return m_2.c(null, null, null, this);
    }
}
