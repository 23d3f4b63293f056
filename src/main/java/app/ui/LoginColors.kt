package app.ui

import androidx.compose.ui.graphics.Color

/** Background of the login, register and reset pages. */
val LoginBackground = Color(0xFFFFFFFF)

/** Background and text of the agreement web pages. */
val WebBackground = Color(0xFFFFFFFF)
val WebContentColor = Color(0xFF212121)
