/*
 * Drives one tap gesture inside a pointer-input scope: a first press, then its release or a
 * long-press timeout, then an optional second press inside the double-tap window. Each stage
 * launches a PageSyncRequest on coroutineScope with its own kind number. When source is not
 * SyncHelper.defaults, the gesture state is reset at the first press and again at the second.
 * onSuccess fires on a second press. onComplete fires when no second press arrives or when the
 * second press outlasts the long-press timeout.
 */
package app.sync2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import app.schedule.ActionDispatcher
import app.gesture.DoubleTapLambda
import app.sync.SyncHandler
import app.sync.SyncSource
import app.coroutine.CoroutineTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles one pointer gesture: a press and its release or long-press timeout,
 * then an optional second press within the double-tap timeout.
 */
internal class LoadPagesLambda(
    private val coroutineScope: CoroutineScope,
    private val source: SyncSource,
    private val repository: QueryScope,
    private val logger: ActionDispatcher,
    private val onSuccess: SyncHandler,
    private val onFailure: SyncHandler,
    private val onComplete: SyncHandler
) {
    suspend operator fun invoke(scope: AwaitPointerEventScope) {
        // The state is read once here and reused by both resets below.
        val state = this@LoadPagesLambda.source.state
        // This local is the first pointer-down change. It shadows the repository field, so the
        // field is reached through the qualified this.
        val repository = scope.awaitFirstDown()
        repository.consume()
        this@LoadPagesLambda.coroutineScope.launch {
            WaitLambda(0, this@LoadPagesLambda.repository).invoke(this)
        }
        // This is a reference identity check: with the no-op SyncHelper.defaults handler, the
        // state is neither reset nor given a CoroutineTask.
        if (this@LoadPagesLambda.source !== SyncHelper.defaults) {
            state.gestureStarted = false
            state.gestureMoved = false
            state.gestureStart = null
            state.gestureEnded = false
            state.gestureEnd = null
            state.coroutineScope().launch {
                CoroutineTask(state, 14).invoke()
            }
        }
        // The same long-press timeout bounds both the first hold and the second press below.
        val delay = scope.viewConfiguration.longPressTimeoutMillis
        var released: PointerInputChange? = null
        try {
            // A null result means the gesture was cancelled rather than released. Each of the
            // three outcomes launches PageSyncRequest with its own kind: 0 for cancelled, 1 for
            // released, 2 for held past the timeout.
            released = scope.withTimeout(delay) { MainDispatchLambda().invoke(this) }
            if (released == null) {
                this@LoadPagesLambda.coroutineScope.launch {
                    PageSyncRequest(this@LoadPagesLambda.repository, 0).invoke()
                }
            } else {
                released.consume()
                this@LoadPagesLambda.coroutineScope.launch {
                    PageSyncRequest(this@LoadPagesLambda.repository, 1).invoke()
                }
            }
        } catch (error: PointerEventTimeoutCancellationException) {
            // After a long press, events are consumed until every pointer is up, so the rest of
            // the held press is swallowed here.
            scope.runPendingTasks()
            this@LoadPagesLambda.coroutineScope.launch {
                PageSyncRequest(this@LoadPagesLambda.repository, 2).invoke()
            }
        }
        // released stays null after a timeout or a cancel, so only a normal release goes on to
        // wait for a second tap.
        val current = released ?: return
        // If no qualifying press arrives before the double-tap timeout, the result is null and the
        // first tap completes on its release position.
        val initial = scope.withTimeoutOrNull(scope.viewConfiguration.doubleTapTimeoutMillis) {
            PollLambda(current, 0).invoke(this)
        }
        if (initial == null) {
            this@LoadPagesLambda.onComplete(current.position)
            return
        }
        this@LoadPagesLambda.coroutineScope.launch {
            WaitLambda(1, this@LoadPagesLambda.repository).invoke(this)
        }
        if (this@LoadPagesLambda.source !== SyncHelper.defaults) {
            state.gestureStarted = false
            state.gestureMoved = false
            state.gestureStart = null
            state.gestureEnded = false
            state.gestureEnd = null
            state.coroutineScope().launch {
                CoroutineTask(state, 14).invoke()
            }
        }
        // onSuccess gets the position of the second press, while both onComplete calls use the
        // position of the first release.
        this@LoadPagesLambda.onSuccess(initial.position)
        try {
            // If the second press is held past the long-press timeout, the gesture ends as a
            // single tap, followed by a drain and a kind 4 request.
            scope.withTimeout(delay) {
                DoubleTapLambda(this@LoadPagesLambda.coroutineScope, this@LoadPagesLambda.onFailure, this@LoadPagesLambda.repository, 1).invoke(this)
            }
        } catch (error: PointerEventTimeoutCancellationException) {
            this@LoadPagesLambda.onComplete(current.position)
            scope.runPendingTasks()
            this@LoadPagesLambda.coroutineScope.launch {
                PageSyncRequest(this@LoadPagesLambda.repository, 4).invoke()
            }
        }
    }
}
