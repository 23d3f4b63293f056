/*
 * Builds one of several Compose UI pieces, picked by the integer index and tied to a single view
 * model. Indices 0 to 11 and 13 produce TopBar rows with a string-resource title and a remembered
 * ScreenAction carrying an integer code. Indices 12, 15, 17, 19 and 21 draw a Surface and then
 * invoke a new instance with another index, so the inner row or header is drawn on that surface.
 * Indices 14, 18 and 20, and any index with no branch of its own, draw a header: an IconButton
 * wired to a BackClickAction with its own click-time state, and a centred bold title. Index 16
 * hands the whole screen to SettingScreen.
 */
package app.account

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
import app.channel.ChatViewModel
import app.chat.ChatContents
import app.notice.BackClickAction
import app.notice.NoticeContents
import app.account.SettingScreen
import app.theme.Accent
import app.theme.BarBackground
import app.theme.OnAccent
import app.ui2.TopBar
import com.dalnobex.ygl.R

/**
 * Composable content for the settings rows, the surfaces around them and the notice headers,
 * chosen by [index].
 */
class SettingsRowLambda(
    val index: Int,
    val viewModel: ChatViewModel,
) {
    // Always selects the settings screen content; the changed flags are not used.
    constructor(viewModel: ChatViewModel, changed: Int) : this(16, viewModel)

    /**
     * Because invoke is an operator, an instance can be called like a lambda, as in
     * SettingsRowLambda(13, viewModel)(). The wrapping branches use this to nest one index inside
     * another.
     */
    @Composable
    operator fun invoke() {
        // Only one branch runs per call. Any index outside 0 to 21 falls through to else,
        // including 22, which branch 21 requests.
        when (index) {
            // remember keyed on viewModel keeps the same ScreenAction across recompositions and
            // builds a new one only when the view model changes. For indices 0 to 9 the code
            // passed equals the index.
            0 -> TopBar(
                titleRes = R.string.feature_setting_bind_email,
                onAction = remember(viewModel) { ScreenAction(viewModel, 0) },
                showArrow = true,
            )

            1 -> TopBar(
                titleRes = R.string.feature_setting_bind_phone,
                onAction = remember(viewModel) { ScreenAction(viewModel, 1) },
                showArrow = true,
            )

            2 -> TopBar(
                titleRes = R.string.feature_setting_cancel_account,
                onAction = remember(viewModel) { ScreenAction(viewModel, 2) },
                showArrow = true,
            )

            // The debug row matches the plain rows except that it also passes an endContent from
            // SettingsRowContents. Index 5 does the same.
            3 -> TopBar(
                titleRes = R.string.feature_setting_debug,
                onAction = remember(viewModel) { ScreenAction(viewModel, 3) },
                showArrow = true,
                endContent = SettingsRowContents.debugEndContent,
            )

            4 -> TopBar(
                titleRes = R.string.feature_setting_msg_notification,
                onAction = remember(viewModel) { ScreenAction(viewModel, 4) },
                showArrow = true,
            )

            5 -> TopBar(
                titleRes = R.string.feature_setting_system_setting,
                onAction = remember(viewModel) { ScreenAction(viewModel, 5) },
                showArrow = true,
                endContent = SettingsRowContents.systemSettingEndContent,
            )

            6 -> TopBar(
                titleRes = R.string.feature_setting_three_bind,
                onAction = remember(viewModel) { ScreenAction(viewModel, 6) },
                showArrow = true,
            )

            7 -> TopBar(
                titleRes = R.string.feature_setting_update_email,
                onAction = remember(viewModel) { ScreenAction(viewModel, 7) },
                showArrow = true,
            )

            8 -> TopBar(
                titleRes = R.string.feature_setting_update_pwd,
                onAction = remember(viewModel) { ScreenAction(viewModel, 8) },
                showArrow = true,
            )

            9 -> TopBar(
                titleRes = R.string.feature_setting_update_phone,
                onAction = remember(viewModel) { ScreenAction(viewModel, 9) },
                showArrow = true,
            )

            // From here on the code no longer matches the index: 10 passes 17, 11 passes 21 and 13
            // passes 24.
            10 -> TopBar(
                titleRes = R.string.feature_setting_edit_user,
                onAction = remember(viewModel) { ScreenAction(viewModel, 17) },
                showArrow = true,
            )

            // No showArrow is passed here, so TopBar's own default for it applies.
            11 -> TopBar(
                titleRes = R.string.feature_search_my_qr,
                onAction = remember(viewModel) { ScreenAction(viewModel, 21) },
            )

            // The Surface supplies both the Accent background and the OnAccent content colour to
            // the index-13 row drawn inside it.
            12 -> Surface(
                color = Accent,
                contentColor = OnAccent,
            ) {
                // A new instance is created on each recomposition. It holds only index and
                // viewModel, and its ScreenAction is still remembered at this composition
                // position.
                SettingsRowLambda(13, viewModel)()
            }

            13 -> TopBar(
                titleRes = R.string.feature_search_sweep_title,
                onAction = remember(viewModel) { ScreenAction(viewModel, 24) },
                showArrow = true,
            )

            // The status-bar padding keeps the header below the system bar. CenterStart places the
            // icon button at the start edge.
            14 -> Box(
                modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()).fillMaxWidth(),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The timestamp starts at 0 and, being remembered, survives recomposition. It goes
                // to BackClickAction together with the view model and mode 0.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                IconButton(
                    onClick = BackClickAction(lastClickTime, viewModel, 0),
                    content = NoticeContents.backIcon,
                )
                // align(Center) overrides the Box's CenterStart default, so the title stays
                // centred across the full width while the button stays at the start.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title uses the Accent colour at 14 sp bold. The headers at 18, 20 and
                    // else use the same style.
                    Text(
                        text = "\u7cfb\u7edf\u516c\u544a",
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Accent, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                    )
                }
            }

            // The full-width surface in BarBackground gives header 14 its bar colour.
            15 -> Surface(
                modifier = Modifier.fillMaxWidth(),
                color = BarBackground,
            ) {
                SettingsRowLambda(14, viewModel)()
            }

            // The secondary constructor always fixes the index at 16, so instances built that way
            // render only this screen.
            16 -> SettingScreen(viewModel)

            // Wraps header 18 in the same full-width BarBackground surface used by 15.
            17 -> Surface(
                modifier = Modifier.fillMaxWidth(),
                color = BarBackground,
            ) {
                SettingsRowLambda(18, viewModel)()
            }

            18 -> Box(
                modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()).fillMaxWidth(),
                contentAlignment = Alignment.CenterStart,
            ) {
                // This header has its own remembered timestamp, separate from the other headers,
                // and passes mode 2.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                IconButton(
                    onClick = BackClickAction(lastClickTime, viewModel, 2),
                    content = ChatContents.removeReportIcon,
                )
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Unlike headers 14, 20 and else, this title comes from a string resource
                    // instead of a literal.
                    Text(
                        text = stringResource(R.string.feature_chat_remove_report_details),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Accent, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                    )
                }
            }

            // Wraps header 20 in a BarBackground surface.
            19 -> Surface(
                modifier = Modifier.fillMaxWidth(),
                color = BarBackground,
            ) {
                SettingsRowLambda(20, viewModel)()
            }

            20 -> Box(
                modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()).fillMaxWidth(),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Same click-time pattern, passed with mode 3.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                IconButton(
                    onClick = BackClickAction(lastClickTime, viewModel, 3),
                    content = ChatContents.reportNoticeIcon,
                )
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "\u4e3e\u62a5\u901a\u77e5",
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Accent, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                    )
                }
            }

            // Index 22 has no branch of its own, so this surface ends up wrapping the else header.
            21 -> Surface(
                modifier = Modifier.fillMaxWidth(),
                color = BarBackground,
            ) {
                SettingsRowLambda(22, viewModel)()
            }

            else -> Box(
                modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()).fillMaxWidth(),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Same click-time pattern, passed with mode 4 and the unknown-message icon.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                IconButton(
                    onClick = BackClickAction(lastClickTime, viewModel, 4),
                    content = ChatContents.unknownMessageIcon,
                )
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title here is a literal string, as in header 14.
                    Text(
                        text = "\u672a\u77e5\u7c7b\u578b\u7684\u6d88\u606f",
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Accent, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }
}
