/*
 * Installs drag handling on a chat list row. Each time the pointer input block runs, it builds
 * fresh callbacks from the captured scope, offset, swipe callback, row item and drag state, then
 * hands them to d2_2.d together with the pointer scope and continuation. The x_2 bundle receives,
 * in order, i1_2(14), a ScreenContent of variant 3 that also captures the key, a SwitchedInvokable
 * of case 2, and m1_2(8).
 */
package app.home.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.account.ScreenContent;

import app.user.HomeChatListItem;

import e1.g1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import app.channel.i1_2;
import app.channel.m1_2;

import app.pipeline.a0_2;
import app.pipeline.d2_2;
import app.pipeline.x_2;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final t.c_2 offsetX;
    public final Function1 onSwipe;
    public final HomeChatListItem swipeState;
    public final g1_2 dragState;
    /**
     * Passed only to the ScreenContent block; the SwitchedInvokable does not receive it.
     */
    public final Object key;

    public DragGestureHandler(CoroutineScope scope, t.c_2 offsetX, Function1 onSwipe,
                              HomeChatListItem swipeState, g1_2 dragState, Object key) {
        this.scope = scope;
        this.offsetX = offsetX;
        this.onSwipe = onSwipe;
        this.swipeState = swipeState;
        this.dragState = dragState;
        this.key = key;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        CoroutineScope scope = this.scope;
        t.c_2 offsetX = this.offsetX;
        Function1 onSwipe = this.onSwipe;
        HomeChatListItem swipeState = this.swipeState;
        g1_2 dragState = this.dragState;
        // Case 2 of SwitchedInvokable launches an e0_2 block, variant 11, on the scope with the
        // offset, callback, item and drag state.
        SwitchedInvokable swipeBlock = new SwitchedInvokable(scope, offsetX, onSwipe, swipeState, dragState);
        ScreenContent startBlock = new ScreenContent(this.key, swipeState, onSwipe, scope, offsetX, dragState, 3);
        float threshold = a0_2.a;
        i1_2 onDragStart = new i1_2(14);
        m1_2 onDragCancel = new m1_2(8);
        // The continuation is passed straight through, so this handler suspends whenever d2_2.d
        // does.
        Object result = d2_2.d(pointerInputScope, new x_2(onDragStart, startBlock, swipeBlock, onDragCancel, null),
                continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Pass the suspension marker through, otherwise report completion.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
