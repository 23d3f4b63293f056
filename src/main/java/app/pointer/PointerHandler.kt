/*
 * Sets up one of several pointer gesture pipelines, chosen by the integer `kind`, with `arg` cast
 * to the object that pipeline needs. Each branch wraps `arg` in tap actions, suspend lambdas or
 * callbacks and hands them to `scoped`, `detectTaps`, `repeatGestures` or the scope's own
 * `handle`. Kind 3 passes its stylus node on to `PointerSuspendLambda`, which runs its stylus
 * gesture branch.
 */
package app.pointer

import app.contextmenu.ContextMenuTarget
import app.coroutine.SuspendTask
import app.drag.DragCallback
import app.drag.DragHandler
import app.drag.DragLambda
import app.drag.DragState
import app.flow.FlowSuspendLambda
import app.input.PointerHandlerNode
import app.jobs.scoped
import app.lambdas.PairAction
import app.lambdas.RefAction
import app.lambdas.TapAction
import app.nodes.coordinates
import app.pipeline.GestureCallback
import app.pipeline.GestureNode
import app.pipeline.UploadScope
import app.pipeline.detectTaps
import app.pipeline.repeatGestures
import app.stylus.StylusNode
import app.tracking.TrackingLambda
import app.velocity.MotionTracker
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The runtime type of `arg` must match the branch that `kind` selects; a mismatch throws
 * ClassCastException only when the handler is invoked, not at construction.
 */
class PointerHandler(
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val scope = this
        // Every `kind` outside 0 to 6 goes to the final branch, which expects a GestureNode.
        when (kind) {
            0 -> scoped(SuspendTask(scope, arg as CopyToSuspendLambda, null, 10))
            1 -> {
                val lambda = arg as Function0<*>
                detectTaps(scope, onTap = TapAction(4, lambda))
            }
            2 -> {
                val showMenu = (arg as ContextMenuTarget)::tryShowContextMenu
                repeatGestures(scope, FlowSuspendLambda(showMenu, null, 0))
            }
            // The two-argument constructor stores the stylus node as `third`, and kind 2 reads
            // only that field.
            3 -> repeatGestures(scope, PointerSuspendLambda(arg as StylusNode, 2))
            4 -> repeatGestures(scope, FlowSuspendLambda(arg as DragHandler, null, 2))
            5 -> {
                val state = arg as DragState
                val lambda = DragLambda(state, null)
                val callback = DragCallback(0, state)
                scoped(androidx.lifecycle.g0_2(scope, lambda, null, null, callback, null, 7))
            }
            // Only works when the receiver scope is itself a PointerHandlerNode; otherwise the
            // cast throws.
            6 -> (scope as PointerHandlerNode).handle(FlowSuspendLambda(arg as Function1<*, *>, null, 1))
            else -> {
                val tracker = MotionTracker()
                val ref = kotlin.jvm.internal.w_2()
                val node = arg as GestureNode
                // The ref is seeded with the node's coordinates transformed at 0L before any
                // callback exists, and RefAction gets that same ref.
                ref.a = coordinates(node).transform(0L)
                // One MotionTracker instance is shared by pairAction, tracking and refAction, so
                // all three read and write the same motion data.
                val pairAction = PairAction(10, node, tracker)
                val tracking = TrackingLambda(tracker, scope, node, 21)
                val firstCallback = GestureCallback(node, 0)
                val secondCallback = GestureCallback(node, 1)
                val refAction = RefAction(node, ref, tracker, 12)
                scoped(UploadScope(scope, node, pairAction, tracking, firstCallback, secondCallback, refAction, null))
            }
        }
    }
}
