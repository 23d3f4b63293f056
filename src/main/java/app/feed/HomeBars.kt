/*
 * Holds the home scaffold's bars, pager, "+" menu and back-button rule. HomeTopBar writes the "+"
 * icon's anchor into activeId and sets open; QueryScope draws the menu at the anchor Offset it is
 * given and closes through onAction. HomeBottomBar and appContent both work on a PagerState: a
 * bottom item animates the pager to its index, and appContent maps each page index through
 * homePages to the chat panel or the contact screen. handleBack chooses, in order, between closing
 * the drawer, popping a route and sending the app to the launcher.
 */
package app.feed

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.flow.collect.UserInfoDetailUIState
import app.home.ui.OutlineShape
import app.home.ui.drawerItem
import app.model.data.LatestAnnouncement
import app.model.data.User
import app.page.PageType
import app.page.homePages
import app.route.ColorPalette
import app.route.LocalNavController
import app.route.addComposable
import app.route2.HomeRouter
import app.route2.UserDetailsRouter
import app.ui2.ContactItem
import app.user.HomeChatListItem
import com.dalnobex.ygl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Home top bar: the account header; the avatar opens the drawer, the "+" icon reports the menu's
 * anchor into [activeId] and opens the menu through [open].
 */
@Composable
fun HomeTopBar(
    userUIState: UserInfoDetailUIState,
    onClick: (() -> Unit)?,
    activeId: MutableState<Offset>,
    open: MutableState<Boolean>
) {
    // onAction stores the Offset that drawerItem reports as the menu anchor. onAddClick only sets
    // open to true; nothing here sets it back.
    drawerItem(
        detailsState = userUIState.data,
        onClick = onClick,
        onAction = { activeId.value = it },
        onAddClick = { open.value = true }
    )
}

/**
 * Home bottom bar: one item per page; a tap scrolls the pager to that page. [enable] puts the
 * unread dot on the chats item.
 */
@Composable
fun HomeBottomBar(currentPage: PagerState, scope: CoroutineScope, enable: Boolean) {
    // The NavigationBar and pager share the page index.
    NavigationBar(containerColor = ColorPalette.white) {
        // Items follow homePages order, so item i and pager page i are the same page. A tap
        // launches animateScrollToPage in scope because it suspends. Selection follows
        // currentPage.currentPage, so the highlight moves as the animation passes pages. The
        // content-less Badge dot shows only when enable is true, and only on the USER page.
        homePages.forEachIndexed { index, page ->
            NavigationBarItem(
                selected = currentPage.currentPage == index,
                onClick = { scope.launch { currentPage.animateScrollToPage(index) } },
                icon = {
                    BadgedBox(badge = { if (enable && page == PageType.USER) Badge() }) {
                        // The contentDescription is null because the label Text names the item.
                        Icon(imageVector = page.icon, contentDescription = null)
                    }
                },
                label = { Text(text = stringResource(page.label)) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = ColorPalette.primary,
                    selectedTextColor = ColorPalette.primary,
                    indicatorColor = ColorPalette.selectedColor,
                    unselectedIconColor = ColorPalette.textTertiary,
                    unselectedTextColor = ColorPalette.textTertiary
                )
            )
        }
    }
}

/**
 * The home pager; the page index picks the screen through homePages: the chat list, then the
 * contacts.
 */
@Composable
fun appContent(
    padding: PaddingValues,
    pagerState: PagerState,
    userUIState: UserInfoDetailUIState,
    contacts: List<User>?,
    isRefreshing: Boolean,
    syncRefresh: () -> Unit,
    setTop: (Int) -> Unit,
    setRed: (Int) -> Unit,
    isRead: Boolean,
    latest: LatestAnnouncement?,
    isAnnouncementOpen: Boolean,
    onHide: (String, Long) -> Unit,
    openAnnouncement: () -> Unit,
    closeAnnouncement: () -> Unit,
    chats: List<HomeChatListItem>
) {
    // homePages[page] is indexed by pager page, so the PagerState must have no more pages than
    // homePages has entries. padding applies the scaffold's insets.
    HorizontalPager(state = pagerState, modifier = Modifier.padding(padding)) { page ->
        when (homePages[page]) {
            // The signed-in id is null while userUIState has no data, and it is passed on to every
            // chat row.
            PageType.USER -> FeedScreen.FeedPanel(
                userUIState.data?.userId, chats, isRefreshing, syncRefresh, setTop, setRed, isRead, latest,
                isAnnouncementOpen, onHide, openAnnouncement, closeAnnouncement
            )
            // A null contact list is shown as an empty one.
            PageType.CONTACT -> ContactScreen(contacts.orEmpty())
        }
    }
}

