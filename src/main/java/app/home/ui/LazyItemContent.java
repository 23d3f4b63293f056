/*
 * Re-invokes HomeScreenKt.LazyHeaderItem with the item scope, index and count captured at
 * construction, using the first argument as the composer and ignoring the second.
 */
package app.home.ui;

import e1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LazyItemContent implements Function2 {
    public final androidx.compose.foundation.lazy.a_2 itemScope;
    public final int index;
    public final int count;
    public final int changed;

    public LazyItemContent(androidx.compose.foundation.lazy.a_2 itemScope,
                           int index, int count, int changed) {
        this.itemScope = itemScope;
        this.index = index;
        this.count = count;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        t_2 composer = (t_2) obj;
        // Bit 0 of the stored value is forced on before e1.b_2.A converts it; for example, changed
        // 6 becomes 7.
        int flags = e1.b_2.A(this.changed | 1);
        HomeScreenKt.LazyHeaderItem(itemScope, index, this.count, composer, flags);
        return Unit.INSTANCE;
    }
}
