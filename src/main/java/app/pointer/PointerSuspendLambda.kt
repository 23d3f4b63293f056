/*
 * A suspend function object whose behaviour is picked by `kind`; it reads up to three captured
 * arguments and casts the receiver it is invoked with. Kinds 0, 1, 2 and the final branch run
 * pointer gestures on a PointerAwaitScope. Kind 0 measures the offset from down to full release,
 * and kind 1 reacts to a release. Kind 2 follows a stylus-type press that moves past touch slop
 * before the long-press timeout, focuses and triggers the node, then swallows the rest of that
 * pointer. The final branch routes selection events. Kind 3 instead yields job children into a
 * YieldScope.
 */
package app.pointer

import app.callback.PositionCallback
import app.check.throwIllegalState
import app.collections.NodeStack
import app.field.DragObserver
import app.focus.FocusRequest
import app.focus.FocusTarget
import app.focus.requestFocus
import app.geometry.Point
import app.input.PointerAwaitScope
import app.input.PointerChange
import app.input.PointerPass
import app.input.isReleased
import app.input.sameId
import app.jobs.ChildHandle
import app.jobs.JobNode
import app.jobs.PendingState
import app.jobs.TaskScope
import app.jobs.launch
import app.linked.ListNode
import app.node.TreeNode
import app.nodes.CompositeNode
import app.nodes.addChildren
import app.nodes.popNode
import app.pipeline.awaitDown
import app.pipeline.awaitRelease
import app.press.PressLambda
import app.press.PressState
import app.selection.SelectionHandler
import app.selection.awaitSelectionEvent
import app.selection.handlePrimary
import app.selection.handleSecondary
import app.selection.isPrimaryEvent
import app.sequence.YieldScope
import app.stylus.StylusNode
import app.text.SelectionOptions

class PointerSuspendLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : suspend (Any?) -> Unit {

