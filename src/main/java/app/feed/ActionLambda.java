/*
 * Two-argument composable body for the home user content, taking a composer and an int of flags.
 * Kind 1 draws an s4.a container that fills the width with the surface color and uses a kind-0
 * ActionLambda as its content. Kind 0 builds a sync action and a toggle, then passes them with the
 * item's details to HomeScreenKt.HomeContent.
 */
package app.feed;

import app.coroutine.l0_2;
import app.coroutine.s4;

import app.account.StateToggle;

import ui.home.HomeUserUiState;

import app.home.ui.HomeScreenKt;

import app.route.ColorPalette;

import app.user.UserInfoDetails;

import e1.c1_2;
import e1.x0;

import ug.b0_2;

public final class ActionLambda implements yd.n_2 {
    public final int kind;
    public final HomeUserUiState item;

    public final b0_2 scope;
    public final l0_2 state;
    public final c1_2 selected;

    public ActionLambda(HomeUserUiState item, b0_2 scope, l0_2 state, c1_2 selected, int kind) {
        this.kind = kind;
        this.item = item;
        this.scope = scope;
        this.state = state;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                e1.t_2 composer = (e1.t_2) obj;
                int changed = (Integer) obj2;
                // The body runs only when composer.N returns true; N gets bit 0 of changed and
                // whether bits 0-1 differ from 2. For changed = 2 the second argument is false. A
                // false result calls composer.Q instead.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    UserInfoDetails details = item.data;
                    b0_2 scope = this.scope;
                    boolean z = composer.h(scope);
                    l0_2 state = this.state;
                    z |= composer.f(state);
                    Object o2 = composer.K();
                    x0 empty = e1.n_2.a;
                    // The stored SyncLambda is rebuilt when h(scope) or f(state) reports true or
                    // when the slot holds e1.n_2.a. Otherwise the stored one is reused.
                    if (z || o2 == empty) {
                        o2 = new SyncLambda(scope, state, 1);
                        composer.g0(o2);
                    }
                    yd.a_2 syncAction = (yd.a_2) o2;
                    Object o3 = composer.K();
                    // Only the sentinel check guards the toggle, so it is built once and kept
                    // whatever scope or state become.
                    if (o3 == empty) {
                        o3 = new StateToggle(selected, 26);
                        composer.g0(o3);
                    }
                    HomeScreenKt.HomeContent(details, syncAction, (yd.a_2) o3, composer, 384);
                } else {
                    composer.Q();
                }
                return jd.b0_2.a;
            }
            default: {
                e1.t_2 composer = (e1.t_2) obj;
                int changed = (Integer) obj2;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // The inner kind-0 lambda reuses this lambda's item, scope, state and
                    // selected.
                    s4.a(androidx.compose.foundation.layout.c_2.b(q1.m_2.b, 1.0f), null, ColorPalette.surfaceColor, 0L, 0.0f, 0.0f,
                            m1.i_2.d(-538067361, new ActionLambda(item, this.scope, this.state, selected, 0), composer),
                            composer, 12582918, 122);
                } else {
                    composer.Q();
                }
                return jd.b0_2.a;
            }
        }
    }
}
