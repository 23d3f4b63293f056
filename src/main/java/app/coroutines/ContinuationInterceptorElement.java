/*
 * Wraps an nd.e_2 interceptor as an nd.g_2 element whose key is a single shared ContextKey. Its
 * fold, get, minusKey and plus calls go to static helpers in gi.j_2, each passing this element as
 * the first argument.
 */
package app.coroutines;

public final class ContinuationInterceptorElement implements nd.g_2 {
    /**
     * One instance for the whole class, so every element of this type reports the same key.
     */
    public static final ContextKey KEY = new ContextKey();
    public final nd.e_2 interceptor;

    public ContinuationInterceptorElement(nd.e_2 interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final Object fold(Object initial, yd.n_2 operation) {
        return gi.j_2.t(this, initial, operation);
    }

    @Override
    public final nd.g_2 get(nd.h_2 key) {
        return gi.j_2.u(this, key);
    }

    @Override
    public final nd.h_2 getKey() {
        return KEY;
    }

    @Override
    public final nd.i_2 minusKey(nd.h_2 key) {
        return gi.j_2.A(this, key);
    }

    @Override
    public final nd.i_2 plus(nd.i_2 context) {
        return gi.j_2.D(this, context);
    }
}
