/*
 * Continuation for m_2.d, holding a CharSequence, two objects and an int across suspension; on
 * resume it stores the value in e, sets the sign bit of f and calls m_2.d again.
 */
package lc;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class l_2 extends ContinuationImpl {
    public Object a;
    public CharSequence b;
    public Object c;
    public int d;
    public Object e;
    public int f;

    public l_2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.e = obj;
        this.f |= Integer.MIN_VALUE;
        return m_2.d(null, this);
    }
}