    /**
     * Leaves `first` and `second` null, so it suits kinds 0, 2 and 3, which read only `third`.
     */
    constructor(third: Any?, kind: Int) : this(null, null, third, kind)

    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val target = third as CopyToSuspendLambda
                val scope = receiver as PointerAwaitScope
                val down = awaitDown(scope, false, PointerPass.Initial)
                // The offset is reset to zero as soon as the down arrives, so it reads zero for
                // the whole gesture until release.
                target.offset.value = Point(0L)
                var up: PointerChange? = null
                while (up == null) {
                    val event = scope.awaitEvent(PointerPass.Initial)
                    // Waits until every change of the event is released.
                    if (event.changes.all { isReleased(it) }) {
                        // Even with several pointers, the first change of the all-released event
                        // is taken as the up position.
                        up = event.changes[0]
                    }
                }
                // The stored offset is up minus down; a down at (10, 20) and an up at (25, 5) give
                // (15, -15).
                target.offset.value = Point(Point.minus(up.position, down.position))
            }
            1 -> {
                val scope = receiver as PointerAwaitScope
                // A null result skips the whole branch, so neither the press task nor the position
                // callback runs.
                val change = awaitRelease(scope, PointerPass.Main)
                if (change != null) {
                    // The change is consumed before anything else, so later handlers in the pass
                    // see it as consumed.
                    change.consume()
                    // The press task is launched but not awaited, so the callback below runs right
                    // after the launch, not after the task finishes.
                    launch(first as TaskScope, block = PressLambda(third as PressState, null, 3))
                    val callback = second as PositionCallback
                    val position = change.position
                    callback.invoke(Point(position))
                }
            }
            2 -> {
                val node = third as StylusNode
                val scope = receiver as PointerAwaitScope
                val down = awaitDown(scope, true, PointerPass.Initial)
                val type = down.pointerType
                val position = down.position
                // Only pointer types 3 and 4 are handled here.
                if (type != 3 && type != 4) {
                    return
                }
                // The position packs x as float bits in the high 32 bits and y in the low 32 bits.
                val x = Float.fromBits((position shr 32).toInt())
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                // The owner's bounds size packs width in the high and height in the low 32 bits as
                // integers; x must lie in [0, width) and y in [0, height).
                val inBounds = x >= 0.0f && x < (scope.owner.boundsSize shr 32).toInt() &&
                    y >= 0.0f && y < (0xffffffffL and scope.owner.boundsSize).toInt()
                // The Main pass is used only when the node is unfocused and the down lies outside
                // the bounds; otherwise events are seen in the Initial pass.
                val pass = if (!node.focused && !inBounds) PointerPass.Main else PointerPass.Initial
                var match: PointerChange?
                while (true) {
                    val event = scope.awaitEvent(pass)
                    match = event.changes.firstOrNull {
                        !it.isConsumed() && sameId(it.pointerId, down.pointerId) && it.isPressed
                    }
                    // Gives up with no match if the pointer is lifted or consumed, if the
                    // long-press timeout has elapsed since the down, or if the event type is 2.
                    if (match == null || match.uptime - down.uptime >= scope.settings().longPressTimeout() ||
                        event.eventType == 2
                    ) {
                        match = null
                        break
                    }
                    // Leaves the loop keeping the match once the distance of the move from the
                    // down position exceeds touch slop.
                    if (Point.distance(Point.minus(match.position, down.position)) > scope.settings().touchSlop()) {
                        break
                    }
                }
                if (match == null) {
                    return
                }
                // Focus is requested only for an unfocused node; the search starts at `node.node`
                // and follows its focus-target delegates.
                if (!node.focused) {
                    val request = FocusRequest.DEFAULT
                    // 0x400 marks nodes of the focus-target kind.
                    var current: TreeNode? = node.node
                    // Created lazily when a composite node has two or more qualifying delegates;
                    // `popNode` then supplies the next one to try.
                    var pending: NodeStack? = null
                    while (true) {
                        // Once the delegate chain is exhausted, the code falls back to a
                        // depth-first search below `node.node` for a focus target.
                        if (current == null) {
                            if (!node.node.isAttached) {
                                throwIllegalState("visitChildren called on an unattached node")
                            }
                            val stack = NodeStack(arrayOfNulls<TreeNode>(16))
                            val root = node.node
                            // The stack is seeded with the root's `child` when present; otherwise
                            // `addChildren` fills it.
                            val firstChild = root.child
                            if (firstChild == null) {
                                addChildren(stack, root)
                            } else {
                                stack.add(firstChild)
                            }
                            visit@ while (true) {
                                var size = stack.size
                                if (size == 0) {
                                    break
                                }
                                size--
                                val popped = stack.removeAt(size) as TreeNode
                                // A popped node whose `childKindSet` lacks the bit is not
                                // searched; its children are pushed in its place.
                                if ((popped.childKindSet and 0x400) == 0) {
                                    addChildren(stack, popped)
                                    continue
                                }
                                var candidate: TreeNode? = popped
                                // Follows the `child` chain from the popped node until a node
                                // carrying the bit is found or the chain ends.
                                search@ while (true) {
                                    if (candidate == null) {
                                        continue@visit
                                    }
                                    if ((candidate.kindSet and 0x400) != 0) {
                                        var delegates: NodeStack? = null
                                        while (candidate != null) {
                                            if (candidate is FocusTarget) {
                                                // An already focused target gets `requestDirect`;
                                                // any other gets `requestFocus` with 7 and the
                                                // default request.
                                                if (candidate.focusState().hasFocus) {
                                                    FocusTarget.requestDirect(candidate)
                                                } else {
                                                    requestFocus(candidate, 7, request)
                                                }
                                                break@search
                                            }
                                            if ((candidate.kindSet and 0x400) != 0 && candidate is CompositeNode) {
                                                var delegate = candidate.delegate
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        // If exactly one delegate qualifies, it becomes the
                                                        // candidate and the loop continues with it. From a
                                                        // second qualifying delegate onward, the current
                                                        // candidate and every extra delegate are pushed onto
                                                        // the stack instead.
                                                        if (++count == 1) {
                                                            candidate = delegate
                                                        } else {
                                                            if (delegates == null) {
                                                                delegates = NodeStack(arrayOfNulls<TreeNode>(16))
                                                            }
                                                            if (candidate != null) {
                                                                delegates.add(candidate)
                                                                candidate = null
                                                            }
                                                            delegates.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (count == 1) {
                                                    continue
                                                }
                                            }
                                            // A null result from `popNode` ends this chain and
                                            // returns control to the visit loop.
                                            candidate = popNode(delegates)
                                        }
                                        continue@visit
                                    }
                                    candidate = candidate.child
                                }
                                // Reached only after `break@search`, meaning a focus target
                                // received a request; the fallback search stops there.
                                break
                            }
                            break
                        }
                        // The first focus target met while walking from the node receives the
                        // request and ends the walk.
                        if (current is FocusTarget) {
                            if (current.focusState().hasFocus) {
                                FocusTarget.requestDirect(current)
                            } else {
                                requestFocus(current, 7, request)
                            }
                            break
                        }
                        // Applies the same one-or-many delegate rule as the fallback search, using
                        // `pending` as its stack.
                        if ((current.kindSet and 0x400) != 0 && current is CompositeNode) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (pending == null) {
                                            pending = NodeStack(arrayOfNulls<TreeNode>(16))
                                        }
                                        if (current != null) {
                                            pending.add(current)
                                            current = null
                                        }
                                        pending.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = popNode(pending)
                    }
                }
                // The trigger fires after any focus request, and the matched change is then
                // consumed.
                node.onTrigger.invoke()
                match.consume()
                // Every later pressed change of the same pointer is consumed, so other handlers
                // never see it. The branch returns at the first event that has no such change.
                while (true) {
                    val event = scope.awaitEvent(PointerPass.Initial)
                    val change = event.changes.firstOrNull {
                        !it.isConsumed() && sameId(it.pointerId, down.pointerId) && it.isPressed
                    } ?: return
                    change.consume()
                }
            }
            3 -> {
                val scope = receiver as YieldScope
                val state = (third as JobNode).state
                // A ChildHandle state yields only its single child.
                if (state is ChildHandle) {
                    scope.yieldValue(state.child)
                    return
                }
                // Any state that is neither a ChildHandle nor a PendingState yields nothing.
                if (state !is PendingState) {
                    return
                }
                val list = state.list() ?: return
                // The list is circular with `list` as its head, so the walk stops on returning to
                // it. Only ChildHandle nodes yield a child; all other nodes are skipped.
                var node = ListNode.NEXT.get(list) as ListNode
                while (node != list) {
                    if (node is ChildHandle) {
                        scope.yieldValue(node.child)
                    }
                    node = node.nextNode()
                }
            }
            else -> {
                val scope = receiver as PointerAwaitScope
                val event = awaitSelectionEvent(scope)
                // A primary event is handed to `handlePrimary` only when one of the 0x21 flag bits
                // is set and none of its changes is consumed.
                if (isPrimaryEvent(event) && (event.flags and 0x21) != 0) {
                    if (event.changes.none { it.isConsumed() }) {
                        handlePrimary(scope, first as SelectionHandler, second as SelectionOptions, event)
                        return
                    }
                }
                // Primary events that fail that check end here, so only non-primary events reach
                // `handleSecondary`.
                if (isPrimaryEvent(event)) {
                    return
                }
                handleSecondary(scope, third as DragObserver, event)
            }
        }
    }
}
