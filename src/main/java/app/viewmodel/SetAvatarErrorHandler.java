/*
 * A three-argument suspend lambda that turns a Throwable into an error message in
 * UserSettingViewModel's UI state. invoke takes the Throwable as its second argument and the
 * continuation as its third, builds a fresh handler of the same kind holding that error, and runs
 * its body at once. The body copies the current state with the error's message and stores it in a
 * compare-and-set loop. Kind 0 also prints the stack trace and logs; kinds 0 and 1 share one copy
 * mask, and every other kind uses a different one.
 */
package app.viewmodel;

import android.util.Log;

import fe.h0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetAvatarErrorHandler extends SuspendLambda implements Function3 {
    /**
     * Only set on the instance built inside invoke, just before invokeSuspend reads it; a handler
     * used only to create others leaves it null.
     */
    public Throwable error;
    /**
     * Chooses the branch in both invoke and invokeSuspend; any value other than 0 or 1 takes the
     * default branch.
     */
    public final int kind;
    public final UserSettingViewModel viewModel;

    public SetAvatarErrorHandler(UserSettingViewModel viewModel, Continuation completion, int kind) {
        super(3, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Throwable th = (Throwable) p2;
        Continuation completion = (Continuation) p3;
        // Every call builds a new handler instead of storing the error on this one, so two calls
        // never share an error field.
        switch (kind) {
            case 0: {
                SetAvatarErrorHandler handler = new SetAvatarErrorHandler(this.viewModel, completion, 0);
                handler.error = th;
                Unit unit = Unit.INSTANCE;
                // The body returns Unit on every branch without suspending, so it finishes inside
                // this call and its result is dropped.
                handler.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                SetAvatarErrorHandler handler = new SetAvatarErrorHandler(this.viewModel, completion, 1);
                handler.error = th;
                Unit unit = Unit.INSTANCE;
                handler.invokeSuspend(unit);
                return unit;
            }
            default: {
                SetAvatarErrorHandler handler = new SetAvatarErrorHandler(this.viewModel, completion, 2);
                handler.error = th;
                Unit unit = Unit.INSTANCE;
                handler.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Unit unit = Unit.INSTANCE;
        UserSettingViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                Throwable th = this.error;
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0_2.R($result);
                // The trace goes to standard error before the state is changed; only kind 0 prints
                // it and logs.
                th.printStackTrace();
                Log.d("UserSettingViewModel", "setAvatar: " + unit);
                MutableStateFlow output = viewModel.mutableState;
                Object oldValue;
                UserSettingUiState newValue;
                // retry until the error state is stored
                do {
                    // Reads the current state, copies it with the message (null if the Throwable
                    // has none), and retries if another writer replaced the value in between, so
                    // that writer's change is not lost.
                    oldValue = output.getValue();
                    // This mask also appears in case 1 but differs from the 5 in the default
                    // branch, so the two groups keep different fields of the old state.
                    newValue = UserSettingUiState.copy$default((UserSettingUiState) oldValue, th.getMessage(), null, 13);
                } while (!output.compareAndSet(oldValue, newValue));
                return unit;
            }
            case 1: {
                Throwable th = this.error;
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0_2.R($result);
                MutableStateFlow output = viewModel.mutableState;
                Object oldValue;
                UserSettingUiState newValue;
                do {
                    oldValue = output.getValue();
                    newValue = UserSettingUiState.copy$default((UserSettingUiState) oldValue, th.getMessage(), null, 13);
                } while (!output.compareAndSet(oldValue, newValue));
                return unit;
            }
            default: {
                Throwable th = this.error;
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0_2.R($result);
                MutableStateFlow output = viewModel.mutableState;
                Object oldValue;
                UserSettingUiState newValue;
                do {
                    oldValue = output.getValue();
                    // This mask differs from the 13 used by kinds 0 and 1, so this kind keeps a
                    // different set of fields from the previous state.
                    newValue = UserSettingUiState.copy$default((UserSettingUiState) oldValue, th.getMessage(), null, 5);
                } while (!output.compareAndSet(oldValue, newValue));
                return unit;
            }
        }
    }
}
