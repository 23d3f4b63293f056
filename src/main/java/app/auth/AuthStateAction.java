/*
 * Composable lambda that draws ButtonKt.button for the captured scope or skips its group,
 * depending on the change flags. currentResourceIndex chooses among three copies of that logic.
 * Only the default copy passes 6 instead of 0 to the button.
 */
package app.auth;

import app.coroutine.NavController;

import app.coroutine.ButtonKt;

import compose.Composer;

import core.Unit;

import functions.Function2;

public final class AuthStateAction implements Function2 {
    public final int currentResourceIndex;
    public final NavController scope;

    public AuthStateAction(NavController scope, int currentResourceIndex) {
        this.currentResourceIndex = currentResourceIndex;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (currentResourceIndex) {
            case 0: 
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                // The composer is asked with the low bit and with whether the low two bits differ
                // from 2. For example changed=2 gives (2&3)=2 and passes false, while changed=0 or
                // 3 passes true.
                if (composer.changed(changed & 1, (changed & 3) != 2)) {
                    ButtonKt.button(scope, null, null, composer, 0);
                } else {
                    // When nothing is drawn, skipToGroupEnd keeps the composer's group position
                    // consistent for whatever follows.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1: 
                Composer composer2 = (Composer) p1;
                int changed2 = ((Integer) p2).intValue();
                if (composer2.changed(changed2 & 1, (changed2 & 3) != 2)) {
                    ButtonKt.button(scope, null, null, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default: 
                Composer composer3 = (Composer) p1;
                int changed3 = ((Integer) p2).intValue();
                if (composer3.changed(changed3 & 1, (changed3 & 3) != 2)) {
                    ButtonKt.button(scope, null, null, composer3, 6);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
