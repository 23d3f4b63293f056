/*
 * Handles the bind button tap from AccountContent. Inside a 600 ms tap window it checks the
 * agreement flag, then the user, the entered account and a six-character code, and only then calls
 * onSubmit with the input and the code.
 */
package app.account

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.model.data.UserInfo
import app.util.ScrollModifiers

class BindAction(
    private val timer: MutableLongState,
    private val messagePrefix: String,
    private val messageSuffix: String,
    private val user: UserInfo?,
    private val onSubmit: (String, String) -> Unit,
    private val hasAgreed: MutableState<Boolean>,
    private val agreed: MutableState<Boolean>,
    private val inputState: MutableState<String>,
    private val codeState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime - 600 >= timer.longValue) {
            if (!hasAgreed.value) {
                ScrollModifiers.showToast(messagePrefix + messageSuffix)
            } else if (!hasAgreed.value || agreed.value) {
                if (user == null) {
                    ScrollModifiers.showToast("暂未获取用户信息")
                } else if (inputState.value != user.account && inputState.value != user.email) {
                    ScrollModifiers.showToast("请输入当前绑定的手机号码或邮箱")
                } else if (codeState.value.length != 6) {
                    ScrollModifiers.showToast("请输入六位验证码")
                } else {
                    onSubmit(inputState.value, codeState.value)
                }
            } else {
                agreed.value = true
            }
            timer.longValue = currentTime

        }
    }
}
