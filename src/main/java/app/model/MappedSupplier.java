package app.model;

import app.functions.p_2;
import yd.a_2;
import yf.k_2;
import yf.o_2;

/**
 * Evaluates the source lazily: kind 0 converts the returned iterable, otherwise a wrapped
 * value is unwrapped.
 */
public final class MappedSupplier implements a_2 {
    public final int kind;
    public final a_2 source;

    public MappedSupplier(final int kind, final a_2 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            // The source is invoked again on every call, and its result must be an Iterable here.
            return p_2.f1((Iterable) this.source.invoke());
        } else {
            final o_2 value = (o_2) this.source.invoke();
            // A value that is not a k_2 is returned unchanged.
            return value instanceof k_2 ? ((k_2) value).h() : value;
        }
    }
}
