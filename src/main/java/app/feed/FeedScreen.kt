/*
 * Draws the home chat page and turns gestures into the callbacks the caller hands in.
 * Pull-to-refresh calls syncRefresh, the banner calls openAnnouncement or closeAnnouncement, and
 * each row's swipe actions and tap call setTop, onHide or setRed, or navigate. FeedPanel owns one
 * piece of state that every row shares: the key of the swiped-open row. ChatRow reads and sets
 * that key through ExpandableSection, its actions clear it, and ListScrollConnection clears it
 * whenever the list scrolls. Each row also keeps two timestamps, which debounced uses so that
 * repeated taps within 600 ms run an action once.
 */
package app.feed

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.home.ui.DrawStatusItem
import app.home.ui.ExpandableSection
import app.home.ui.LazyHeaderItem
import app.home.ui.SwipeAction
import app.model.data.LatestAnnouncement
import app.route.ColorPalette
import app.route.LocalNavController
import app.route.addComposable
import app.route2.AnnouncementsRouter
import app.route2.ChatDetailsRouter
import app.route2.SystemChatDetailsRouter
import app.ui2.rememberNotificationPermissionState
import app.user.HomeChatListItem
import com.dalnobex.ygl.R

/**
 * The chat page of the home pager.
 */
object FeedScreen {

