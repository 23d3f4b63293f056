/*
 * Two Compose rows for forms: a text field with a leading icon, and the same field with a
 * verification-code send button at its end. Both draw the icon 25 dp in, start the text at 58 dp
 * and pass each edit to the caller's onValueChange. The caller holds the text and hands it back
 * through inputText. The code row takes its countdown only from the caller. Nothing here counts
 * down, so the button changes only when the caller passes a new value.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.route.AppColors
import app.ui2.InputTextField
import com.dalnobex.ygl.R

// Source form of ChatUtils.ChatInputField and ChatUtils.CodeInputField (ChatUtils.kt, an R8-merged
// object whose other members are library internals).

/**
 * A verification-code field with its send button, which is enabled only at a zero countdown and
 * otherwise shows the seconds left (the button's label is ChatScreenLambda's else kind).
 */
@Composable
fun ChatInputField(
    enabled: Boolean = true,
    countdown: Int,
    inputText: String,
    onValueChange: (String) -> Unit,
    clickSend: (String) -> Unit
) {
    // Keyed on countdown, so a new value from the caller replaces the local state.
    val countdownState = remember(countdown) { mutableIntStateOf(countdown) }
    // The icon and the field overlap inside one Box. The field's padding keeps its text clear of
    // the icon and of the button aligned at the end.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // Serves as both the placeholder and the icon's content description.
        val hint = stringResource(R.string.feature_setting_input_code)
        Icon(
            painter = painterResource(R.drawable.feature_setting_icon_code),
            contentDescription = stringResource(R.string.feature_setting_input_code),
            modifier = Modifier.padding(start = 25.dp),
            tint = AppColors.IconTint
        )
        // Typed text and placeholder share size and weight and differ only in colour.
        val textStyle = TextStyle(color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        val hintStyle = TextStyle(color = AppColors.TextHint, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        // Keyed on onValueChange, so the same wrapper is reused across recompositions until the
        // caller passes a different callback.
        val onTextChange = remember<(String) -> Unit>(onValueChange) { { text -> onValueChange(text) } }
        // The 110 dp end padding reserves the space the send button takes at the right edge.
        InputTextField(
            text = inputText,
            modifier = Modifier.padding(start = 58.dp, top = 30.dp, end = 110.dp, bottom = 30.dp).fillMaxWidth(),
            singleLine = true,
            placeholder = hint,
            placeholderStyle = hintStyle,
            contentAlignment = Alignment.CenterStart,
            textStyle = textStyle,
            enabled = enabled,
            onValueChange = onTextChange
        )
        val lastClickTime = remember { mutableLongStateOf(0L) }
        // A click sends the field's current text to clickSend. While disabled the button ignores
        // clicks.
        IconButton(
            onClick = {
                lastClickTime.longValue = System.currentTimeMillis()
                clickSend(inputText)
            },
            modifier = Modifier.align(Alignment.CenterEnd),
            enabled = countdownState.intValue == 0
        ) {
            // At 0 the button offers to send, in the primary colour; else it shows the seconds left.
            val waiting = countdownState.intValue != 0
            // Example: countdown 42 shows "42" in the hint colour with the button disabled.
            // Countdown 0 shows the send prompt in the primary colour and enables the button.
            Text(
                text = if (waiting) countdownState.intValue.toString() else "发送验证码",
                style = TextStyle(color = if (waiting) AppColors.TextHint else AppColors.primary, fontSize = 16.sp, fontWeight = FontWeight.W700)
            )
        }
    }
}

/**
 * A text field with its icon.
 */
@Composable
fun CodeInputField(
    iconRes: Int,
    hintRes: Int,
    inputText: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true
) {
    // Same layout as the code row without a button, so the field reaches to 20 dp from the end.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // The one resource gives both the placeholder and the icon's description.
        val hint = stringResource(hintRes)
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(hintRes),
            modifier = Modifier.padding(start = 25.dp),
            tint = AppColors.IconTint
        )
        val textStyle = TextStyle(color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        val hintStyle = TextStyle(color = AppColors.TextHint, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        // Reused until the caller passes a different onValueChange.
        val onTextChange = remember<(String) -> Unit>(onValueChange) { { text -> onValueChange(text) } }
        InputTextField(
            text = inputText,
            modifier = Modifier.padding(start = 58.dp, top = 30.dp, end = 20.dp, bottom = 30.dp).fillMaxWidth(),
            singleLine = true,
            placeholder = hint,
            placeholderStyle = hintStyle,
            contentAlignment = Alignment.CenterStart,
            textStyle = textStyle,
            enabled = enabled,
            onValueChange = onTextChange
        )
    }
}
