/*
 * Continuation for e_2.a, keeping an l0_2, a byte array and three ints between suspension points;
 * resuming stores the value in f, sets the sign bit of g and calls e_2.a again.
 */
package lc;

import io.ktor.utils.io.l0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class d_2 extends ContinuationImpl {
    public l0_2 a;
    public byte[] b;
    public int c;
    public int d;
    public int e;
    public Object f;
    public int g;

    public d_2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.f = obj;
        this.g |= Integer.MIN_VALUE;
        return e_2.a(null, null, 0, 0, this);
    }
}
