/*
 * Bundles many zero-argument actions over one nullable MutableState, with caseIndex choosing the
 * action. Most cases write a constant (false, true or a SearchStatus value) or flip a Boolean, and
 * return Unit. The others read the state and return something built from it: a ListContent or
 * PagerSource around a stored callback, the result of a stored Function0, or a stored list,
 * Boolean or Record. Every case except 14 uses !! on the state, and the stored value must match
 * the cast that case applies.
 */
package app.account

import a0.Logger
import androidx.datastore.preferences.protobuf.j1_2
import app.db.query.ListContent
import e0.PagerSource
import e1.MutableState
import app.ui.ScreenContent
import app.screen.SearchStatus
import n2.Record
import yd.Callback
import yd.Function0

class StateToggle(
    val state: MutableState<Any?>?,
    val caseIndex: Int
) : Function0 {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                this.state!!.value = false
                return Unit
            }
            1 -> {
                this.state!!.value = false
                return Unit
            }
            2 -> {
                this.state!!.value = false
                return Unit
            }
            // Any value other than the placeholder, including null, becomes the placeholder; the
            // placeholder becomes the unbound label, so repeated calls alternate between the two.
            3 -> {
                // Switches between the placeholder account name and the unbound label
                this.state!!.value = if ((this.state!!.value as String?) == "微信用户666") "未绑定" else "微信用户666"
                return Unit
            }
            4 -> {
                this.state!!.value = false
                return Unit
            }
            5 -> {
                this.state!!.value = true
                return Unit
            }
            6 -> {
                // Writes false only when the state is currently true, so a false state is left as
                // it is rather than rewritten.
                if (this.state!!.value as Boolean) {
                    this.state!!.value = false
                }
                return Unit
            }
            7 -> {
                this.state!!.value = false
                return Unit
            }
            8 -> {
                // Flips a stored Boolean; a null value fails the non-null cast and throws.
                this.state!!.value = !(this.state!!.value as Boolean)
                return Unit
            }
            9 -> {
                this.state!!.value = !(this.state!!.value as Boolean)
                return Unit
            }
            10 -> {
                this.state!!.value = false
                return Unit
            }
            11 -> {
                // Wraps the stored callback rather than calling it; the state must hold a Callback
                // or the cast throws.
                return ListContent(this.state!!.value as Callback)
            }
            12 -> {
                return PagerSource(this.state!!.value as Callback)
            }
            13 -> {
                // Calls the stored Function0 on each invocation and returns its result cast to
                // ScreenContent?.
                return (this.state!!.value as Function0).invoke() as ScreenContent?
            }
            14 -> {
                // The only case that tolerates a null state: it returns null instead of throwing.
                return this.state?.value as List<*>?
            }
            15 -> {
                return this.state!!.value as Boolean
            }
            16 -> {
                // Cases 16 to 18 each select one SearchStatus value.
                this.state!!.value = SearchStatus.USER
                return Unit
            }
            17 -> {
                this.state!!.value = SearchStatus.MSG
                return Unit
            }
            18 -> {
                this.state!!.value = SearchStatus.CONTACT
                return Unit
            }
            19 -> {
                this.state!!.value = false
                return Unit
            }
            20 -> {
                this.state!!.value = false
                return Unit
            }
            21 -> {
                this.state!!.value = false
                return Unit
            }
            22 -> {
                this.state!!.value = false
                return Unit
            }
            23 -> {
                this.state!!.value = true
                return Unit
            }
            24 -> {
                // Cases 24, 25 and the default share this shape: they return the stored Record, or
                // log and throw when it is null, so callers get either a non-null Record or an
                // exception.
                val contact = this.state!!.value as Record?
                if (contact == null) {
                    Logger.error("Required value was null.")
                    throw j1_2(0)
                }
                return contact
            }
            25 -> {
                val flag = this.state!!.value as Record?
                if (flag == null) {
                    Logger.error("Required value was null.")
                    throw j1_2(0)
                }
                return flag
            }
            26 -> {
                this.state!!.value = true
                return Unit
            }
            27 -> {
                this.state!!.value = false
                return Unit
            }
            28 -> {
                this.state!!.value = !(this.state!!.value as Boolean)
                return Unit
            }
            else -> {
                val user = this.state!!.value as Record?
                if (user == null) {
                    Logger.error("Required value was null.")
                    throw j1_2(0)
                }
                return user
            }
        }
    }
}
