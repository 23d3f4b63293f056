/*
 * Holds the notification prompt row of the home chat page. FeedPanel draws it above the list while
 * notifications are off and passes in the click that opens the settings.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.route.ColorPalette
import com.dalnobex.ygl.R

/**
 * Pieces of the home chat page.
 */
object HomeViews {

    /**
     * The prompt shown while notifications are off; the button runs [action] (opens the system
     * notification settings).
     */
    @Composable
    fun ActionPrompt(action: () -> Unit) {
        // Padding is on the start side only; the TextButton at the end brings its own inner
        // padding.
        Row(
            modifier = Modifier.fillMaxWidth().background(ColorPalette.selectedColor, RectangleShape).padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width the button leaves, keeping the button at the
            // end edge; a long prompt wraps instead of pushing the button off.
            Text(
                text = stringResource(R.string.feature_home_notification_prompt),
                modifier = Modifier.weight(1f),
                color = ColorPalette.textSecondary,
                fontSize = 13.sp
            )
            TextButton(onClick = action) {
                Text(text = stringResource(R.string.feature_home_notification_open), color = ColorPalette.primary, fontSize = 13.sp)
            }
        }
    }
}
