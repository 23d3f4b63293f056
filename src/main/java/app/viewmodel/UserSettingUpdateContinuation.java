/*
 * A two-argument suspend lambda whose kind selects one of three updates to UserSettingViewModel's
 * UI state. Kind 0 takes a UserInfo and replaces the whole state. Kind 1 and any other kind take
 * an ApiResult whose payload map may carry "nick" or "motto", and patch that one value into the
 * current details. invoke calls create to bind the argument to a new instance's receiver, runs
 * invokeSuspend at once and returns Unit. Kind 0 overwrites with setValue; the other kinds merge
 * through compare-and-set retries so that concurrent changes survive.
 */
package app.viewmodel;

import android.util.Log;

import app.api.ApiResult;
import app.model.data.UserInfo;
import app.user.UserInfoDetails;

import fe.h0_2;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class UserSettingUpdateContinuation extends SuspendLambda implements Function2 {
    /**
     * Set only by create: a UserInfo, possibly null, for kind 0 and an ApiResult for other kinds.
     * invokeSuspend casts it by kind.
     */
    public Object receiver;
    public final int kind;
    public final UserSettingViewModel viewModel;

    public UserSettingUpdateContinuation(UserSettingViewModel viewModel, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        // create does not check p1's type. A value of the wrong type for the kind fails later, at
        // the cast in invokeSuspend.
        switch (kind) {
            case 0: {
                UserSettingUpdateContinuation cont = new UserSettingUpdateContinuation(this.viewModel, completion, 0);
                cont.receiver = p1;
                return cont;
            }
            case 1: {
                UserSettingUpdateContinuation cont = new UserSettingUpdateContinuation(this.viewModel, completion, 1);
                cont.receiver = p1;
                return cont;
            }
            default: {
                UserSettingUpdateContinuation cont = new UserSettingUpdateContinuation(this.viewModel, completion, 2);
                cont.receiver = p1;
                return cont;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                // The casts let null through. Kind 0 handles a null UserInfo, but the other kinds
                // need a non-null ApiResult because their bodies call getOrThrow on it.
                UserSettingUpdateContinuation cont = (UserSettingUpdateContinuation) create((UserInfo) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                cont.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                UserSettingUpdateContinuation cont = (UserSettingUpdateContinuation) create((ApiResult) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                cont.invokeSuspend(unit);
                return unit;
            }
            default: {
                UserSettingUpdateContinuation cont = (UserSettingUpdateContinuation) create((ApiResult) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                cont.invokeSuspend(unit);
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
                UserInfo userInfo = (UserInfo) this.receiver;
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0_2.R($result);
                Log.e("UserSettingViewModel", "打印数据: " + userInfo);
                // setValue replaces the state with one built only from userInfo and the constant
                // 8. A null userInfo gives null details, and nothing from the previous state is
                // merged in.
                viewModel.mutableState.setValue(new UserSettingUiState(userInfo != null ? userInfo.toEntity() : null, 8));
                return unit;
            }
            case 1: {
                ApiResult apiResult = (ApiResult) this.receiver;
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0_2.R($result);
                // A null payload, or a map without a "nick" entry, returns without touching the
                // state.
                Map map = (Map) apiResult.getOrThrow();
                if (map != null) {
                    // A value stored under "nick" that is not a String throws ClassCastException
                    // here.
                    String nick = (String) map.get("nick");
                    if (nick != null) {
                        MutableStateFlow output = viewModel.mutableState;
                        Object value;
                        UserSettingUiState state;
                        UserInfoDetails details;
                        // retry until the updated state is stored
                        do {
                            value = output.getValue();
                            state = (UserSettingUiState) value;
                            // When details is null the copy keeps null details, so the nick is not
                            // stored. With details present only the nick slot is replaced.
                            details = state.details;
                        } while (!output.compareAndSet(value,
                                UserSettingUiState.copy$default(state, null, details != null ? UserInfoDetails.copy$default(details, nick, null, 262135) : null, 3)));
                    }
                }
                return unit;
            }
            default: {
                ApiResult apiResult = (ApiResult) this.receiver;
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                h0_2.R($result);
                // As in kind 1: a null payload or a missing "motto" entry leaves the state as it
                // is.
                Map map = (Map) apiResult.getOrThrow();
                if (map != null) {
                    String motto = (String) map.get("motto");
                    if (motto != null) {
                        MutableStateFlow output = viewModel.mutableState;
                        Object value;
                        UserSettingUiState state;
                        UserInfoDetails details;
                        // retry until the updated state is stored
                        do {
                            value = output.getValue();
                            state = (UserSettingUiState) value;
                            // Null details stay null, so a motto arriving before any details have
                            // loaded is not kept.
                            details = state.details;
                        } while (!output.compareAndSet(value,
                                UserSettingUiState.copy$default(state, null, details != null ? UserInfoDetails.copy$default(details, null, motto, 261887) : null, 3)));
                    }
                }
                return unit;
            }
        }
    }
}
