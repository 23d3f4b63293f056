/*
 * Routes each emitted value by a kind fixed at construction. Each branch casts the value and
 * target to the types it expects, then emits into a flow, writes a state value, fills a Ref or
 * calls a method on target. A kind paired with the wrong target type fails only at the first emit,
 * as a ClassCastException.
 */
package app.viewmodel

import app.lambdas.u_2
import android.os.Build
import android.util.Log
import android.view.View
import app.api.ApiResult
import app.ui.y0
import app.pointer.c0_2
import app.floating.b_2
import app.compat.f_2
import app.compat.g0_2
import app.compat.i2_2
import app.functions.z_2
import kh.StateHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CancellationException
import p2.ComponentEntry
import q2.v1_2
import ui.home.HomeUserUiState
import ui.home.HomeViewModel
import s5.e_2
import app.login.LoginUiState
import app.login.LoginViewModel
import app.result.Error
import app.result.Idle
import app.result.Loading
import app.result.Result
import app.result.Success
import wg.d0_2
import wg.w_2
import y8.EventBus
import y9.ErrorEvent
import y9.UiEvent

/** Collector whose behaviour is selected by [kind]; [target] is the object it forwards values to. */
class DispatchingCollector(
    val kind: Int,
    val target: Any
) : FlowCollector<Any?> {

    /**
     * Shortcut for kind 3, where each value is passed unchanged to the channel's h.
     */
    constructor(channel: d0_2) : this(3, channel)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null action is dropped rather than emitted.
                val action = value as Int?
                if (action != null) {
                    (target as SocialViewModel).mutableActions.emit(action)
                }
                return
            }

            1 -> {
                val response = value as ApiResult<*>
                val code = response.code
                // Only code 0 counts as success, and a null data list is stored as an empty list.
                // Any other code throws with the response message.
                if (code == 0) {
                    val data = response.data as List<*>?
                    (target as Ref.ObjectRef<Any?>).element = data ?: emptyList<Any>()
                    return
                }
                throw Exception(response.msg)
            }

            2 -> {
                val event = value as z_2
                // The event is emitted to the shared flow before it is passed to a's h, and emit
                // may suspend, which delays that call.
                val source = (target as u_2).b as MutableSharedFlow<z_2>
                source.emit(event)
                ((target as u_2).a as y0).h(event)
                return
            }

            3 -> {
                (target as d0_2).h(value)
                return
            }

            4 -> {
                val result = value as g0_2
                // A w_2 thrown by h is swallowed, so this emit still returns normally.
                try {
                    (target as i2_2).a.h(result)
                } catch (_: w_2) {
                }
                return
            }

            5 -> {
                (target as wg.l_2).n(value as Unit)
                return
            }

            6 -> {
                (target as l5.b_2).d.value = value as f_2
                return
            }

            7 -> {
                val result = value as Result<*>
                Log.e("corvin", "invoke: 打印状态：$result")
                // Only Error and Success have effects. Success stores the whole result, not its
                // payload, in the holder's state.
                when (result) {
                    is Error -> {
                        // tryEmit never suspends and returns false, dropping the event, when the
                        // bus cannot take it at once.
                        EventBus.events.tryEmit(ErrorEvent(Error.messageOf(result)))
                    }

                    Idle, Loading -> Unit
                    is Success<*> -> {
                        ((target as StateHolder).state as MutableStateFlow<Any?>).value = result
                    }
                }
                return
            }

            8 -> {
                // True always calls c(true). False calls c(false) only while target's j() returns
                // 0, and otherwise nothing happens.
                if (value as Boolean) {
                    b_2.c(true)
                } else if ((target as c0_2).j() == 0) {
                    b_2.c(false)
                }
                return
            }

            9 -> {
                val volume = (value as Number).toFloat()
                (target as v1_2).a.j(volume)
                return
            }

            10 -> {
                (target as HomeViewModel).mutableUiState.value = value as HomeUserUiState
                return
            }

            11 -> {
                (target as ComponentEntry).handleEvent(value as UiEvent)
                return
            }

            12 -> {
                value as Set<*>
                val source = target as e_2<*, *>
                // A CancellationException thrown here propagates out of emit to the collecting
                // coroutine. When none is thrown, b.b() runs only if the flag g is set.
                if (source.b.a.a) {
                    throw CancellationException("PagingSource is invalid")
                }
                if (source.g.get()) {
                    source.b.b()
                }
                return
            }

            13 -> {
                val item = target as t0.i_2
                // The emitted value is ignored, and below API 34 nothing happens at all.
                if (Build.VERSION.SDK_INT >= 34) {
                    e.i_2.l(item.E(), item.b as View)
                    return
                }
                return
            }

            else -> {
                val result = value as Result<*>
                val stateFlow = (target as LoginViewModel).mutableUiState
                // Compare-and-set loop: if another writer changes the state between the read and
                // the set, the reducer reruns on the newer value.
                while (true) {
                    val prev = stateFlow.value
                    // Example: Loading on a state that holds an error message sets isLoading true
                    // and keeps the message. A later Success clears the message and sets
                    // isLoginSuccess.
                    val next = when (result) {
                        is Error -> prev.copy(isLoading = false, errorMessage = Error.messageOf(result))
                        Idle -> prev
                        Loading -> prev.copy(isLoading = true)
                        is Success<*> -> prev.copy(isLoading = false, errorMessage = null, isLoginSuccess = true)
                    }
                    if (stateFlow.compareAndSet(prev, next)) {
                        return
                    }
                }
            }
        }
    }
}
