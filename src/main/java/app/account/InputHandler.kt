/*
 * Handles a confirm callback that ignores its text argument and reads input instead. It shows a
 * toast when input is empty and otherwise passes the input on to onConfirm.
 */
package app.account

import androidx.compose.runtime.MutableState
import app.util.ScrollModifiers
import com.dalnobex.model.enumBean.SendCodeType

class InputHandler(
    private val onConfirm: (String, Any) -> Unit,
    private val input: MutableState<String>,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (mode) {
            0 -> {
                if (input.value.isEmpty()) {
                    ScrollModifiers.showToast("请输入手机号码")
                } else {
                    // Mode 0 passes SendCodeType.Cancellation as the second argument, while mode 1
                    // and all other modes pass the Int 2, so onConfirm must accept both.
                    onConfirm(input.value, SendCodeType.Cancellation)
                }

            }

            1 -> {
                if (input.value.length > 0) {
                    onConfirm(input.value, 2)
                } else {
                    ScrollModifiers.showToast("请输入新的邮箱")
                }

            }

            else -> {
                if (input.value.length > 0) {
                    onConfirm(input.value, 2)
                } else {
                    ScrollModifiers.showToast("请输入新的手机号")
                }

            }
        }
    }
}
