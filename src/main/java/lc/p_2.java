/*
 * Continuation for s_2.a, carrying a y0, an io.ktor.utils.io.m_2 and a long between suspensions;
 * invokeSuspend records the result in e, sets the sign bit of f and calls s_2.a again with null
 * and zero arguments.
 */
package lc;

import io.ktor.utils.io.y0;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class p_2 extends ContinuationImpl {
    public Object a;
    public y0 b;
    public io.ktor.utils.io.m_2 c;
    public long d;
    public Object e;
    public int f;

    public p_2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.e = obj;
        this.f |= Integer.MIN_VALUE;
        return s_2.a(null, null, null, null, 0L, this);
    }
}
