/*
 * Its fold, get, minusKey and plus delegate to the same gi.j_2 helpers as
 * ContinuationInterceptorElement, passing this instance. getKey returns INSTANCE rather than a
 * separate key object, and there is no other instance.
 */
package app.coroutines;

// A singleton context element that serves as its own key.
public final class MarkerContextElement implements nd.g_2, nd.h_2 {
    public static final MarkerContextElement INSTANCE = new MarkerContextElement();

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
        return INSTANCE;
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
