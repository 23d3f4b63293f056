// SuspendLambda is internal to the standard library, so its visibility check is suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import android.util.Log
import android.widget.Magnifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.lifecycle.viewModelScope
import app.collection.InteractionList
import app.concurrent.CoroutineHelpers
import app.data.LaunchTask
import app.data.MappedFlow
import app.announcement.flow.SettingsApi
import app.viewmodel.DispatchingCollector
import app.event.EventBus
import app.flow.ReceiveTask
import app.frame.FrameCallback
import app.frame.FrameClocks
import app.image.ImageTask
import app.interaction.InteractionStateCollector
import app.interaction.WatcherHolder
import app.io.util.Buffers
import app.item.ItemHolder
import app.item.ItemInfo
import app.lazy.ItemFactory
import app.announcement.flow.ListApiRepository
import app.login.LoginViewModel
import app.main.MainViewModel
import app.media.ChannelOwner
import app.channel.SignalChannel
import app.model.StsCredentials
import app.storage.OssClientProvider
import app.oss.token.OssTokenHolder
import app.pointer.PointerHolder
import app.press.AnimHolder
import app.press.PressHolder
import app.reader.ReaderHolder
import app.select.FlowHolder
import app.select.FrameHolder
import app.select.SelectionHolder
import app.datastore.LoginStore
import app.datastore.SystemConfigStore
import app.sync.task.SyncTask
import app.ui.AnimState
import app.ui.Animations
import app.ui.Easings
import app.ui.TweenConfig
import app.ui.UiAction
import app.ui.WindowHolder
import app.util.Frames
import app.worker.ChannelHolder
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import java.io.EOFException
import java.util.concurrent.ThreadPoolExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Suspend block shared by several call sites. [kind] selects the body that runs; [label] is the
 * resume point, except for kinds 2, 4 and 8 where it carries an integer argument instead.
 */
