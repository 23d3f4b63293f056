/*
 * Shared ARGB colours for the chat screens; the first hex pair is alpha, so 0x99000000 is black at
 * 60% opacity.
 */
package ui

import androidx.compose.ui.graphics.Color

// The colours of the chat pages.
val BubbleBackground = Color(0xFFFFFFFF)
val ButtonBackground = Color(0xFFF0F2F5)
val ChatBackground = Color(0xFFF5F6F8)
val CloseIconBackground = Color(0x99000000)
val PageBackground = Color(0xFFF5F6F8)
val PreviewBackground = Color(0xFFE0E0E0)
val RemarkBackground = Color(0xFFFFFFFF)
/**
 * 0x66 alpha makes this white 40% opaque.
 */
val SelectionBackgroundColor = Color(0x66FFFFFF)
val SelectionHandleColor = Color(0xFFF26300)
val SystemTextColor = Color(0xFF9E9E9E)
val TextDark = Color(0xFF212121)
