package app.model;

import app.functions.k0_2;
import yd.a_2;

/**
 * Combines the keys of one of the pair's maps with the matching items of the owner.
 */
public final class KeySetSupplier implements a_2 {
    public final int kind;
    public final MapPair left;
    public final SetOwner right;

    public KeySetSupplier(final MapPair left, final SetOwner right, final int kind) {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }

    @Override
    public final Object invoke() {
        // Kind 0 pairs the first map's keys with the first items, and any other kind uses the
        // second ones. Both are read on each call.
        if (kind == 0) {
            return k0_2.K(this.left.first.keySet(), (Iterable) this.right.getFirstItems());
        } else {
            return k0_2.K(this.left.second.keySet(), (Iterable) this.right.getSecondItems());
        }
    }
}
