package app.widget

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * A click without the ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = clickable(interactionSource = null, indication = null, onClick = onClick)

/**
 * Opens this app's notification page in the system settings.
 */
fun openNotificationSettings(context: Context) {
    context.startActivity(Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.packageName))
}
