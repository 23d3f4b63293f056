/*
 * Acts as a no-argument callback whose behaviour is picked by mode, and casts its five untyped
 * fields back to the types that mode expects. Mode 0 validates three password fields inside a 600
 * ms tap window and passes the old and new passwords to the callback. Mode 2 sends the text
 * field's content to a chat target at most once per 2000 ms and then clears it. Mode 1 forwards to
 * a call on the types it casts to. A wrong mix of field types for a mode fails with
 * ClassCastException at the cast.
 */
package app.account

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.user.UserInfoDetails

class ActionHandler(
    private val timer: Any?,
    private val onConfirm: Any?,
    private val oldPassword: Any?,
    private val newPassword: Any?,
    private val confirmPassword: Any?,
    private val mode: Int,
) : () -> Any? {

    /**
     * Builds a mode 2 handler: user lands in onConfirm, text in oldPassword, target in newPassword
     * and onSend in confirmPassword, which is where the else branch reads them.
     */
    constructor(
        timer: MutableLongState,
        user: UserInfoDetails?,
        target: ChatTarget?,
        onSend: (Int?, Any?, String, Any?, UserInfoDetails) -> Unit,
        text: MutableState<String>,
    ) : this(timer, user, text, target, onSend, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val oldPassword = oldPassword as MutableState<String>
                val newPassword = newPassword as MutableState<String>
                val confirmPassword = confirmPassword as MutableState<String>
                val lastTime: Long = System.currentTimeMillis()
                val timer = timer as MutableLongState

                // Taps closer than 600 ms to the stored time are dropped. With timer at 10000, a
                // tap at 10400 gives 9800, which is below 10000, so nothing runs. A stored 0 lets
                // the first tap through.
                if (lastTime - 600 >= timer.longValue) {
                    // Checks run in order and only the first failing one shows a message; lengths
                    // from 6 to 20 inclusive pass.
                    if (oldPassword.value.length !in 6..20) {
                        toast("请输入6-20位数字或字母组合旧密码")
                    } else if (newPassword.value.length !in 6..20) {
                        toast("请输入6-20位数字或字母组合新密码")
                    } else if (confirmPassword.value.length !in 6..20) {
                        toast("请再次输入6-20位数字或字母组合新密码")
                    } else if (newPassword.value != confirmPassword.value) {
                        toast("两次输入密码不一致")
                    } else {
                        (onConfirm as (String, String) -> Unit)(oldPassword.value, newPassword.value)
                    }

                    // markTime runs after any accepted tap, whether a check failed or onConfirm
                    // ran.
                    markTime(timer, lastTime)
                }
                return Unit
            }

            1 -> {
                val owner = timer as zb.c_2
                val parameter = onConfirm as oe.r0_2
                val attributes = oldPassword as cf.a_2
                val source = newPassword as fg.l0_2
                val flexibility = confirmPassword as ue.t_2
                val eraser = owner.d as t0.i_2
                val declaration: oe.h_2? = source.k()
                return eraser.B(
                    parameter,
                    cf.a_2.a(
                        cf.a_2.a(attributes, null, false, null, declaration?.n(), 31),
                        null,
                        flexibility.d(),
                        null,
                        null,
                        59
                    )
                )
            }

            else -> {
                val text = oldPassword as MutableState<String>
                val target = newPassword as ChatTarget?
                val lastTime: Long = System.currentTimeMillis()
                val timer = timer as MutableLongState

                if (lastTime - 2000 >= timer.longValue) {
                    // The send needs both a user and a target. If either is null, the text is kept
                    // but markTime still runs.
                    val user = onConfirm as UserInfoDetails?
                    if (user != null && target != null) {
                        (confirmPassword as (Int?, Any?, String, Any?, UserInfoDetails) -> Unit)(
                            user.userId,
                            target.id,
                            text.value,
                            null,
                            user
                        )
                        text.value = ""
                    }

                    markTime(timer, lastTime)
                }
                return Unit
            }
        }
    }
}
