/*
 * Supplier that hands back the list given at construction; invoke returns that same list object,
 * uncopied, for kind 0, 1 or any other kind.
 */
package app.model;

import java.util.ArrayList;

import yd.a_2;

public final class ListSupplier implements a_2 {
    public final int kind;
    public final ArrayList items;

    public ListSupplier(final int kind, final ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return items;
        } else {
            if (kind == 1) {
                return items;
            } else {
                return items;
            }
        }
    }
}
