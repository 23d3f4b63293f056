/*
 * Collects flow values with behaviour chosen by kind. The kinds cover: replacing the job of the
 * previous value, mirroring chat source progress, running folds with or without a seeded
 * accumulator, emitting a user sync result, recomputing a boolean state, and reacting to chat
 * events. The three-argument constructor selects the unseeded fold. The casts of state, target and
 * collector depend on kind, so each construction must pass matching types.
 */
package app.snap

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.bus.EventBus
import app.chat.ChatEvents
import app.chat.event.ChatEvent
import app.chat.event.EventAdded
import app.chat.event.EventNone
import app.chat.event.EventPair
import app.chat.event.EventRemoved
import app.common.Database
import app.coroutine.CoroutineBlock
import app.data.UserSyncRequest
import app.event.ChatSource
import app.motion.UserProfile
import app.navigation.ChatScreenActions
import app.paging.UnsetValue
import app.screen.ChatViewModel
import app.user.ChatUser
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SwitchingCollector(
    val state: Any?,
    val target: Any?,
    val collector: Any?,
    val kind: Int) : FlowCollector<Any?> {

    constructor(
        state: Ref.ObjectRef<Any?>,
        target: Function3<*, *, *, *>,
        collector: FlowCollector<*>)
            : this(state, target, collector, 2)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The job started for the previous value is cancelled and awaited before the next one starts.
                ((state as Ref.ObjectRef<*>).element as Job?)?.run {
                    cancel(LatestCancellationException())

                    this.join()
                }

                val ref = state as Ref.ObjectRef<Any?>
                val coroutineScope = this.target as CoroutineScope
                // An undispatched launch runs the new block on the caller's thread until its first
                // suspension. The job is stored so the next value can cancel it.
                ref.element = coroutineScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CoroutineBlock(this.collector as Function2<*, *, *>, value, coroutineScope, null, 5))
            }
            1 -> {
                value as ChatSource
                // Progress is reflected only when the list holds more than one item; a list with
                // one item or none leaves both states untouched.
                if ((state as MutableState<List<*>>).value.size > 1) {
                    (target as MutableState<Boolean>).value = true
                    (collector as MutableFloatState).floatValue = value.progress
                }
            }
            2 -> {
                (state as Ref.ObjectRef<Any?>).let { ref ->
                    // The first value is kept as is, later ones are folded into the accumulator.
                    ref.element = if (ref.element !== UnsetValue) {
                        (this.target as suspend (Any?, Any?) -> Any?).invoke(ref.element, value)
                    } else {
                        value
                    }

                    (collector as FlowCollector<Any?>).emit(ref.element)
                }
            }
            // This fold applies to every value, so the holder must already contain a seed. For
            // example, with a summing function and seed 0, values 1 and 2 emit 1 and then 3.
            3 -> {
                (state as Ref.ObjectRef<Any?>).let {
                    it.element =
                        (target as suspend (Any?, Any?) -> Any?).invoke(it.element, value)
                    (collector as FlowCollector<Any?>).emit(it.element)
                }
            }
            // Each emission triggers a sync call and emits its result; the received value itself
            // is not used.
            4 -> {
                (state as FlowCollector<Any?>).emit(UserSyncRequest.execute(target as Database, collector as Function1<Any?, Any?>, true, false))
            }
            5 -> {
                (this.state as MutableState<Boolean>).value = if (value as Boolean) {
                    ((collector as MutableState<*>).value as Function2<Any?, Any?, Any?>).invoke((target as UserProfile).stateHolder.currentState(), target.targetState.value) as Boolean
                } else {
                    false
                }
            }
            else -> {
                // Added and removed events both pass their payload to EventBus.sharedInstance.
                // EventNone emits an unread/user pair only when both are known, and then closes
                // the chat screen in either case.
                when (value as ChatEvent) {
                    is EventAdded -> EventBus.sharedInstance(value.payload)
                    is EventRemoved -> EventBus.sharedInstance(value.payload)
                    EventNone -> {
                        (target as State<Int?>).value.let { unread ->
                            (collector as State<ChatUser?>).value.let { user ->
                                if (unread != null && user != null) {
                                    ChatEvents.events.tryEmit(EventPair(unread, user.id))
                                }

                                ChatScreenActions.close(this.state as ChatViewModel)
                            }
                        }
                    }
                }
            }
        }
    }
}