class CoroutineTask : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Selects the body that invokeSuspend runs. It is fixed at construction, and create copies it
     * into each fresh instance, so a task never switches bodies between resumes. Kinds 0 to 23 are
     * listed explicitly in create; create turns any other kind into 24, which reaches the else
     * branch of invokeSuspend.
     */
    @JvmField
    val kind: Int

    /**
     * The single argument of the chosen body. Each branch casts it to the type it needs, so
     * passing the wrong type for a kind fails with ClassCastException when that body first runs,
     * not at construction. For kind 22 it is a function that takes this task as its continuation.
     */
    @JvmField
    val fupo: Any?

    @JvmField
    var label: Int

    /**
     * Used by create for kinds 2, 4 and 8, where label carries an integer argument that must reach
     * the copy unchanged. The 2 given to super is the arity matching Function2.
     */
    constructor(fupo: Any?, label: Int, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.fupo = fupo
        this.label = label
    }

    /**
     * Used for the state-machine kinds: label starts at 0, the entry state that every checking
     * body expects on its first step.
     */
    constructor(fupo: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.fupo = fupo
        this.label = 0
    }

    /**
     * Wraps an arbitrary block as kind 22, and always starts at state 0.
     */
    constructor(completion: Continuation<Any?>?, block: Function1<*, *>) : super(2, completion) {
        this.kind = 22
        this.fupo = block
        this.label = 0
    }

    /**
     * Returns a new instance on every call, so a shared task's own label is never advanced by a
     * run and the task can be invoked again. value is ignored because no body reads a parameter.
     * Example: a kind-4 task built with label 7 gives a copy with label 7, while a kind-5 task
     * gives a copy with label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            // label is kept here because for these kinds it is the index or byte count, not a
            // resume state.
            2, 4, 8 -> CoroutineTask(fupo, label, continuation, kind)
            22 -> CoroutineTask(continuation, fupo as Function1<*, *>)
            0, 1, 3, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23 ->
                CoroutineTask(fupo, continuation, kind)
            else -> CoroutineTask(fupo, continuation, 24)
        }
    }

    /**
     * Runs the first step of a fresh copy with a successful Unit result, which passes the
     * result.getOrThrow check at state 0. Kinds 2, 4 and 8 have no suspension points, so their
     * value is replaced with Unit.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        val task = create(p1, p2) as CoroutineTask
        return when (kind) {
            2, 4, 8 -> {
                task.invokeSuspend(Result.success(Unit))
                Unit
            }
            // These bodies never complete normally.
            15, 21 -> {
                task.invokeSuspend(Result.success(Unit))
                // The copy's first-step value is discarded and the caller always receives
                // COROUTINE_SUSPENDED.
                COROUTINE_SUSPENDED
            }
            else -> task.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Each branch is a hand-driven state machine. Before a suspending call it stores the next
     * state in label and returns COROUTINE_SUSPENDED if the callee suspended. On resume it
     * re-enters with label at that state and the callee's outcome in result, and getOrThrow
     * rethrows a callee failure at that point. A label a branch does not handle throws
     * IllegalStateException.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 collects the node's interaction flow into an InteractionCollector built
                // with a new v_2 object and the node. The body finishes only when that collection
                // returns.
                val node = fupo as IndicationNode
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val ref = kotlin.jvm.internal.v_2()
                        val interactions = node.interactionSource.interactions()
                        val collector = InteractionCollector(0, ref, node)
                        // label is set before the call because the callee may resume this
                        // continuation. Setting it afterwards would send the resume back to state
                        // 0 and start a second collection.
                        label = 1
                        if ((suspend { interactions.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 1 takes the first value of a MappedFlow over the stored config preference and
            // the api. The value, or COROUTINE_SUSPENDED, is returned as this step's result. On
            // resume, state 1 returns the delivered value.
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val api = fupo as SettingsApi
                        val source = SystemConfigStore.configPreference.asFlow()
                        val mapped = MappedFlow(source, api, 0)
                        label = 1
                        (suspend { mapped.first() }).startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Kind 2 does not suspend. label is the index handed to scrollToIndex.
            2 -> {
                result.getOrThrow()
                (fupo as ListApiRepository).scrollToIndex(label)
                Unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val provider = fupo as OssClientProvider
                        label = 1
                        if ((suspend { provider.getClient() }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 4 moves the list position to index label with offset 0 without suspending.
            // Example: at index 3 with offset 0 and label 3, the prefetch reset is skipped. At
            // index 3 with offset 12, or at index 5, the reset runs before update.
            4 -> {
                result.getOrThrow()
                val factory = fupo as ItemFactory
                val index = label
                val position = factory.scrollPosition
                if (position.indexState.intValue() != index || position.offsetState.intValue() != 0) {
                    val prefetch = factory.prefetchState
                    prefetch.d()
                    prefetch.b = null
                }
                position.update(index, 0)
                position.lastKnownKey = null
                // With no remeasure handle, nothing is scheduled and the position change still
                // stands.
                factory.remeasureHandle?.remeasure()
                Unit
            }
            // Kind 5 fetches credentials through holder.ossApi, passes them to holder.onToken, and
            // returns an OSSFederationToken built from the same four fields. A failure from
            // getOssToken is rethrown before onToken runs, so onToken only ever sees a successful
            // result.
            5 -> {
                val holder = fupo as OssTokenHolder
                val value: Any? = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val api = holder.ossApi
                        label = 1
                        val token = (suspend { api.getOssToken() }).startCoroutineUninterceptedOrReturn(this)
                        if (token === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        token
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // value comes either from the direct return of getOssToken or from the resume at
                // state 1; anything other than StsCredentials throws here.
                val credentials = value as StsCredentials
                holder.onToken.invoke(credentials)
                OSSFederationToken(credentials.accessKeyId, credentials.accessKeySecret, credentials.securityToken, credentials.expiration)
            }
            // Kind 6 animates the item's animation state to 0 using springSpec(1, 0.5f), and ends
            // when that animation returns.
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = (fupo as ItemInfo).animationState as AnimState
                        val spec = Animations.springSpec(1, 0.5f)
                        label = 1
                        if ((suspend { Animations.animateTo(state, 0.0f, spec, true, null) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 7 calls d(1, this) on the fupo channel and returns that call's value as this
            // step's result. On resume, state 1 returns the delivered value.
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val channel = fupo as io.ktor.utils.io.t_2
                        label = 1
                        channel.d(1, this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Kind 8: label is a byte count. Reads repeat until the buffer holds at least label
            // bytes or a read reports the end. Example: with label 100 and 40 bytes buffered, a
            // read of 50 gives 90, and a read of 30 gives 120. The loop stops with read at 30, so
            // the source stays open.
            8 -> {
                val reader = fupo as ReaderHolder
                val source = reader.source
                val buffer = reader.buffer
                result.getOrThrow()
                var read = 0L
                while (Buffers.sizeOf(buffer) < label && read >= 0L) {
                    // Reset before each read so that an EOFException leaves -1 and ends the loop
                    // the same way a -1 return does.
                    read = -1L
                    try {
                        read = source.readAtMostTo(buffer, Long.MAX_VALUE)
                    } catch (e: EOFException) {
                        // End of input counts as a read of -1.
                    }
                }
                // Only an exhausted source is closed. The close happens before closeSignal fires,
                // so anything woken by the signal finds the source already closed. A buffer that
                // was already large enough on entry never reaches this with -1, because read stays
                // 0.
                if (read == -1L) {
                    source.close()
                    reader.closeSignal.signal()
                    reader.closedToken = io.ktor.utils.io.t0_2(null)
                }
                Unit
            }
            // Kind 9 runs the holder's pointer input handler with holder as its receiver. The call
            // jumps straight to state 2, and states 1 and 2 are handled alike.
            9 -> {
                val holder = fupo as PointerHolder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val handler: PointerInputEventHandler = holder.handler
                        label = 2
                        if ((suspend { with(handler) { holder.invoke() } }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 10 runs LaunchTask(holder, null, 5) through CoroutineHelpers.runScoped and
            // finishes when that call returns.
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = fupo as ItemHolder
                        label = 1
                        if ((suspend { CoroutineHelpers.runScoped(LaunchTask(holder, null, 5)) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 11 collects the holder's interactions into an InteractionCollector that shares
            // a new InteractionList.
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = fupo as WatcherHolder
                        label = 1
                        // A new list for every run, so a repeated invocation starts with no
                        // interactions carried over.
                        val interactions = InteractionList()
                        val flow = holder.interactionSource.interactions()
                        val collector = InteractionCollector(8, interactions, holder)
                        if ((suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 12 awaits task.execute and returns Unit, discarding the value execute produces.
            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val task = fupo as ImageTask
                        label = 1
                        if ((suspend { task.execute() }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 13 snaps the animatable to 1, waits 800 ms, then runs a tween to 0. States: 0
            // snaps, 1 waits after a suspended snap, 2 falls through to the tween after a
            // suspended delay, and 3 ends after a suspended tween.
            13 -> {
                val animatable = (fupo as AnimHolder).animatable
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        if ((suspend { animatable.snapTo(1.0f) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        // Reached only when snapTo finished without suspending, so the delay
                        // starts within the same step.
                        label = 2
                        if ((suspend { delay(800L) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        label = 2
                        if ((suspend { delay(800L) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    2 -> result.getOrThrow()
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached from state 0 or 1 when the delay did not suspend, or from state 2 on
                // resume. Either way the tween always follows the 800 ms delay.
                val tween = TweenConfig(300, Easings.DEFAULT, 2)
                label = 3
                if ((suspend { animatable.animateTo(0.0f, tween) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                Unit
            }
            // Kind 14 sends "onPress" through the controller's bridge and finishes when dispatch
            // returns.
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val controller = (fupo as PressHolder).controller
                        label = 1
                        if ((suspend { controller.bridge.dispatch("onPress") }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 15 collects EventBus.events into a DispatchingCollector bound to the entry, so
            // each event goes through that collector.
            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val events = EventBus.events
                        val collector = DispatchingCollector(11, fupo as app.layout.ComponentEntry)
                        label = 1
                        if ((suspend { events.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only if collection returns or resumes successfully, so this body has no
                // normal result.
                throw androidx.datastore.preferences.protobuf.j1_2(0)
            }
            // Kind 16 runs WindowHolder.runUpdates for the holder and finishes when it returns.
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = fupo as WindowHolder
                        label = 1
                        if ((suspend { WindowHolder.runUpdates(holder) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 17 writes false to LoginStore.flagPreference.
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The cast only checks the type; the view model itself is not used.
                        fupo as LoginViewModel
                        label = 1
                        if ((suspend { LoginStore.flagPreference.update(false) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 18 reads the first value of syncedFlow and starts a sync only when it is false.
            // Any Exception raised while reading, casting or starting is logged and swallowed.
            // Because of that, the blocking SyncTask and the config launch below run on every path
            // that gets past the label check.
            18 -> {
                val viewModel = fupo as MainViewModel
                val syncManager = viewModel.syncManager
                // Checked before anything else, so an invalid state throws outside the try and is
                // not logged as a sync failure.
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val resumed = label == 1
                if (!resumed) {
                    // On first entry the incoming result is checked outside the try, so a failure
                    // there propagates. On resume it is checked inside the try, so a failure from
                    // flow.first is caught and logged.
                    result.getOrThrow()
                }
                try {
                    val synced: Any? = if (resumed) {
                        result.getOrThrow()
                    } else {
                        val flow = syncManager.syncedFlow
                        label = 1
                        val first = (suspend { flow.first() }).startCoroutineUninterceptedOrReturn(this)
                        if (first === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        first
                    }
                    // A non-Boolean value throws ClassCastException, which is caught like any
                    // other Exception. true means no sync is started.
                    if (!(synced as Boolean)) {
                        syncManager.startSync()
                    }
                } catch (e: Exception) {
                    Log.d("MainViewModel", "onCreate: syncManager\u6355\u83b7\u5f02\u5e38")
                    e.printStackTrace()
                }
                val configRepository = viewModel.configRepository
                val scope = viewModel.viewModelScope
                // The config task is launched in viewModelScope only after runBlockingTask
                // returns, whether or not a sync was started.
                CoroutineHelpers.runBlockingTask(SyncTask(2, null, 2))
                scope.launch(block = LaunchTask(configRepository, scope, null, 0))
                Unit
            }
            // Kind 19 collects the holder's interactions into an InteractionStateCollector. It is
            // given three new v_2 objects, the holder and 1.
            19 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = fupo as FlowHolder
                        val firstRef = kotlin.jvm.internal.v_2()
                        val secondRef = kotlin.jvm.internal.v_2()
                        val thirdRef = kotlin.jvm.internal.v_2()
                        val flow = holder.interactionSource.interactions()
                        val collector = InteractionStateCollector(firstRef, secondRef, thirdRef, holder, 1)
                        label = 1
                        if ((suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 20 awaits Frames.awaitFrame(holder, null) and returns Unit.
            20 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val holder = fupo as FrameHolder
                        label = 1
                        if ((suspend { Frames.awaitFrame(holder, null) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 21 alternates between waiting for a frame and waiting for an update. State 1
            // resumes after receive and enters the loop. State 2 resumes after a frame, updates
            // the magnifier, then waits for the next update before entering the loop.
            21 -> {
                val holder = fupo as SelectionHolder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val updates = holder.updates
                        if (updates != null) {
                            label = 1
                            if ((suspend { updates.receive() }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        // let skips the update when the handle was cleared while waiting.
                        holder.magnifierHandle?.let { (it.magnifier as Magnifier).update() }
                        val updates = holder.updates
                        if (updates != null) {
                            label = 1
                            if ((suspend { updates.receive() }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Refresh the magnifier after every frame and every update signal; leaves only by suspending.
                while (true) {
                    if (holder.magnifierHandle != null) {
                        val action = UiAction(29)
                        label = 2
                        // label 2 is set first so that a resume after the frame enters state 2,
                        // which performs the same magnifier update that the inline path does right
                        // below.
                        if (FrameClocks.forContext(context).withFrame(this, FrameCallback(action, 0)) === COROUTINE_SUSPENDED) {
                            break
                        }
                        holder.magnifierHandle?.let { (it.magnifier as Magnifier).update() }
                    }
                    val updates = holder.updates
                    if (updates != null) {
                        label = 1
                        if ((suspend { updates.receive() }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                // Reached only by a break after a call suspended, so it reports that pending
                // suspension.
                COROUTINE_SUSPENDED
            }
            // Kind 22 invokes the wrapped block with this task as its continuation.
            22 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = fupo as Function1<Continuation<Any?>, Any?>
                        label = 1
                        // A value the block returns without suspending is discarded; the body
                        // returns Unit either way.
                        if (block.invoke(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Kind 23 waits for the holder's Job to finish, then stops every worker and shuts down
            // its executor. The same cleanup runs, and the error is rethrown, when the join, the
            // resumed result, or a missing Job throws.
            23 -> {
                val holder = fupo as ChannelHolder
                val workers = holder.workers
                val resumed = when (label) {
                    0 -> {
                        result.getOrThrow()
                        false
                    }
                    // The resumed result is checked inside the try below, so a failed or cancelled
                    // join still triggers the cleanup.
                    1 -> true
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (resumed) {
                        result.getOrThrow()
                    } else {
                        // A context without a Job throws NullPointerException here, inside the
                        // try, so cleanup still runs.
                        val job = holder.coroutineContext[Job]!!
                        label = 1
                        if ((suspend { job.join() }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    // ThreadPoolExecutor.shutdown stops new submissions but lets tasks already
                    // queued run. Each executor is reached through get and must be a
                    // ThreadPoolExecutor.
                    for ((_, entry) in workers) {
                        entry.worker.stop()
                        (entry.executor.get() as ThreadPoolExecutor).shutdown()
                    }
                    throw e
                }
                for ((_, entry) in workers) {
                    entry.worker.stop()
                    (entry.executor.get() as ThreadPoolExecutor).shutdown()
                }
                Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Receives through ReceiveTask(channel, null, 6) inside
                        // CoroutineHelpers.runScoped. That call's value is returned as this step's
                        // result, and on resume state 1 returns the delivered value.
                        val channel = (fupo as ChannelOwner).channel as SignalChannel
                        label = 1
                        (suspend { CoroutineHelpers.runScoped(ReceiveTask(channel, null, 6)) }).startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
