/*
 * Draws parts of a settings screen, chosen by kind. Kind 0, the default from the secondary
 * constructor, is a tappable nickname row. Kind 1 is a top-bar surface whose body is a kind 2
 * instance. Any other kind draws the bar's contents: a back button at the start, a centered title
 * and a menu button at the end. The controller and the optional user are passed unchanged into the
 * nested instance and into each click action.
 */
package app.screen

import app.model.data.User
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import chatui.BackIconContent
import chatui.MenuAction
import chatui.MenuIconContent
import com.dalnobex.ygl.R
import components.Name
import profile.ProfileAction
import setting.ClickTimeAction
import theme.TitleColor
import theme.TopBarColor

class SettingsScreenContent(private val kind: Int, private val navController: NavController, private val user2: User?) {
    constructor(navController: NavController, user2: User?) : this(0, navController, user2)

    @Composable
    operator fun invoke(){
        when(kind) {
            0 -> {
                // If there is no user, or the user has no name, a fixed fallback text is shown
                // instead.
                val nickname = user2?.name ?: "\u6635\u79f0"
                val onClick = remember(navController) { ProfileAction(navController, 22) }
                Name(text = nickname, onClick = onClick, showArrow = true)
            }1->{
                Surface(modifier = Modifier.fillMaxWidth(), color = TopBarColor) {
                    // A new kind 2 instance is built and invoked at once, with the same controller
                    // and user.
                    SettingsScreenContent(2, navController, user2)()
                }
            }else ->{
                Box(
                    modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()).fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The stored time survives recomposition and starts at 0. ClickTimeAction is
                    // not remembered, so a new one is built on each recomposition, but every
                    // instance receives this same state holder and so sees the same stored time.
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    IconButton(onClick = ClickTimeAction(lastClickTime, navController, 1), content = BackIconContent)
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.feature_chat_setting),
                            textAlign = TextAlign.Center,
                            style = TextStyle(color = TitleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                        )
                    }
                    // Keyed on both values, so a different controller or user yields a new menu
                    // action.
                    val onMenuClick = remember(navController, user2) { MenuAction(navController, user2) }
                    IconButton(
                        onClick = onMenuClick,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        content = MenuIconContent,
                    )
                }
            }
        }
    }
}
