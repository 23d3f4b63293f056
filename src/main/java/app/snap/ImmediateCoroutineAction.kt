/*
 * Runs one of four suspending jobs chosen by kind, and casts receiver and argument to whatever
 * that branch needs. Branch 1 gives a presenter the receiver of a paged flow and then collects the
 * flow. Branch 2 starts a view action mode and suspends until it completes. The last branch
 * publishes a toolbar session as active until the session finishes. Branch 2 and the last branch
 * clear the state they set in a finally block, so cancellation resets it as well.
 */
package app.snap

import android.os.Looper
import androidx.compose.material3.internal.a_2
import app.coroutine.CoroutineBlock
import app.coroutine.RunnableBlock
import app.items.PagePresenter
import app.paging.PagedFlow
import app.paging.PendingReceiver
import app.request.RequestHolder
import app.request.ToolbarRequest
import app.request.ToolbarSession
import app.toolbar.ActionModeCallbackBlock
import app.toolbar.ActionModeCallbackWrapper
import app.toolbar.ActionModeHost
import app.toolbar.ActionModeSpec
import app.toolbar.ModeCompletion
import app.toolbar.StartActionModeRunnable

class ImmediateCoroutineAction(
    val receiver: Any?,
    val argument: Any?,
    val kind: Int) : suspend () -> Unit {

    override suspend fun invoke() {
        when (kind) {
            // Passes two things to a_2.a: a supplier of the holder's current strategy, and the
            // argument wrapped in a coroutine block.
            0 -> {
                (receiver as SnapStateHolder).let {
                    StateValueSupplier(it, 0).also { h ->
                        a_2.a(h, CoroutineBlock(argument as Function3<*, *, *, *>, it, null, 7))
                    }
                }
            }
            1 -> {
                val pagedFlow = argument as PagedFlow
                val presenter = receiver as PagePresenter
                val newReceiver = pagedFlow.receiver
                // The old receiver is captured before it is overwritten, because its pending flags
                // are read only after the swap.
                val previousReceiver = presenter.receiver
                presenter.receiver = newReceiver
                // Requests made before a real receiver was attached are replayed on the new one.
                if (previousReceiver is PendingReceiver) {
                    if (previousReceiver.retryRequested) {
                        newReceiver.retry()
                    }
                    if (previousReceiver.refreshRequested) {
                        newReceiver.refresh()
                    }
                }
                // Collects the flow with a block bound to the presenter and the flow; this
                // suspends until the flow ends or the coroutine is cancelled.
                pagedFlow.flow.collect(RunnableBlock(11, presenter, pagedFlow))
            }
            2 -> {
                val host = receiver as ActionModeHost
                val tracker = host.tracker
                val view = host.view
                val completion = ModeCompletion()
                val request = argument as ToolbarRequest
                var spec = ActionModeSpec(
                    completion,
                    ActionModeCallbackBlock(host, request, 0),
                    ActionModeCallbackBlock(host, request, 1),
                    view)
                // An optional host transform may replace the spec; a null result keeps the
                // original.
                host.specTransform?.let { transform ->
                    (transform.invoke(spec) as ActionModeSpec?)?.let { spec = it }
                }
                // The action mode has to be started on the view's own thread.
                if (Looper.myLooper() !== view.handler?.looper) {
                    // A queued start runnable is reused instead of creating a second one. It stays
                    // stored on the host so the finally block can remove it from the view.
                    val pendingStart = host.pendingStart
                        ?: StartActionModeRunnable(host, spec, completion, 0).also { host.pendingStart = it }
                    view.post(pendingStart)
                } else {
                    // If the view does not start an action mode, the coroutine returns at once and
                    // skips both the wait and the cleanup below.
                    host.actionMode = view.startActionMode(ActionModeCallbackWrapper(spec), 1) ?: return
                }
                try {
                    // Suspends until the completion signal fires; cancellation also leads into the
                    // finally block.
                    completion.signal.await()
                } finally {
                    // Cleanup resets the tracker, finishes any started mode, removes a posted
                    // start runnable and clears both host fields, so the next request begins with
                    // empty host state.
                    tracker.reset()
                    host.actionMode?.finish()
                    host.pendingStart?.let { view.removeCallbacks(it) }
                    host.pendingStart = null
                    host.actionMode = null
                }
            }
            else -> {
                val session = argument as ToolbarSession
                val activeSession = (receiver as RequestHolder).activeSession
                // The session is visible through activeSession only while this coroutine waits,
                // and clearing it in finally also covers cancellation.
                try {
                    activeSession.value = session
                    session.finished.await()
                } finally {
                    activeSession.value = null
                }
            }
        }
    }
}
