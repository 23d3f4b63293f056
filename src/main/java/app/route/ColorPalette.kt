package app.route

import androidx.compose.ui.graphics.Color

/**
 * The app's colours, read by the screens as ColorPalette.name (the compiled screens hold the same
 * constants in one object too).
 */
object ColorPalette {
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val primary = Color(0xFF1E6FE8)
    val textPrimary = Color(0xFF1A1A1A)
    val textSecondary = Color(0xFF666666)
    val textTertiary = Color(0xFF999999)
    val textHint = Color(0xFFB3B3B3)
    val background = Color(0xFFF5F6F8)
    val greyThirteen = Color(0xFFF0F0F0)
    val surfaceColor = Color(0xFFFFFFFF)
    val selectedColor = Color(0xFFEEF4FD)
    val scrim = Color(0x66000000)
    val pinActionColor = Color(0xFF1E6FE8)
    val deleteActionColor = Color(0xFFE53935)
    val actionContentColor = Color(0xFFFFFFFF)
    val badgeBackground = Color(0xFFE53935)
    val dateText = Color(0xFF999999)
    val cardBackground = Color(0xFFFFFFFF)
    val cardContent = Color(0xFF1A1A1A)
    val headerBackground = Color(0xFFFFFFFF)
    val buttonBackground = Color(0xFFF0F1F3)
    val buttonText = Color(0xFF999999)
    val menuBackground = Color(0xFF4C4C4C)
    val menuContent = Color(0xFFFFFFFF)
}
