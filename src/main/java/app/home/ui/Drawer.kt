/*
 * Draws the drawer's header: a row, padded for the status bar, with the user's avatar, name, ID
 * and a "+" icon, then a full-width search button below it. drawerItem measures the status bar
 * height and hands it to DrawerAddMenu, which reports the icon's window position through onAction
 * each time layout places it. A tap on the icon button goes to onAddClick, and a tap on the avatar
 * goes to onClick. The search button takes its click from a DrawerButtonClick holding the
 * composition's nav controller, and its content from the shared drawerButtonContent lambda.
 */
package app.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui2.UserAvatar
import app.route.AppColors
import app.route.LocalNavController
import app.route.addComposable
import app.route2.SearchRouter
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.dalnobex.ygl.R
import app.user.UserInfoDetails
import app.model.data.UserSeeds

/**
 * Seed user whose converted entity fills the header when a caller passes no detailsState.
 */
private val defaultStyle = UserSeeds.defaultUser

@Composable
fun drawerItem(
    detailsState: UserInfoDetails? = defaultStyle.toEntity(),
    onClick: (() -> Unit)? = null,
    onAction: ((Offset) -> Unit)? = null,
    onAddClick: (() -> Unit)? = null
) {
    // 状态栏高度，交给右侧按钮的内容使用
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Read during composition so DrawerButtonClick can hold the controller; each recomposition
    // builds a new DrawerButtonClick around it.
    val navController = LocalNavController.current
    Column(Modifier.fillMaxWidth()) {
        // The background comes before the status bar padding, so the header colour also fills the
        // area behind the status bar while the content starts below it, with a 15dp start inset
        // and a further 10dp at the top.
        Row(
            modifier = Modifier
                .background(AppColors.headerBackground)
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(start = 15.dp)
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar URL, falling back to an empty string when detailsState is null.
            val color = detailsState?.avatar ?: ""
            UserAvatar(
                imageUrl = color,
                modifier = Modifier
                    .size(36.dp)
                    .clickable { onClick?.invoke() }
            )
            Spacer(Modifier.width(10.dp))
            // Same 36dp height as the avatar, so the two centred lines sit level with it; with
            // lineHeight 1.em each line is only as tall as its font, 15sp plus 10sp at the default
            // font scale.
            Column(
                modifier = Modifier.height(36.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = detailsState?.name ?: "加载失败",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 1.em
                )
                // A null showId still renders the prefix and the arrow, as "ID: >".
                Text(
                    text = "ID:${detailsState?.showId ?: ""} >",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.em
                )
            }
            // Takes all the leftover width so the + button sits at the trailing end.
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { onAddClick?.invoke() }) {
                // The icon only reports its position and does not handle taps; the surrounding
                // IconButton calls onAddClick.
                DrawerAddMenu(onAction, statusBarTop)
            }
        }
        Button(
            onClick = DrawerButtonClick(navController),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            shape = RoundedCornerShape(4),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.buttonBackground,
                contentColor = AppColors.buttonText
            ),
            content = drawerButtonContent
        )
    }
}

/**
 * The "+" icon of the header; reports where its menu's arrow should point (the icon's bottom
 * centre in the window, less the status bar height that the menu's dialog window leaves out).
 */
@Composable
fun DrawerAddMenu(onAction: ((Offset) -> Unit)?, statusBarTop: Dp) {
    val density = LocalDensity.current
    Icon(
        painter = painterResource(R.drawable.icon_home_add),
        contentDescription = "Add",
        modifier = Modifier.size(20.dp).onGloballyPositioned {
            val bounds = it.boundsInWindow()
            // For example, bounds from x 300 to 340 with the bottom at 200px, and a 24dp status
            // bar at density 2.0 (48px), give Offset(320, 152). This runs on every global
            // repositioning, so onAction may fire many times.
            onAction?.invoke(Offset(bounds.center.x, bounds.bottom - with(density) { statusBarTop.toPx() }))
        }
    )
}

/**
 * The header's full-width button opens the search.
 */
class DrawerButtonClick(private val navController: NavHostController) : () -> Unit {
    /**
     * Hands a new SearchRouter to the controller's addComposable on each click.
     */
    override fun invoke() = navController.addComposable(SearchRouter())
}

/**
 * Top-level, so every header shares one content lambda: a 16dp search icon followed by the
 * localized search label.
 */
val drawerButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Search, contentDescription = null, modifier = Modifier.size(16.dp))
    Text(text = stringResource(R.string.feature_home_search), fontSize = 14.sp)
}
