/*
 * Reacts to a login UI state on one of three auth screens, chosen by variant: 0 is registration, 1
 * is login and any other value is password reset. invoke builds a fresh copy through create, bound
 * to the new completion, and runs its invokeSuspend once with Unit. invokeSuspend never suspends
 * and makes three independent checks. A non-empty message is shown and the callback fired, loading
 * shows a screen-specific progress text, and success calls NavGraphHelper.addComposable with the
 * home route and that screen's route on the view model.
 */
package app.auth;

import viewmodel.ChatViewModel;

import results.ResultKt;

import coroutines.CoroutineScope;

import core.Unit;

import intrinsics.CoroutineSingletons;

import widgets.ScrollModifiers;

import app.route.NavGraphHelper;

import app.login.LoginUiState;

import coroutineimpl.SuspendLambda;

import continuation.Continuation;

import functions.Function0;
import functions.Function2;

import app.route2.EnrollRouter;
import app.route2.HomeRouter;
import app.route2.LoginRouter;
import app.route2.ResetRouter;

public final class AuthFlowCoroutine extends SuspendLambda implements Function2 {
    /**
     * Picks the screen. Every switch in this class splits the same way, so values above 1 behave
     * like 2.
     */
    public final int variant;
    public final LoginUiState state;
    public final Function0 callback;
    public final ChatViewModel scope;

    public AuthFlowCoroutine(LoginUiState state, Function0 callback, ChatViewModel scope, 
                                           Continuation completion, int variant) {
        // Arity 2 matches the two arguments of Function2, a coroutine scope and a continuation.
        super(2, completion);
        this.variant = variant;
        this.state = state;
        this.callback = callback;
        this.scope = scope;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.variant) {
            case 0: 
                return new AuthFlowCoroutine(state, callback, scope, completion, 0);
            case 1: 
                return new AuthFlowCoroutine(state, callback, scope, completion, 1);
            default: 
                return new AuthFlowCoroutine(state, callback, scope, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The three arms differ only in local names: each one discards the result of invokeSuspend
        // and returns Unit.
        switch (this.variant) {
            case 0: 
                CoroutineScope coroutineScope = (CoroutineScope) p1;
                Continuation newCompletion = (Continuation) p2;
                // The cast holds because create returns an AuthFlowCoroutine in every branch.
                AuthFlowCoroutine flowCoroutine = (AuthFlowCoroutine) create(coroutineScope, newCompletion);
                Unit unit = Unit.INSTANCE;
                flowCoroutine.invokeSuspend(unit);
                return unit;
                
            case 1: 
                CoroutineScope coroutineScope2 = (CoroutineScope) p1;
                Continuation newCompletion2 = (Continuation) p2;
                AuthFlowCoroutine flowCoroutine2 = (AuthFlowCoroutine) create(coroutineScope2, newCompletion2);
                Unit unit2 = Unit.INSTANCE;
                flowCoroutine2.invokeSuspend(unit2);
                return unit2;
                
            default: 
                CoroutineScope coroutineScope3 = (CoroutineScope) p1;
                Continuation newCompletion3 = (Continuation) p2;
                AuthFlowCoroutine flowCoroutine3 = (AuthFlowCoroutine) create(coroutineScope3, newCompletion3);
                Unit unit3 = Unit.INSTANCE;
                flowCoroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int selection = this.variant;
        Unit unit = Unit.INSTANCE;
        ChatViewModel router = this.scope;
        Function0 callback = this.callback;
        LoginUiState state = this.state;
        switch (selection) {
            case 0: 
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the resumed result carries a failure it is rethrown here, before any message
                // is shown or navigation happens.
                ResultKt.throwOnFailure(result);
                // The three checks are not exclusive. A state with a message, loading and success
                // set shows the message, runs the callback, shows the progress text and navigates,
                // in that order.
                if (state.message != null && state.message.length() > 0) {
                    ScrollModifiers.showMessage(state.message);
                    // The callback runs only after a non-empty message, never for a null or empty
                    // one.
                    callback.invoke();
                }
                if (state.loading) {
                    ScrollModifiers.showMessage("正在注册中。。。");
                }
                if (state.success) {
                    NavGraphHelper.addComposable(router, HomeRouter.INSTANCE, EnrollRouter.INSTANCE, 6);
                }
                return unit;
                
            case 1: 
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (state.message != null && state.message.length() > 0) {
                    ScrollModifiers.showMessage(state.message);
                    callback.invoke();
                }
                if (state.loading) {
                    // Login progress text. It is shown again on every run while loading stays
                    // true.
                    ScrollModifiers.showMessage("正在登陆");
                }
                if (state.success) {
                    NavGraphHelper.addComposable(router, HomeRouter.INSTANCE, LoginRouter.INSTANCE, 6);
                }
                return unit;
                
            default: 
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (state.message != null && state.message.length() > 0) {
                    ScrollModifiers.showMessage(state.message);
                    callback.invoke();
                }
                if (state.loading) {
                    // Password-reset progress text, under the same rule as the other two variants.
                    ScrollModifiers.showMessage("正在重置密码中。。。");
                }
                if (state.success) {
                    NavGraphHelper.addComposable(router, HomeRouter.INSTANCE, ResetRouter.INSTANCE, 6);
                }
                return unit;
        }
    }
}
