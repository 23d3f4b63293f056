/*
 * No-argument action over a PageSyncRequest whose kind picks the behavior. Kind 0 only touches the
 * holder; any other kind reports whether the page state is active.
 */
package app.coroutines;

public final class StateCheckAction implements yd.a_2 {
    public final int kind;

    public final PageSyncRequest holder;

    public StateCheckAction(PageSyncRequest request, int kind) {
        this.kind = kind;
        this.holder = request;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // getClass on a null holder throws NullPointerException, so kind 0 still requires
                // a holder.
                this.holder.getClass();
                return jd.b0_2.a;
            default:
                PageState state = this.holder.state;
                // For example, a state that is not idle gives true, and an idle state gives true
                // only when it is also busy.
                return state.isIdle() == false || state.isBusy();
        }
    }
}
