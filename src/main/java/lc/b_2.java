/*
 * Suspended state of e_2.b: it saves an l0_2, a StringBuilder and two longs across suspension,
 * then on resume stores the value in f, sets the sign bit of g and calls e_2.b again.
 */
package lc;

import io.ktor.utils.io.l0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class b_2 extends ContinuationImpl {
    public Object a;
    public l0_2 b;
    public StringBuilder c;
    public long d;
    public long e;
    public Object f;
    public int g;

    public b_2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.f = obj;
        this.g |= Integer.MIN_VALUE;
        return e_2.b(null, null, this);
    }
}
