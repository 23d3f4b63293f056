/*
 * Packs twelve different suspending bodies into one SuspendLambda so that several call sites can
 * start small coroutines from one class, with kind choosing the body. A caller invokes it with a
 * receiver value and its continuation: invoke calls create to build a fresh instance with label 0,
 * then runs invokeSuspend once. Each body stores the next label before passing itself as the
 * continuation to a suspending call through step. If that call suspends, COROUTINE_SUSPENDED is
 * returned upward; on resume invokeSuspend is entered again and the label selects the code after
 * the call. Some kinds also keep their job or scope in the receiver field across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.MutatePriority
import app.animation.AnimationHost
import app.announcement.flow.ConfigCoroutine
import app.clipboard.PlatformClipboard
import app.collectors.MultiFlowCollector
import app.content.WriteChannelBody
import app.coroutine.ActionRunner
import app.coroutine.GestureEvent
import app.coroutine.GestureThresholds
import app.coroutine.StateFlowRouter
import app.geometry.isSpecified
import app.geometry.toFloatSize
import app.gesture.GestureHandler
import app.http.client.HttpRequestData
import app.http.engine.HttpClientEngine
import app.http.errors.ClientClosedException
import app.lambdas.AnnotatedString
import app.logging2.ContentOffset
import app.logging2.LogLevel
import app.logging2.scaleOf
import app.math.clampBetween
import app.pipeline.Floats
import app.tasks.TaskSuspendLambda
import app.textclip.toClipEntry
import app.toggle.ToggleHolder
import app.transform.fitOffset
import app.transform.zoomOffsetAround
import app.zoom.ZoomLogEntry
import app.zoom.ZoomableHolder
import io.ktor.utils.io.WriterScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * One suspend lambda class shared by several call sites; [kind] selects which body runs
 * and [label] holds the resume point of the hand-written state machine.
 */
