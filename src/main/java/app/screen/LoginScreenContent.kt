/*
 * Lays out the body of one of two account forms, chosen by kind: kind 2 builds a login form and
 * any other kind a password-reset form. Each form is a centered column of a title, a navigation
 * button and spacers, padded to stay above the on-screen keyboard. The five constructor values are
 * read by position and change meaning with kind. For kind 2, fourth is the NavController and fifth
 * is a MutableState<Boolean> for the check option, which is also handed to SubmitAction.
 * Otherwise, fourth goes to SubmitAction and fifth is the NavController, and a value of the wrong
 * type fails with ClassCastException during composition.
 */
package app.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.coroutine.Button
import chatui.ToggleAction
import com.dalnobex.ygl.R
import option.CheckOption
import route.NavigateAction
import widget.Title

class LoginScreenContent(
    private val first: String,
    private val second: String,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
           2-> {
               Column(
                   modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp).imePadding(),
                   horizontalAlignment = Alignment.CenterHorizontally,
               ) {
                   // The keys omit fifth, so the submit action is rebuilt only when first, second
                   // or third change.
                   val onSubmit = remember(first, second, third) {
                       SubmitAction(first, second, third, fifth, 4)
                   }
                   Title(R.string.feature_login_login, onSubmit)
                   Spacer(Modifier.height(15.dp))
                   val navController = fourth as NavController
                   val onEnroll = remember(navController) { NavigateAction(navController, 9) }
                   Button(R.string.feature_login_user_enroll, onEnroll)
                   Spacer(Modifier.height(27.dp))
                   // Reading checked.value during composition subscribes this column to the state,
                   // so any change to it recomposes the check option with the new value.
                   val checked = fifth as MutableState<Boolean>
                   val onToggle = remember { ToggleAction(checked, 6) }
                   CheckOption(checked.value, onToggle)
                   Spacer(Modifier.height(35.dp))
                   // Drawn at zero alpha, the image is invisible yet still takes its full size in
                   // the layout, so the spacing below it stays the same.
                   Image(
                       painter = painterResource(R.drawable.wechat),
                       contentDescription = "\u70b9\u51fb\u5fae\u4fe1\u767b\u5f55",
                       modifier = Modifier.alpha(0f),
                   )
                   Spacer(Modifier.height(20.dp))
               }
           }
            else->{
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp).imePadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Here fourth is also a key, because in this form it is an argument of
                    // SubmitAction.
                    val onSubmit = remember(first, second, third, fourth) {
                        SubmitAction(first, second, third, fourth, 5)
                    }
                    Title(R.string.feature_login_reset_password, onSubmit)
                    Spacer(Modifier.height(14.dp))
                    val navController = fifth as NavController
                    val onReturn = remember(navController) { NavigateAction(navController, 11) }
                    Button(R.string.feature_login_return_login, onReturn)
                    Spacer(Modifier.height(86.dp))
                    Image(
                        painter = painterResource(R.drawable.wechat),
                        contentDescription = "\u70b9\u51fb\u5fae\u4fe1\u767b\u5f55",
                        modifier = Modifier.alpha(0f),
                    )
                    Spacer(Modifier.height(20.dp))
                }
            }
        }
    }
}
