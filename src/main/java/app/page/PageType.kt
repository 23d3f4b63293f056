package app.page

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector
import com.dalnobex.ygl.R

/**
 * The pages of the home pager, with their bottom-bar icon and label.
 */
enum class PageType(val icon: ImageVector, @StringRes val label: Int) {
    USER(Icons.Default.Email, R.string.feature_home_tab_chat),
    CONTACT(Icons.Default.Person, R.string.feature_home_tab_contact),
}

/** Page index to page: the chats first, then the contacts. */
val homePages = listOf(PageType.USER, PageType.CONTACT)
