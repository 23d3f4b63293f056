/*
 * Lays out an account screen as a Compose column: a rounded surface holding AccountForm, a
 * full-width button whose tap is handled by BindAction, and, while expanded is false, a checkbox
 * labelled with linkHandler. The MutableState fields are shared. BindAction and this layout both
 * read expanded and checked. AccountForm and BindAction both get phoneState and emailState, so
 * edits made in the form are what the button checks. Callers build the instance and then invoke it
 * with the surrounding padding.
 */
package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.model.data.UserInfo
import app.route.AppColors
import app.ui2.SelectableCheckBox
import com.dalnobex.model.enumBean.SendCodeType
import com.dalnobex.ygl.R

/**
 * The phone and email fields reach only BindAction, which joins them into the toast it shows while
 * checked is false.
 */
class AccountContent(
    private val expanded: MutableState<Boolean>,
    private val index: Int,
    private val onSubmit: (String, SendCodeType) -> Unit,
    private val phoneState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val phone: String,
    private val email: String,
    private val user: UserInfo?,
    private val onBind: (String, String) -> Unit,
    private val checked: MutableState<Boolean>,
    private val linkHandler: AnnotatedString
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Surface(
                modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth(),
                shape = RoundedCornerShape(8),
                color = AppColors.primary
            ) {
                AccountForm(expanded, index, onSubmit, phoneState, emailState)
            }
            Spacer(Modifier.height(30.dp))
            // Time of the last accepted tap, used to ignore repeated taps.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            // BindAction is rebuilt on each recomposition, but it writes to the remembered
            // lastClickTime, so the 600 ms tap window survives recomposition. With checked true
            // and expanded false, the first accepted tap only sets expanded, which hides the
            // checkbox below.
            Button(
                onClick = BindAction(
                    lastClickTime,
                    phone,
                    email,
                    user,
                    onBind,
                    checked,
                    expanded,
                    phoneState,
                    emailState
                ),
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp).fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary,
                    contentColor = AppColors.onPrimary
                ),
                content = { Text(stringResource(R.string.feature_setting_cancel_btn)) }
            )
            // The checkbox leaves the layout once expanded becomes true, and checked keeps the
            // value it had at that moment.
            if (!expanded.value) {
                SelectableCheckBox(
                    modifier = Modifier.align(Alignment.Start).padding(start = 16.dp, top = 6.dp),
                    content = { Text(text = linkHandler) },
                    checked = checked.value,
                    checkedColor = Color.Black,
                    borderColor = Color.Black,
                    onValueChange = { checked.value = it }
                )
            }
        }
    }
}
