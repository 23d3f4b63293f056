/*
 * Wraps a one-argument callback with a guard chosen by caseIndex. Cases 0 and 1 forward the text
 * held in state only when it is non-empty, and otherwise show a prompt message. Any other index
 * resets state to false, then sends ExitAction.Exit when the Boolean argument is true.
 */
package app.account

import o8.ScrollModifiers
import e1.MutableState
import x9.ExitAction
import yd.Callback

class GuardedAction(
    val callback: Callback,
    val state: MutableState<Any?>,
    val caseIndex: Int
) : Callback {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val email = p1 as String
                // Both the emptiness check and the forwarded value read state, not the argument.
                if ((this.state.value as String).length == 0) {
                    ScrollModifiers.showMessage("请输入邮箱")
                } else {
                    val action = this.callback
                    val value = this.state.value as String
                    action.invoke(value)
                }
                return Unit
            }
            1 -> {
                val phone = p1 as String
                if ((this.state.value as String).length == 0) {
                    ScrollModifiers.showMessage("请输入手机号码")
                } else {
                    val action2 = this.callback
                    val value2 = this.state.value as String
                    action2.invoke(value2)
                }
                return Unit
            }
            else -> {
                val flag = p1 as Boolean
                // State becomes false even when no exit is sent.
                this.state.value = false
                if (flag) {
                    val action3 = this.callback
                    val exit = ExitAction.Exit
                    action3.invoke(exit)
                }
                return Unit
            }
        }
    }
}
