/*
 * Runs many small suspend blocks through one state-machine class, where each instance carries a
 * dispatchId, two argument slots and a label that records where it last suspended. A caller builds
 * a template with one of the constructors. invoke then hands the first argument and a continuation
 * to create, which makes a fresh copy, and runs invokeSuspend on that copy. invokeSuspend branches
 * first on dispatchId and then on label. Before each suspending call it stores the label to resume
 * at, and on resumption it re-enters the same branch with the call's result. The blocks collect
 * flows, emit events, drive frame and delay loops, save records, write a TLS alert and build a
 * fetch result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.feed

import account.LoginState
import actions.FrameAction
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.datastore.preferences.protobuf.j1_2
import androidx.lifecycle.e0_2
import bytes.PacketBuilder
import channels.ReceiveQueue
import collectors.LatestValueHandler
import collectors.ValueCollector
import com.dalnobex.ygl.R
import concurrency.CancellableWaiter
import concurrency.Coroutines
import concurrency.Scope
import concurrency.Task
import concurrency.TaskSupport
import crypto.RecordCipher
import emitters.EmitAll
import fetching.FetchResult
import flows.Emitter
import flows.Handler
import geometry.PointValue
import gesture.GestureNode
import holders.StoreHolder
import interaction.EndEvent
import interaction.InteractionSink
import interaction.StartEvent
import io.ktor.utils.io.l0_2
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.x_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import login.AuthModel
import mapping.Mappers
import models.StateModel
import navigation.Destination
import observers.Observer
import outcomes.Outcome
import pages.PageState
import platform.InputScope
import platform.InputService
import platform.LifecycleBinding
import platform.PolicyKey
import platform.ViewCompositions
import platform.WindowInfo
import popup.AnchoredPopup
import popup.FrameCallbacks
import predicates.StatePredicate
import preferences.PreferenceMap
import prefs.StringPreference
import readiness.ReadyTracker
import receivers.EventReceiver
import requests.Message
import requests.Request
import routing.ReadyTransform
import runtime.CompositionHost
import runtime.FrameCallback
import runtime.IntValue
import runtime.MutableValue
import runtime.RuntimeUtils
import screens.ScreenModel
import session.ActiveSession
import settings.Settings
import shared.CancellationHandler
import shared.PreferencesTransform
import shared.StateSource
import snapshot.StateReader
import source.DataOrigin
import source.ImageSource
import text.CursorBlink
import text.TextController
import text.TextHost
import text.TextSelection
import tls.AlertLevels
import tls.AlertTypes
import tls.RecordType
import tls.TlsHandshake
import tls.TlsRecord
import transport.Channels
import transport.HttpResponse
import transport.HttpSource
import units.Conversions
import model.Record
import viewmodel.CombineTransform
import viewmodel.DetailViewModel
import viewmodel.EntryUpdater
import viewmodel.SessionViewModel
import workers.WorkerPool

// Several suspend blocks share this class; dispatchId selects the block to run.
class SuspendTask : SuspendLambda, (Any?, Any?) -> Any? {

    /**
     * Resume point inside the current block. 0 means not yet started, and higher values name the
     * suspension the block is waiting on. Any value a block does not expect raises the 'resume
     * before invoke' error.
     */
    @JvmField
    var label: Int = 0

    /**
     * Set once at construction and carried over by create, so a template and every copy it makes
     * run the same block. Values that no branch names, such as the 29 set by the first
     * constructor, run the final else block.
     */
    @JvmField
    val dispatchId: Int

    /**
     * Mutable slot that serves three uses. It may hold a captured argument, or the value passed to
     * create for blocks that take one. It may also hold local state kept across a suspension, such
     * as the scope in block 4, the handler in block 8 and the preferences copy in block 22.
     * Several blocks set it to null before suspending, which drops the reference while the block
     * waits.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Captured argument fixed at construction and never reassigned, so every copy made by create
     * sees the same object.
     */
    @JvmField
    val secondArg: Any?

    constructor(classifier: TextClassifier?, block: (Any?, Any?) -> Any?, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        // Template for the final else block: a nullable classifier plus a two-argument block to
        // apply to it.
        dispatchId = 29
        firstArg = classifier
        secondArg = block
    }

    /**
     * General form used by blocks whose arguments are all captured when the template is built.
     */
    constructor(firstArg: Any?, secondArg: Any?, completion: Continuation<*>?, dispatchId: Int) : super(2, completion as Continuation<Any?>?) {
        this.dispatchId = dispatchId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Form used by blocks whose first argument arrives later; for most of them create fills
     * firstArg from the value passed to invoke.
     */
    constructor(secondArg: Any?, completion: Continuation<*>?, dispatchId: Int) : super(2, completion as Continuation<Any?>?) {
        this.dispatchId = dispatchId
        this.secondArg = secondArg
    }

    /**
     * Fixed to block 11, so create for block 11 calls back into this constructor without passing
     * an id.
     */
    constructor(block: (Any?, Any?) -> Any?, message: Message, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        dispatchId = 11
        firstArg = block
        secondArg = message
    }

    /**
     * Returns a fresh task with label 0 and the same dispatchId, so one template can be invoked
     * many times without sharing resume state. Blocks 1, 4, 7, 12, 21, 22, 23, 25 and 26 take
     * value as their firstArg. The other blocks copy only their captured arguments and ignore
     * value. The casts re-check each slot's type, so a template built with the wrong argument
     * types fails here with ClassCastException.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (dispatchId) {
            0 -> return SuspendTask(firstArg as StateSource, secondArg as Observer, completion, 0)
            1 -> {
                val task = SuspendTask(secondArg as InputService, completion, 1)
                task.firstArg = value
                return task
            }
            2 -> return SuspendTask(firstArg as CompositionHost, secondArg as View, completion, 2)
            3 -> return SuspendTask(firstArg as StateFlow<*>, secondArg as WindowInfo, completion, 3)
            4 -> {
                val task = SuspendTask(secondArg as AnchoredPopup, completion, 4)
                task.firstArg = value
                return task
            }
            5 -> return SuspendTask(firstArg as GestureNode, secondArg as PointValue, completion, 5)
            6 -> return SuspendTask(firstArg as ScreenModel, secondArg as Destination, completion, 6)
            7 -> {
                val task = SuspendTask(secondArg as List<*>, completion, 7)
                task.firstArg = value
                return task
            }
            // Block 8 copies only the pool. firstArg starts null because the block uses it only to
            // hold the handler across a receive.
            8 -> return SuspendTask(secondArg as WorkerPool, completion, 8)
            9 -> return SuspendTask(firstArg as (Any?, Any?) -> Any?, secondArg as Request, completion, 9)
            10 -> return SuspendTask(firstArg as (Any?, Any?) -> Any?, secondArg as x_2<*>, completion, 10)
            11 -> return SuspendTask(firstArg as (Any?, Any?) -> Any?, secondArg as Message, completion)
            12 -> {
                val task = SuspendTask(secondArg as HttpSource, completion, 12)
                task.firstArg = value
                return task
            }
            13 -> return SuspendTask(firstArg as MutableValue, secondArg as IntValue, completion, 13)
            14 -> return SuspendTask(firstArg as TlsHandshake, secondArg as l0_2, completion, 14)
            15 -> return SuspendTask(firstArg as TextController, secondArg as TextSelection, completion, 15)
            16 -> return SuspendTask(firstArg as Task?, secondArg as CursorBlink, completion, 16)
            17 -> return SuspendTask(firstArg as TextHost, secondArg as e0_2, completion, 17)
            18 -> return SuspendTask(firstArg as ReadyTracker, secondArg as String, completion, 18)
            19 -> return SuspendTask(firstArg as SessionViewModel, secondArg as PageState, completion, 19)
            20 -> return SuspendTask(firstArg as DetailViewModel, secondArg as PageState, completion, 20)
            21 -> {
                val task = SuspendTask(secondArg as StoreHolder, completion, 21)
                task.firstArg = value
                return task
            }
            22 -> {
                val task = SuspendTask(secondArg as PreferencesTransform, completion, 22)
                task.firstArg = value
                return task
            }
            23 -> {
                val task = SuspendTask(secondArg as EntryUpdater, completion, 23)
                task.firstArg = value
                return task
            }
            24 -> return SuspendTask(firstArg as SessionViewModel, secondArg as String, completion, 24)
            25 -> {
                val task = SuspendTask(secondArg as AuthModel, completion, 25)
                task.firstArg = value
                return task
            }
            26 -> {
                val task = SuspendTask(secondArg as StateModel, completion, 26)
                task.firstArg = value
                return task
            }
            27 -> return SuspendTask(firstArg as InteractionSink, secondArg as StartEvent, completion, 27)
            28 -> return SuspendTask(firstArg as InteractionSink, secondArg as EndEvent, completion, 28)
            else -> return SuspendTask(firstArg as TextClassifier?, secondArg as (Any?, Any?) -> Any?, completion)
        }
    }

    /**
     * Runs one block until it finishes or first suspends. p1 is the value handed to create, and p2
     * must be the continuation to resume when the block completes.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The cast fails unless p2 is a Continuation, and the copy made here, not this template,
        // is the instance that runs and later resumes.
        val task = create(p1, p2 as Continuation<*>) as SuspendTask
        return when (dispatchId) {
            // These blocks never complete normally.
            1, 3, 16, 17, 19, 20 -> {
                // Whatever invokeSuspend returns is dropped and COROUTINE_SUSPENDED is reported
                // instead. The caller therefore waits on the continuation rather than reading an
                // immediate return as a result.
                task.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> task.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Most branches follow one pattern. On label 0 the branch rethrows a failure passed in at
     * start, reads its arguments, sets label, and calls a suspending function with this task as
     * continuation. If that call returns COROUTINE_SUSPENDED the task returns it. Later the task
     * is resumed with label already set, so the next entry goes straight to getOrThrow, which is
     * where errors from the suspended call surface.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (dispatchId) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = firstArg as StateSource
                        // Turns reads of the source into a flow and forwards each value to the
                        // observer through the collector; the block returns Unit once collection
                        // finishes.
                        val flow = RuntimeUtils.observe(StateReader(3, source))
                        val observer = secondArg as Observer
                        val collector = ValueCollector(8, observer)
                        // Label must be set before the call, because a suspended collection
                        // resumes this same task, and the resumed entry has to take the label 1
                        // path.
                        label = 1
                        if (callSuspending { flow.collect(collector) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            1 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as InputScope
                        val service = secondArg as InputService
                        firstArg = scope
                        label = 1
                        // The wait is built on the intercepted continuation, so its resumption
                        // goes through the context's dispatcher. This block passes the waiter to
                        // no other object, so it waits until the task is cancelled.
                        val waiter = CancellableWaiter(1, this.intercepted())
                        waiter.initCancellability()
                        val holder = service.sessionHolder
                        val source = holder.source
                        // The source is started and the new session stored in holder.current
                        // before the cancellation handler is registered. The handler, which
                        // receives the scope and service, therefore runs only after the session is
                        // current.
                        source.start()
                        val session = ActiveSession(holder, source)
                        holder.current.set(session)
                        waiter.invokeOnCancellation(CancellationHandler(11, scope, service))
                        if (waiter.getResult() === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only if the wait resumes normally; the block then ends by throwing
                // rather than returning a value.
                throw j1_2(0)
            }

            2 -> {
                val host = firstArg as CompositionHost
                val view = secondArg as View
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    // Label is checked twice: here to reject unknown states and to rethrow a start
                    // failure, and inside the try to choose between starting the wait and
                    // finishing it.
                    0 -> result.getOrThrow()
                    1 -> {}
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // The try spans both the start of the wait and its resumption. Whether the wait
                // ends normally, fails or is cancelled, the view's composition-context tag is
                // cleared.
                try {
                    if (label != 0) {
                        result.getOrThrow()
                    } else {
                        label = 1
                        // Suspends until the host's state flow emits a value the predicate
                        // accepts.
                        val predicate = StatePredicate(2, null, 2) as suspend (Any?) -> Boolean
                        if (callSuspending { host.stateFlow.first(predicate) } === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // The tag is cleared only while it still points to this host, so a different
                    // context set on the view in the meantime is kept.
                    if (ViewCompositions.findContext(view) === host) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                    throw e
                }
                if (ViewCompositions.findContext(view) === host) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }

            3 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = firstArg as StateFlow<*>
                        val info = secondArg as WindowInfo
                        // Collecting a StateFlow does not complete normally, so the statement
                        // after this collection is reached only if the collector ends it some
                        // other way.
                        val collector = ValueCollector(9, info)
                        label = 1
                        if (callSuspending { flow.collect(collector) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                throw j1_2(0)
            }

            4 -> {
                val suspended = COROUTINE_SUSPENDED
                val scope: Scope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = firstArg as Scope
                    }
                    // Resumed after a frame, this branch compares the popup's saved screen
                    // position with the anchor view's current position. getLocationOnScreen writes
                    // into the same array, so the saved position is updated in place for the next
                    // comparison. For example, with (100, 40) saved and the anchor now at (100,
                    // 52), y differs, so updatePosition runs and the array holds (100, 52).
                    1 -> {
                        scope = firstArg as Scope
                        result.getOrThrow()
                        val popup = secondArg as AnchoredPopup
                        val location = popup.screenLocation
                        val x = location[0]
                        val y = location[1]
                        popup.anchorView.getLocationOnScreen(location)
                        if (x != location[0] || y != location[1]) {
                            popup.updatePosition()
                        }
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Loops once per frame while the scope is active. The scope is kept in firstArg so
                // that it survives each suspension.
                while (Coroutines.isActive(scope)) {
                    val callback = FrameCallbacks.idle
                    firstArg = scope
                    label = 1
                    if (context.get(PolicyKey.KEY) != null) {
                        throw ClassCastException()
                    }
                    // When the frame call suspends, the position check runs in the label 1 branch
                    // above after resumption. The inline check below runs only when the frame call
                    // returns at once.
                    if (RuntimeUtils.frameClock(context).withFrame(this, callback) === suspended) {
                        return suspended
                    }
                    val popup = secondArg as AnchoredPopup
                    val location = popup.screenLocation
                    val x = location[0]
                    val y = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    if (x == location[0] && y == location[1]) {
                        continue
                    }
                    popup.updatePosition()
                }
                // Reached once the scope is no longer active.
                return Unit
            }

            5 -> {
                val node = firstArg as GestureNode
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val controller = node.controller
                        val packed = (secondArg as PointValue).packedValue
                        // The packed point is converted to an offset and projected by the
                        // controller state. The projection is packed, converted back to an offset,
                        // and used as the scroll target.
                        val target = Conversions.toPacked(controller.state.project(Conversions.toOffset(packed)))
                        val current = node.controller
                        label = 1
                        if (current.state.scrollTo(Conversions.toOffset(target), true, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            6 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val navigation = (firstArg as ScreenModel).navigation
                        val destination = secondArg as Destination
                        label = 1
                        // Sends the destination through the model's navigation; the block ends
                        // with Unit once send returns or is resumed.
                        if (navigation.send(destination, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            7 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val emitter = firstArg as Emitter
                        val list = secondArg as List<*>
                        label = 1
                        // Emits the list's elements into the emitter that was passed in at invoke
                        // time.
                        if (EmitAll.emitAll(list, emitter, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Worker loop over a shared pool. It receives values from the pool's channel, passes
            // each to the pool's handler, and decrements the shared remaining counter after each
            // one. The worker that brings the counter to zero returns Unit.
            8 -> {
                val pool = secondArg as WorkerPool
                val remaining = pool.remaining as AtomicInteger
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Starting requires at least one item remaining; check throws
                        // IllegalStateException otherwise.
                        check(remaining.get() > 0)
                    }
                    // Resumed with a received value. firstArg held the handler across the receive
                    // and is cleared before the handler runs.
                    1 -> {
                        val handler = firstArg as Handler
                        val value = result.getOrThrow()
                        firstArg = null
                        label = 2
                        if (handler.invoke(value, this) === suspended) {
                            return suspended
                        }
                        // Example with remaining at 3 and one worker: the three handled values
                        // take the counter to 2, 1 and 0, and the third returns Unit.
                        if (remaining.decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    2 -> {
                        result.getOrThrow()
                        if (remaining.decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    // Throws if the pool's scope has been cancelled, which ends the worker between
                    // items.
                    Coroutines.ensureActive((pool.scope as Scope).coroutineContext)
                    val handler = pool.handler as Handler
                    val channel = pool.channel as ReceiveQueue
                    firstArg = handler
                    label = 1
                    // Label 1 is set first so that a suspended receive resumes into the branch
                    // that runs the handler.
                    val value = channel.receive(this)
                    if (value === suspended) {
                        // Break falls through to the final return of COROUTINE_SUSPENDED, which
                        // hands control back until this task is resumed.
                        break
                    }
                    firstArg = null
                    label = 2
                    if (handler.invoke(value, this) === suspended) {
                        break
                    }
                    if (remaining.decrementAndGet() == 0) {
                        return Unit
                    }
                }
                return suspended
            }

            9 -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = firstArg as (Any?, Any?) -> Any?
                        val request = secondArg as Request
                        label = 1
                        // Calls the captured block with the request and this task as continuation.
                        // Whatever it returns, COROUTINE_SUSPENDED included, is passed back
                        // unchanged, and on resumption label 1 returns the resumed value.
                        value = block.invoke(request, this)
                    }
                    1 -> value = result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return value
            }

            10 -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = firstArg as (Any?, Any?) -> Any?
                        val element = (secondArg as x_2<*>).a
                        label = 1
                        // Same delegation as block 9, but the argument is the a value read from
                        // the wrapper.
                        value = block.invoke(element, this)
                    }
                    1 -> value = result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return value
            }

            11 -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = firstArg as (Any?, Any?) -> Any?
                        val message = secondArg as Message
                        label = 1
                        // Same delegation as block 9, with the message as the argument.
                        value = block.invoke(message, this)
                    }
                    1 -> value = result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return value
            }

            12 -> {
                val source = secondArg as HttpSource
                val response = firstArg as HttpResponse
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A response without a body fails here with IllegalStateException before
                        // any read.
                        val body = response.body ?: throw IllegalStateException("body == null")
                        // The response stays in firstArg so it is still at hand to build the
                        // result after a suspended read resumes.
                        firstArg = response
                        label = 1
                        val read = HttpSource.readBody(source, body, this)
                        if (read === COROUTINE_SUSPENDED) {
                            return read
                        }
                        value = read
                    }
                    1 -> value = result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                val imageSource = value as ImageSource
                // The MIME type is derived from the source's address and the response's meta type,
                // and every result from this block is marked as coming from the network.
                val mimeType = HttpSource.mimeTypeOf(source.address, response.meta.type())
                val origin = DataOrigin.NETWORK
                return FetchResult(imageSource, mimeType, origin)
            }

            13 -> {
                val counter = secondArg as IntValue
                val flag = firstArg as MutableValue
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // If the flag is already false, the countdown does not start and the block
                        // returns at once.
                        if (!(flag.value as Boolean)) {
                            return Unit
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        // Each resumption after a one-second delay lowers the counter by one.
                        counter.setInt(counter.getInt() - 1)
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Example with the counter at 3 and the flag true: three one-second delays take it
                // to 2, 1 and 0, then the flag is set false and the block returns. A counter
                // already at 0 or below clears the flag at once without waiting.
                while (true) {
                    if (counter.getInt() <= 0) {
                        flag.value = false
                        break
                    }
                    label = 1
                    if (Coroutines.delay(1000L, this) === suspended) {
                        return suspended
                    }
                    counter.setInt(counter.getInt() - 1)
                }
                return Unit
            }

            14 -> {
                val channel = secondArg as l0_2
                val handshake = firstArg as TlsHandshake
                val job = handshake.job
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> result.getOrThrow()
                    // Labels 1 and 2 skip this check. Their results are unwrapped inside the try,
                    // so a failed write is still followed by completing the job.
                    1, 2 -> {}
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // The try makes sure handshake.job is completed whether the write and the
                // following channel call succeed or throw; a thrown exception is rethrown after
                // completion.
                try {
                    when (label) {
                        0 -> {
                            // Builds an alert record whose payload is the two bytes written below.
                            val type = RecordType.Alert
                            val packet = PacketBuilder()
                            val level = AlertLevels.level
                            packet.writeByte(1)
                            val alert = AlertTypes.type
                            packet.writeByte(0)
                            val record = TlsRecord(type, packet)
                            // When the handshake has its cipher turned on, the record is encrypted
                            // with it before writing; otherwise it is written as is.
                            val outgoing = if (handshake.useCipher) (handshake.cipher.value as RecordCipher).encrypt(record) else record
                            label = 1
                            // Writes the record and then calls c on the channel. Labels 1 and 2
                            // let a resume after either call continue with the step that follows
                            // it.
                            if (Channels.writeRecord(channel, outgoing, this) === suspended) {
                                return suspended
                            }
                            label = 2
                            if (channel.c(this) === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            result.getOrThrow()
                            label = 2
                            if (channel.c(this) === suspended) {
                                return suspended
                            }
                        }
                        else -> result.getOrThrow()
                    }
                } catch (e: Throwable) {
                    (job as TaskSupport).complete()
                    throw e
                }
                (job as TaskSupport).complete()
                return Unit
            }

            15 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val action = FrameAction(29)
                        label = 1
                        // Waits for one frame, running a frame action, before reading the
                        // controller's events.
                        if (RuntimeUtils.frameClock(context).withFrame(this, FrameCallback(action, 0)) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        throw j1_2(0)
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // If the controller has no events flow the block returns Unit. Otherwise the
                // events are collected into a collector bound to the selection, and the block ends
                // by throwing if that collection returns.
                val events = (firstArg as TextController).getEvents() ?: return Unit
                val selection = secondArg as TextSelection
                val collector = ValueCollector(13, selection)
                label = 2
                if (callSuspending { events.collect(collector) } === suspended) {
                    return suspended
                }
                throw j1_2(0)
            }

            16 -> {
                val blink = secondArg as CursorBlink
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A previous blink task, if one is given, is cancelled and joined before
                        // this task writes cursorAlpha, so the previous loop has stopped first.
                        val previous = firstArg as Task?
                        if (previous != null) {
                            label = 1
                            if (Coroutines.cancelAndJoin(previous, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    2, 3, 4 -> {}
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    when (label) {
                        0, 1 -> {
                            // The cursor is shown at full alpha first. Without animation it stays
                            // shown and the task waits until it is cancelled.
                            blink.cursorAlpha.set(1.0f)
                            if (!blink.animate) {
                                label = 2
                                Coroutines.awaitCancellation(this)
                                return suspended
                            }
                            label = 3
                            if (Coroutines.delay(500L, this) === suspended) {
                                return suspended
                            }
                        }
                        2 -> {
                            result.getOrThrow()
                            throw j1_2(0)
                        }
                        3 -> result.getOrThrow()
                        else -> {
                            result.getOrThrow()
                            blink.cursorAlpha.set(1.0f)
                            label = 3
                            if (Coroutines.delay(500L, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    // Blink cycle of alpha 0 for 500 ms, then alpha 1 for 500 ms, repeated until
                    // cancellation. Label 4 resumes after the hidden half and label 3 after the
                    // shown half.
                    do {
                        blink.cursorAlpha.set(0.0f)
                        label = 4
                        if (Coroutines.delay(500L, this) === suspended) {
                            return suspended
                        }
                        blink.cursorAlpha.set(1.0f)
                        label = 3
                    } while (Coroutines.delay(500L, this) !== suspended)
                    return suspended
                } catch (e: Throwable) {
                    // Any exit by exception, cancellation included, leaves the cursor hidden at
                    // alpha 0 before rethrowing.
                    blink.cursorAlpha.set(0.0f)
                    throw e
                }
            }

            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                    throw j1_2(0)
                }
                result.getOrThrow()
                val host = firstArg as TextHost
                val lifecycle = secondArg as e0_2
                label = 1
                // Binds the host to the lifecycle with this task as continuation and always
                // reports suspension. A later resume with label 1 ends the block by throwing
                // rather than returning.
                LifecycleBinding.bind(host, lifecycle, this)
                return COROUTINE_SUSPENDED
            }

            18 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val events = (firstArg as ReadyTracker).refreshEvents
                        val key = secondArg as String
                        // For example, a key of "home" emits "refreshReadyState:home" into the
                        // tracker's refresh events.
                        val message = "refreshReadyState:$key"
                        label = 1
                        if (callSuspending { events.emit(message) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            19 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val events = (firstArg as SessionViewModel).events
                        val page = secondArg as PageState
                        // Collects the session model's events into a receiver bound to the page.
                        // If the collection returns, the block ends by throwing.
                        val receiver = EventReceiver(page, 10)
                        label = 1
                        if (callSuspending { events.collect(receiver) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                throw j1_2(0)
            }

            20 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val events = (firstArg as DetailViewModel).events
                        val page = secondArg as PageState
                        // Detail-model counterpart of block 19, collecting that model's events
                        // into a receiver for the page.
                        val receiver = EventReceiver(page, 11)
                        label = 1
                        if (callSuspending { events.collect(receiver) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                throw j1_2(0)
            }

            21 -> {
                val outcome = firstArg as Outcome
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Only an outcome that carries a record leads to a save; null data ends
                        // the block with Unit.
                        val record = outcome.getData() as Record?
                        if (record != null) {
                            // The record's content is mapped to an entry and saved in the holder's
                            // store, and firstArg is cleared before the save suspends.
                            val store = (secondArg as StoreHolder).store as EntryStore
                            val entry = Mappers.toEntry(record.getContent())
                            firstArg = null
                            label = 1
                            if (store.save(entry, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            22 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Copies the current preferences into a new LinkedHashMap, so the
                        // transform works on a separate map while the input keeps its entries. The
                        // copy keeps the source map's iteration order.
                        val map = Collections.unmodifiableMap((firstArg as PreferenceMap).preferencesMap)
                        val mutableMap = LinkedHashMap(map)
                        val preferences = PreferenceMap(mutableMap, false)
                        val transform = secondArg as PreferencesTransform
                        // The copy is kept in firstArg so it can still be returned after a
                        // suspended transform resumes.
                        firstArg = preferences
                        label = 1
                        if (transform.invoke(preferences, this) === suspended) {
                            return suspended
                        }
                        // The block's result is the transformed copy, not the input map.
                        return preferences
                    }
                    1 -> {
                        val preferences = firstArg as PreferenceMap
                        result.getOrThrow()
                        return preferences
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }

            23 -> {
                // Uses the same save path as block 21, but the record arrives directly as the
                // invoke argument, and a null record means nothing is saved.
                val record = firstArg as Record?
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        if (record != null) {
                            val store = (secondArg as EntryUpdater).store
                            val entry = Mappers.toEntry(record.getContent())
                            firstArg = null
                            label = 1
                            if (store.save(entry, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            24 -> {
                val model = firstArg as SessionViewModel
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Combines the model's two sources and drops null combinations. For each
                        // new value it runs the ready transform with the key, cancelling the
                        // previous run.
                        val flow = model.firstSource
                            .combine(model.secondSource, CombineTransform(3, null, 2) as suspend (Any?, Any?) -> Any?)
                            .filterNotNull()
                        val key = secondArg as String
                        val readyFlow = flow.transformLatest(ReadyTransform(null, model, key, 3) as suspend FlowCollector<Any?>.(Any) -> Unit)
                        label = 1
                        // The block ends with the first value the transformed flow emits. If that
                        // flow completes without emitting, first throws NoSuchElementException.
                        if (callSuspending { readyFlow.first() } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            25 -> {
                val model = secondArg as AuthModel
                val state = firstArg as LoginState?
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val navigator = model.navigator
                        val destination = Destination.Login
                        // The state is kept in firstArg across navigation so its value is still
                        // available once navigation resumes.
                        firstArg = state
                        label = 1
                        if (navigator.navigate(destination, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // A null state, or a state with a null value, stores an empty string.
                val value = state?.value ?: ""
                firstArg = null
                label = 2
                val settings = Settings.INSTANCE
                // Writes the value through the StringPreference read from the settings' delegated
                // property at index 1. Label 2 lets a suspended write finish with Unit.
                val written = (Settings.delegate.read(Settings.properties[1], settings) as StringPreference).write(value, this)
                if (written === suspended) {
                    return suspended
                }
                return Unit
            }

            26 -> {
                val scope = firstArg as Scope
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val model = secondArg as StateModel
                        val state = model.state
                        // Collects the model's state and hands each value to a handler built with
                        // the scope and model. collectLatest cancels the handler's work on a value
                        // when a newer value arrives.
                        val handler = LatestValueHandler(scope, model, null, 4) as suspend (Any?) -> Unit
                        // firstArg is cleared before suspending because the handler already holds
                        // the scope.
                        firstArg = null
                        label = 1
                        if (callSuspending { state.collectLatest(handler) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            27 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = firstArg as InteractionSink
                        val event = secondArg as StartEvent
                        label = 1
                        // Emits the start event into the sink and returns Unit once the emit
                        // completes.
                        if (sink.emit(event, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            28 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = firstArg as InteractionSink
                        val event = secondArg as EndEvent
                        label = 1
                        // End-event counterpart of block 27.
                        if (sink.emit(event, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            else -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val classifier = firstArg as TextClassifier?
                        if (classifier != null) {
                            val block = secondArg as (Any?, Any?) -> Any?
                            label = 1
                            value = block.invoke(classifier, this)
                        } else {
                            value = null
                        }
                    }
                    1 -> value = result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return value
            }
        }
    }

    // Starts a library suspend call with this task as its continuation; returns COROUTINE_SUSPENDED or the call's value.
    private fun <T> callSuspending(block: suspend () -> T): Any? = block.startCoroutineUninterceptedOrReturn(this)
}
