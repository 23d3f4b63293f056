/*
 * Renders a two-field contact form as a composable class: calling the instance emits a column with
 * a code-style field bound to emailState, a divider, and a chat-style field bound to phoneState.
 * kind only picks the icon and hint resources of the first field, with 0 giving the email pair and
 * anything else the update-phone pair. The bindings and layout are the same in both branches. The
 * caller owns both MutableStates, so typing writes straight into its state and recomposes whatever
 * reads it. onConfirm is fired from the second field and receives the current text of the first
 * field.
 */
package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.route.AppColors
import app.ui3.ChatInputField
import app.ui3.CodeInputField
import com.dalnobex.ygl.R

/**
 * 输入内容展示
 */
class ContactInputContent(
    private val inputType: Int,
    private val onConfirm: (String) -> Unit,
    private val emailState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0, including negative values, takes the second branch.
        if (kind == 0) {
            Column(Modifier.fillMaxWidth()) {
                // 邮箱
                CodeInputField(
                    R.drawable.feature_setting_icon_bind_email,
                    R.string.feature_setting_input_email,
                    emailState.value,
                    remember<(String) -> Unit> { { emailState.value = it } },
                    true
                )
                HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.dividerColor)
                val phone = phoneState.value
                ChatInputField(
                    true,
                    inputType,
                    phone,
                    remember<(String) -> Unit> { { phoneState.value = it } },
                    remember<(String) -> Unit>(onConfirm) {
                        {
                            // Reads emailState when the action fires, not when the field is
                            // composed, so the latest typed text is sent. Keying remember on
                            // onConfirm rebuilds this lambda if the callback changes.
                            onConfirm(emailState.value)
                        }
                    }
                )
            }
        } else {
            Column(Modifier.fillMaxWidth()) {
                // 修改手机号
                CodeInputField(
                    R.drawable.feature_setting_icon_update_phone,
                    R.string.feature_setting_input_phone,
                    emailState.value,
                    remember<(String) -> Unit> { { emailState.value = it } },
                    true
                )
                HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.dividerColor)
                val phone = phoneState.value
                ChatInputField(
                    true,
                    inputType,
                    phone,
                    remember<(String) -> Unit> { { phoneState.value = it } },
                    remember<(String) -> Unit>(onConfirm) {
                        {
                            onConfirm(emailState.value)
                        }
                    }
                )
            }
        }

    }
}