class MultiStepSuspendLambda(
    @JvmField var receiver: Any?,
    @JvmField val argument: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point, with 0 meaning not started. Each body sets it before a suspending call so that
     * the next invokeSuspend continues after that call. Label values a body does not expect raise
     * IllegalStateException.
     */
    @JvmField var label: Int = 0

    /**
     * Leaves receiver null. create uses this constructor for kinds whose receiver comes from the
     * invoke value rather than from this instance.
     */
    constructor(argument: Any?, completion: Continuation<Any?>?, kind: Int) : this(null, argument, completion, kind)

    /**
     * Builds the instance that actually runs. Kinds 5, 6, 7 and 10 take their receiver from value,
     * the first invoke argument. The other kinds copy this instance's receiver and ignore value.
     * Any kind above 10 becomes 11, which runs the else body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {

        0 -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 0)
        1 -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 1)
        2 -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 2)
        3 -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 3)
        4 -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 4)
        5 -> MultiStepSuspendLambda(argument, completion as Continuation<Any?>, 5).also { it.receiver = value }
        6 -> MultiStepSuspendLambda(argument, completion as Continuation<Any?>, 6).also { it.receiver = value }
        7 -> MultiStepSuspendLambda(argument, completion as Continuation<Any?>, 7).also { it.receiver = value }
        8 -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 8)
        9 -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 9)
        10 -> MultiStepSuspendLambda(argument, completion as Continuation<Any?>, 10).also { it.receiver = value }
        else -> MultiStepSuspendLambda(receiver, argument, completion as Continuation<Any?>, 11)
    }

    /**
     * Entry point of Function2, where p2 must be the caller's continuation. A new instance runs on
     * each call, so this instance's label stays 0 and it can be invoked again. The first
     * invokeSuspend receives a successful Unit as a placeholder result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as MultiStepSuspendLambda)
            .invokeSuspend(Result.success(Unit))

    // Runs one suspending call with this lambda as its continuation.
    private fun step(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Returns either COROUTINE_SUSPENDED or the body's final value. On resume, result.getOrThrow()
     * rethrows a failure from the awaited call, so that exception surfaces from here.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {

            // Kind 0 turns the AnnotatedString argument into a clip entry, stores it on the
            // PlatformClipboard receiver and returns Unit.
            0 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val entry = toClipEntry(argument as AnnotatedString)
                    label = 1
                    (receiver as PlatformClipboard).setClip(entry)
                }
                Unit
            }

            // Kind 1 runs an HTTP request on the engine. Whatever engine.execute returns,
            // including COROUTINE_SUSPENDED, is passed on unchanged.
            1 -> {
                val engine = receiver as HttpClientEngine
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The engine must still be running before a request is executed.
                    val job = engine.coroutineContext[Job]
                    // A context without a Job is treated like an inactive one, so such an engine
                    // rejects the request with ClientClosedException.
                    if (job == null || !job.isActive) throw ClientClosedException()
                    val request = argument as HttpRequestData
                    label = 1
                    // The label is set first, so when execute resumes this lambda the label-1
                    // branch just returns the response carried in result.
                    step { engine.execute(request) }
                }
            }

            // Kind 2 snaps the holder's animatable to its negated value, then hides the holder and
            // runs the Runnable argument.
            2 -> {
                val holder = receiver as ToggleHolder
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animatable = holder.animatable
                    label = 1
                    // A value of 0.75, for example, snaps to -0.75. The hide-and-run steps below
                    // run both when snapTo finishes without suspending and on resume at label 1.
                    if (step { animatable.snapTo(0.0f - animatable.value) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached only after the snap succeeds. A failed snap throws from getOrThrow,
                // which skips both the hide and the callback.
                holder.visibility.shown.value = false
                (argument as Runnable).run()
                Unit
            }

            // Kind 3 passes the String argument to setName on the zoomable holder and returns Unit
            // once that call completes.
            3 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val zoomable = receiver as ZoomableHolder
                    val name = argument as String
                    label = 1
                    if (step { zoomable.setName(name) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Kind 4 returns false when the transform is already acceptable. Otherwise it rolls
            // the zoomable back to a transform clamped to its scale range and offset bounds, then
            // returns true.
            4 -> {
                val zoomable = receiver as ZoomableHolder
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Without a specified content size and layout size there is nothing to fit, so
                    // the body returns false without suspending.
                    val contentSize = zoomable.contentSize.takeIf { it.isSpecified }
                        ?: return false
                    val layoutSize = zoomable.layoutSize.takeIf { it.isSpecified }
                        ?: return false
                    val userScale = zoomable.userTransform.scale.scaleX
                    val baseTransform = zoomable.baseTransform
                    val contentTransform = zoomable.contentTransform
                    val offset = contentTransform.offset
                    val currentScale = contentTransform.scale.scaleX
                    val bounds = zoomable.offsetBounds
                    val minScale = zoomable.minScale
                    val maxScale = zoomable.maxScale
                    // The scale and both of its limits pass through Floats.clamp with 2 before
                    // they are compared.
                    val roundedScale = Floats.clamp(2, userScale)
                    val roundedMax = Floats.clamp(2, maxScale)
                    val roundedMin = Floats.clamp(2, minScale)
                    val scaleInRange = roundedScale >= roundedMin && roundedScale <= roundedMax
                    // Offset lies within the bounds, allowing one pixel of slack on each side.
                    val offsetInBounds = offset.x - bounds.left >= -1.0f && offset.x - bounds.right < 1.0f &&
                        offset.y - bounds.top >= -1.0f && offset.y - bounds.bottom < 1.0f
                    // Both checks must hold for the rollback to be skipped. A scale inside the
                    // range with offset.x two pixels left of bounds.left (a difference of -2)
                    // still triggers the rollback.
                    if (scaleInRange && offsetInBounds)
                        return false
                    // With no anchor argument the centre of the content is used; content of 800 by
                    // 600 gives the anchor (400, 300).
                    val anchor = (argument as ContentOffset?) ?: run {
                        val size = contentSize.toFloatSize()
                        ContentOffset(size.width / 2.0f, size.height / 2.0f)
                    }
                    val mappedAnchor = zoomable.mapPoint(anchor)
                    // The user scale is clamped to the range from minScale to maxScale, then
                    // divided by the base scale. A user scale of 5 with limits 1 to 4 and a base
                    // of 2 gives 4 / 2 = 2, which then goes to clampZoom.
                    val nextScale = zoomable.clampZoom(
                        clampBetween(userScale, minScale, maxScale) / baseTransform.scale.scaleX,
                        false
                    )
                    val fittedOffset = fitOffset(
                        contentSize,
                        layoutSize,
                        zoomable.alignment,
                        zoomable.contentScale,
                        zoomable.layoutDirection,
                        0,
                        currentScale,
                        offset,
                        mappedAnchor
                    )
                    // The offset is recomputed around the fitted point for the new scale, then
                    // clamped for that same scale.
                    val nextOffset = zoomable.clampOffset(
                        nextScale,
                        zoomOffsetAround(currentScale, offset, nextScale, fittedOffset, ContentOffset.Zero)
                    )
                    // The new scale is applied equally to both axes.
                    val nextState = contentTransform.copy(scale = scaleOf(nextScale, nextScale), offset = nextOffset)
                    // The inputs and the planned state are logged at Debug level before anything
                    // changes.
                    zoomable.logger.log(
                        LogLevel.Debug,
                        ZoomLogEntry(
                            zoomable,
                            argument as ContentOffset?,
                            userScale,
                            minScale,
                            maxScale,
                            bounds,
                            offset,
                            contentTransform,
                            nextState
                        )
                    )
                    label = 1
                    // True is returned after the rollback, whether it completes directly or
                    // resumes at label 1.
                    if (step { zoomable.rollback(nextState, 32, "rollback") } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                true
            }

            // Kind 5 writes the WriteChannelBody into the WriterScope's channel. The scope arrives
            // as the invoke value through create.
            5 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = receiver as WriterScope
                    val content = argument as WriteChannelBody
                    val channel = scope.channel
                    label = 1
                    if (step { content.writeTo(channel) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            6 -> {
                // Keeps a helper job running while waiting for the next event, then cancels it.
                val job: Job
                val received: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    job = receiver as Job
                    received = try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        // A failed receive still cancels the helper job before the error
                        // propagates.
                        job.cancel(null)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    // The helper is a TaskSuspendLambda launched in the receiver scope before the
                    // wait begins.
                    job = (receiver as CoroutineScope).launch(
                        block = TaskSuspendLambda(2, null, 3) as suspend CoroutineScope.() -> Unit
                    )
                    received = try {
                        val channel = argument as ReceiveChannel<GestureEvent>
                        // At this point receiver changes from the scope to the job, so that after
                        // a resume the label-1 branch can read and cancel the same job.
                        receiver = job
                        label = 1
                        step { channel.receive() }
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                    if (received === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The received event is the result, and finally cancels the helper job whether the
                // cast succeeds or fails.
                try {
                    received as GestureEvent
                } finally {
                    job.cancel(null)
                }
            }

            // Kind 7 loops while the scope is active. Each pass receives a gesture event, converts
            // both thresholds to pixels and passes them, together with the handler state, to
            // handle.
            7 -> {
                val handler = argument as GestureHandler
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = receiver as CoroutineScope
                    }
                    // On resume, getOrThrow is not called here but inside the try below, so a
                    // failed resume also clears the collector.
                    1, 2 -> scope = receiver as CoroutineScope
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // Label 1 resumes with a received event, label 2 after an event was handled.
                    var received: Any? = if (label != 0) result.getOrThrow() else null
                    var hasEvent = label == 1
                    while (true) {
                        if (!hasEvent) {
                            // The loop ends normally only when the scope is no longer active,
                            // which is checked before each receive.
                            if (!scope.coroutineContext.isActive) break
                            val events = handler.events
                            receiver = scope
                            label = 1
                            received = step { events.receive() }
                            if (received === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        // Reset so that the next pass receives a new event instead of handling the
                        // same one again.
                        hasEvent = false
                        val event = received as GestureEvent
                        // The thresholds are converted again for every event, so any change to the
                        // handler's density is used from the next event onward.
                        val lowerPx = handler.density.toPx(GestureThresholds.lowerThreshold)
                        val upperPx = handler.density.toPx(GestureThresholds.upperThreshold)
                        val state = handler.state
                        receiver = scope
                        label = 2
                        if (step { handler.handle(state, event, lowerPx, upperPx) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    // The collector is cleared both here, on failure, and after a normal exit from
                    // the loop.
                    handler.collector = null
                    throw e
                }
                handler.collector = null
                Unit
            }

            // Kind 8 passes the Function2 argument to the router's handleEvent with
            // MutatePriority.UserInput.
            8 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val router = receiver as StateFlowRouter
                    val block = argument as Function2<*, *, *>
                    label = 1
                    if (step { router.handleEvent(MutatePriority.UserInput, block) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Kind 9 has two steps: it waits for the receiver job to finish, then runs the
            // ActionRunner. Label 1 resumes after the join and label 2 after the run.
            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val job = receiver as Job
                        label = 1
                        if (step { job.join() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // A resume after the join falls through to run the action.
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        // A resume after the action just finishes, with no further step.
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val action = argument as ActionRunner
                label = 2
                if (step { action.run() } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                Unit
            }

            // Kind 10 collects the config source's updates into a MultiFlowCollector bound to the
            // scope given at invoke. It returns Unit only once collection ends.
            10 -> {
                val config = argument as ConfigCoroutine
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = receiver as CoroutineScope
                    val flow = config.source.updates()
                    val collector = MultiFlowCollector(25, config, scope)
                    label = 1
                    if (step { flow.collect(collector) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            else -> {
                // Kinds 11 and above animate the AnimationHost's animatable to 0 with the
                // AnimationSpec argument and return Unit when the animation ends.
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animatable = (receiver as AnimationHost).animatable
                    val spec = argument as AnimationSpec<Float>
                    label = 1
                    if (step { animatable.animateTo(0.0f, spec) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
        }
    }
}