    /**
     * The chat list of user [userId] under pull-to-refresh: the notification prompt while
     * notifications are off, the latest-announcement banner while it is open, then one row per
     * chat (pinned chats first, as the list comes).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun FeedPanel(
        userId: Int?,
        items: List<HomeChatListItem>,
        isRefreshing: Boolean,
        syncRefresh: () -> Unit,
        setTop: (Int) -> Unit,
        setRed: (Int) -> Unit,
        isRead: Boolean,
        latest: LatestAnnouncement?,
        isAnnouncementOpen: Boolean,
        onHide: (String, Long) -> Unit,
        openAnnouncement: () -> Unit,
        closeAnnouncement: () -> Unit
    ) {
        val context = LocalContext.current
        val navController = LocalNavController.current
        // Its value decides, on every recomposition, whether the prompt row is drawn.
        val notificationsGranted = rememberNotificationPermissionState()
        // The row whose actions are swiped open; any scroll of the list closes it.
        val expandedKey = remember { mutableStateOf<Any?>(null) }
        // Keyed on expandedKey, which is itself remembered, so one connection object lives as long
        // as the panel and always clears the same state.
        val connection = remember(expandedKey) { ListScrollConnection(expandedKey) }
        // The indicator follows isRefreshing alone; onRefresh only calls syncRefresh, so the
        // spinner stays until the caller's isRefreshing turns false.
        PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = syncRefresh, modifier = Modifier.fillMaxSize()) {
            // The prompt and banner sit in this Column above the LazyColumn, so they stay put
            // while the list scrolls. The list is measured after them and fills the height they
            // leave.
            Column(Modifier.align(Alignment.Center)) {
                if (!notificationsGranted.value) {
                    HomeViews.ActionPrompt {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity, and EXTRA_APP_PACKAGE points the settings screen at this
                        // app.
                        context.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                }
                // Both conditions must hold: with isAnnouncementOpen true but latest still null,
                // no banner is drawn.
                if (isAnnouncementOpen && latest != null) {
                    // The click runs openAnnouncement first, then pushes the announcements route.
                    StatusRow(
                        { openAnnouncement(); navController.addComposable(AnnouncementsRouter) },
                        isRead,
                        latest,
                        closeAnnouncement
                    )
                }
                // The background is greyThirteen only for an empty list, so the empty-state header
                // sits on grey. nestedScroll routes every scroll delta of the list through
                // connection before the list uses it.
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .background(if (items.isNotEmpty()) ColorPalette.white else ColorPalette.greyThirteen, RectangleShape)
                        .nestedScroll(connection)
                ) {
                    // For an empty list there is one header item and no rows, since itemsIndexed
                    // below then adds nothing.
                    if (items.isEmpty()) {
                        item { LazyHeaderItem(R.string.feature_home_empty_chat, R.drawable.feature_home_empty_chat) }
                    }
                    // No key is given, so each row's remembered state, such as its debounce
                    // timestamps, belongs to its position in the list rather than to the chat. The
                    // index is ignored.
                    itemsIndexed(items) { _, item ->
                        ChatRow(userId, item, expandedKey, setTop, onHide, setRed, navController)
                    }
                }
            }
        }
    }

    /**
     * The latest-announcement banner: icon, a red dot until the announcement is read, the title,
     * and a close icon that hides the banner.
     */
    @Composable
    fun StatusRow(onClick: () -> Unit, isRead: Boolean, latest: LatestAnnouncement, onClose: () -> Unit) {
        // The Box lets the close icon overlay the row's top-end corner. clickable comes before
        // padding, so the tap area includes the padding.
        Box(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 4.dp, vertical = 5.dp)) {
            Row(Modifier.fillMaxWidth().height(40.dp), verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified keeps the drawable's own colors.
                Icon(painter = painterResource(R.drawable.notice_icon), contentDescription = "公告图标", tint = Color.Unspecified)
                if (!isRead) {
                    // The unread dot is a 5 dp circle pinned to the top of the 40 dp row, right
                    // after the icon.
                    Spacer(
                        Modifier.align(Alignment.Top).padding(start = 2.dp).size(5.dp)
                            .background(ColorPalette.badgeBackground, CircleShape)
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The title is kept to one line with an ellipsis, so a long title never grows the
                // 40 dp row.
                Text(
                    text = latest.title,
                    color = ColorPalette.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Aligned TopEnd over the Row. Its own clickable takes taps on it, so closing the
            // banner does not also fire the banner's onClick.
            Icon(
                painter = painterResource(R.drawable.notice_close_icon),
                contentDescription = "公告关闭图标",
                modifier = Modifier.align(Alignment.TopEnd).clickable(onClick = onClose).padding(end = 7.dp),
                tint = ColorPalette.textTertiary
            )
        }
    }

    /**
     * One chat row with its swipe actions: pin or unpin, and delete (after a confirm), which hides
     * the chat from the list as of now. A tap reads the chat and opens it.
     */
    @Composable
    private fun ChatRow(
        userId: Int?,
        item: HomeChatListItem,
        expandedKey: MutableState<Any?>,
        setTop: (Int) -> Unit,
        onHide: (String, Long) -> Unit,
        setRed: (Int) -> Unit,
        navController: NavHostController
    ) {
        val friend = item.friend
        // The chat partner is whichever of userA and userB is not the signed-in user: userId 7
        // with userA 7 and userB 9 gives 9. Whenever userA does not match, userA is taken.
        val youId = if (friend.userA == userId) friend.userB else friend.userA
        // These timestamps are kept per row and per action; starting at 0 lets the first tap
        // through, because any current time minus 600 ms is at least 0.
        val lastPin = remember { mutableLongStateOf(0L) }
        val lastDelete = remember { mutableLongStateOf(0L) }
        // The label is picked from friend.isTopFor(userId) on each composition.
        val pinAction = SwipeAction(
            if (friend.isTopFor(userId)) "取消置顶" else "置顶", ColorPalette.pinActionColor, ColorPalette.actionContentColor
        ) {
            debounced(lastPin) {
                // Clearing the open key first closes the swiped row before the pin callback runs.
                expandedKey.value = null
                setTop(friend.friendId)
            }
        }
        val deleteAction = SwipeAction("删除", ColorPalette.deleteActionColor, ColorPalette.actionContentColor) {
            debounced(lastDelete) {
                expandedKey.value = null
                // The hide time is in whole seconds: 12_345_678 ms becomes 12_345.
                onHide(friend.chatGroup, System.currentTimeMillis() / 1000)
            }
        }
        // The row is 74 dp high. ExpandableSection gets the item, the current open key, a setter
        // for that key, and the actions in display order: pin, then delete.
        ExpandableSection(Modifier.height(74.dp), item, expandedKey.value, { expandedKey.value = it }, listOf(pinAction, deleteAction)) {
            DrawStatusItem(userId, item) {
                // Only a chat with unread messages is marked read.
                if (item.newMessage != null && item.unreadSum != 0) setRed(youId)
                // The report user's chat holds report results: the system-message page shows it.
                if (item.friendsUserInfo?.role == "Jubao user") {
                    navController.addComposable(SystemChatDetailsRouter(friend.chatGroup))
                } else {
                    // Every other chat opens the ordinary chat page with both the partner id and
                    // the chat group; the system page gets only the chat group.
                    navController.addComposable(ChatDetailsRouter(youId, friend.chatGroup))
                }
            }
        }
    }

    /** Runs [block] unless the last accepted click was less than 600 ms ago. */
    private fun debounced(lastClick: MutableLongState, block: () -> Unit) {
        val now = System.currentTimeMillis()
        // The check passes once at least 600 ms have gone by. With the last accepted tap at
        // 10_000, a tap at 10_400 is dropped (9_800 < 10_000), and a tap at 10_600 runs (10_000 >=
        // 10_000).
        if (now - 600 >= lastClick.longValue) {
            block()
            // Only accepted taps move the timestamp, so dropped taps do not stretch the window. It
            // is set after block, so a block that throws leaves it unchanged.
            lastClick.longValue = now
        }
    }
}

/**
 * Closes the swiped-open row (clears [state]) as soon as the list scrolls; consumes nothing.
 */
class ListScrollConnection(private val state: MutableState<Any?>) : NestedScrollConnection {
    /**
     * Called before the list scrolls, for drag and fling deltas alike.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // The null check skips a state write on every scroll frame while no row is open.
        if (available != Offset.Zero && state.value != null) {
            state.value = null
        }
        // Returning Offset.Zero consumes none of the delta, so the list scrolls exactly as it
        // would without the connection.
        return Offset.Zero
    }
}