/**
 * Back on the home screen: closes an open drawer; away from the home route it goes back; on the
 * home route it shows the launcher without finishing the app.
 */
fun handleBack(drawerState: DrawerState, scope: CoroutineScope, navController: NavHostController, context: Context) {
    // An open drawer takes the back press first. close() suspends, so it runs in scope and the
    // function returns at once.
    if (drawerState.isOpen) {
        scope.launch { drawerState.close() }
        return
    }
    val entry = navController.currentBackStackEntry
    // Any destination whose route differs from HomeRouter's serial name pops one entry. A null
    // back-stack entry skips this and falls through to the launcher.
    if (entry != null && entry.destination.route != HomeRouter.serializer().descriptor.serialName) {
        navController.popBackStack()
        return
    }
    // On home, ACTION_MAIN with CATEGORY_HOME brings up the launcher. The app goes to the
    // background and no activity is finished; NEW_TASK allows the start from any context.
    context.startActivity(
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    )
}

/**
 * The "+" menu: an arrow under the icon at [anchor] and a card with scan, my QR code and add
 * friend; a tap outside closes it through [onAction].
 */
@Composable
fun QueryScope(onAction: () -> Unit, anchor: Offset) {
    // This controller is handed to each SwipeActionBlock below.
    val navController = LocalNavController.current
    // The index given to SwipeActionBlock pairs with its item: 0 scan, 1 QR, 2 add friend.
    val items = listOf(
        Triple(R.drawable.icon_dialog_sweep, R.string.feature_home_dialog_sweep, SwipeActionBlock(navController, onAction, 0)),
        Triple(R.drawable.icon_dialog_qr, R.string.feature_home_dialog_qr, SwipeActionBlock(navController, onAction, 1)),
        Triple(R.drawable.icon_dialog_user, R.string.feature_home_dialog_user, SwipeActionBlock(navController, onAction, 2))
    )
    // The full-screen Box catches taps outside the menu rows and calls onAction. A null indication
    // and interactionSource draw no ripple across the screen.
    Box(Modifier.clickable(interactionSource = null, indication = null, onClick = onAction).fillMaxSize()) {
        // The 5.77 dp arrow is centered on anchor.x, with its top at anchor.y. At density 3,
        // anchor.x of 1000 px gives 1000 - 17.31 / 2 = 991.3, rounded to 991.
        Box(
            Modifier
                .offset { IntOffset((anchor.x - 5.77.dp.toPx() / 2).roundToInt(), anchor.y.roundToInt()) }
                .size(5.77.dp)
                .clip(OutlineShape(OutlineShape.TriangleShape))
                .background(ColorPalette.menuBackground, RectangleShape)
        )
        // The card's left edge is 140 dp left of the anchor, and its top sits just under the
        // arrow. At density 3 with an anchor of (1000, 200), it lands at (580, 217). Both offsets
        // are converted to pixels inside the lambda at placement.
        Card(
            modifier = Modifier.offset { IntOffset((anchor.x - 140.dp.toPx()).roundToInt(), (anchor.y + 5.77.dp.toPx()).roundToInt()) },
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = ColorPalette.menuBackground, contentColor = ColorPalette.menuContent)
        ) {
            Column {
                // Each Triple is destructured into drawable, string and click handler; the handler
                // becomes the whole row's onClick.
                items.forEach { (icon, text, action) ->
                    Row(
                        modifier = Modifier.clickable(onClick = action).padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(10.dp))
                        Text(text = stringResource(text), fontSize = 14.sp)
                    }
                }
            }
        }
    }
}

/**
 * One row per contact; a tap opens the contact's details.
 */
fun LazyListScope.contactItems(contacts: List<User>, navController: NavHostController) {
    // No key is given, so rows are tracked by position. A tap pushes the details route with that
    // row's userId.
    items(contacts) { user ->
        ContactItem(user) { navController.addComposable(UserDetailsRouter(user.userId)) }
    }
}
