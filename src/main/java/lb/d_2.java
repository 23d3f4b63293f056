/*
 * A ViewModel holding a ScopeHolder and a bf.c0_2. When it is cleared, it passes its holder to
 * x_2.b0 with e_2.class, takes that ScopeHolder's provider and calls a() on the kb.g_2 it
 * supplies.
 */
package lb;

import androidx.lifecycle.ViewModel;

import app.component.ScopeHolder;

import app.render.x_2;

public final class d_2 extends ViewModel {

    public final ScopeHolder b;

    public final bf.c0_2 c;

    public d_2(ScopeHolder b, bf.c0_2 c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public final void onCleared() {
        ((kb.g_2)
                        (((ScopeHolder)
                                        (e_2) x_2.b0(
                                                e_2.class,
                                                b))
                                .provider
                                .get()))
                .a();
    }
}
