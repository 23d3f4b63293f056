/*
 * Composable lambda that renders one of four login-related screens for the same LoginViewModel,
 * picked by selection. 0 gives loginScreen, 1 gives passwordLoginScreen, 2 gives statusScreen and
 * any other value gives resetScreen. Every branch ignores the incoming flags and passes
 * updateChangedFlags(1).
 */
package app.auth;

import compose.Composer;
import compose.ComposerKt;

import app.login.LoginViewModel;

import core.Unit;

import functions.Function2;

public final class AuthStepAction implements Function2 {
    /**
     * Selects the screen. Unlike the other lambdas here, it has a separate default branch for
     * values outside 0–2.
     */
    public final int selection;
    public final LoginViewModel store;

    public AuthStepAction(LoginViewModel store, int currentResourceIndex, int selection) {
        this.selection = selection;
        this.store = store;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (selection) {
            case 0: 
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                LoginPageKt.loginScreen(store, composer, ComposerKt.updateChangedFlags(1));
                break;
            case 1: 
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                LoginPageKt.passwordLoginScreen(store, composer2, ComposerKt.updateChangedFlags(1));
                break;
            case 2: 
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                LoginPageKt.statusScreen(store, composer3, ComposerKt.updateChangedFlags(1));
                break;
            default: 
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                LoginPageKt.resetScreen(store, composer4, ComposerKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
