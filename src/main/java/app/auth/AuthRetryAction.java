/*
 * Restart body for a composable: when invoked with a Composer, it draws passwordLoginContent again
 * with the arguments captured at construction.
 */
package app.auth;

import app.coroutine.NavController;

import compose.Composer;
import compose.ComposerKt;

import app.login.LoginUiState;

import core.Unit;

import functions.Function0;
import functions.Function2;

public final class AuthRetryAction implements Function2 {
    public final NavController scope;
    public final LoginUiState state;
    public final Boolean rememberMe;
    public final Function0 onPrimary;
    public final Function2 onInput;
    public final Function0 onReset;
    /**
     * These are the change bits of the original call. The lowest bit is set before
     * updateChangedFlags converts them for the repeated call.
     */
    public final int changed;
    /**
     * Passed through unchanged as the default-parameter mask.
     */
    public final int defaults;

    public AuthRetryAction(NavController scope, LoginUiState state, Boolean rememberMe, 
                                          Function0 onPrimary, Function2 onInput, 
                                          Function0 onReset, int changed, int defaults) {
        this.scope = scope;
        this.state = state;
        this.rememberMe = rememberMe;
        this.onPrimary = onPrimary;
        this.onInput = onInput;
        this.onReset = onReset;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The int in p2 is unboxed but never used, so the flags come only from the captured
        // changed value.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        
        int flags = ComposerKt.updateChangedFlags(changed | 1);
        LoginPageKt.passwordLoginContent(scope, state, rememberMe, onPrimary, onInput, onReset, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
