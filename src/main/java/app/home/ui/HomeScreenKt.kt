/*
 * Builds the Compose pieces of the home screen: chat list rows, a centred header for the list, the
 * drawer with account info and menu, and a wrapper that slides a row left to reveal action
 * buttons. DrawStatusItem wraps ChatRowContent and passes its index on as the user id, which picks
 * both the pinned highlight and the remark shown. Navigation goes through LocalNavController, and
 * other outcomes go out through callbacks. ExpandableSection rows coordinate through one key held
 * by the caller: a row that opens reports its groupKey through onExpandedKeyChange, and each row
 * whose groupKey differs from the new expandedKey slides shut.
 */
package app.home.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnobex.ygl.R
import app.config.agreementUrl
import app.feed.DrawerItem
import app.message.type.MessageType
import app.route.ColorPalette
import app.route.addComposable
import app.route2.AgreementRouter
import app.route2.AnnouncementsRouter
import app.route2.SystemSettingRouter
import app.route2.UserSettingRouter
import app.ui2.UserAvatar
import app.user.HomeChatListItem
import app.user.UserInfoDetails
import app.route.LocalNavController
import app.util.formatTimestamp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// ==================== UI Functions ====================

    /**
     * 状态项：选中时使用高亮背景
     */
    @Composable
    fun DrawStatusItem(index: Int?, state: HomeChatListItem, onClick: () -> Unit) {
        // One chat row of the home list for the user index; highlighted while the chat is pinned
        // for that user.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .background(
                    if (state.friend.isTopFor(index)) ColorPalette.selectedColor else ColorPalette.surfaceColor,
                    RectangleShape
                )
                .padding(vertical = 8.dp)
                .padding(start = 16.dp)
                .padding(end = 15.dp),
            shape = RectangleShape,
            color = Color.Transparent
        ) {
            // index is handed on as userId, so the same nullable value picks the remark here and
            // the pin check above.
            ChatRowContent(index, state)
        }
    }

    /**
     * 列表头部：居中显示图片和说明文字
     */
    @Composable
    fun LazyItemScope.LazyHeaderItem(textRes: Int, imageRes: Int) {
        // fillParentMaxWidth sizes only the width, so the column's height comes from its parent's
        // constraints, and the spacers share whatever height is left.
        Column(
            modifier = Modifier.fillParentMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Leftover height is split 1 : 1.8 between this spacer and the last one, so the image
            // and text sit above centre. For example, 280dp spare gives 100dp above and 180dp
            // below.
            Spacer(Modifier.weight(1f))
            // The image reuses the caption string as its content description, so screen readers
            // announce the same text that is shown below it.
            Image(painter = painterResource(id = imageRes), contentDescription = stringResource(id = textRes))
            Spacer(Modifier.height(60.dp))
            Text(
                text = stringResource(id = textRes),
                color = ColorPalette.textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(Modifier.weight(1.8f))
        }
    }

    /**
     * 侧边栏内容：账户信息 + 菜单列表
     */
    @Composable
    fun HomeAccountInfoAndMenu(userInfo: UserInfoDetails?, onExpandMenu: () -> Unit, clickLogOut: () -> Unit) {
        // Every navigation target below is pushed with addComposable on this one controller, read
        // from the composition local.
        val navController = LocalNavController.current
        // The list order is the menu order, and sign-out is always last. Every entry's onClick
        // receives userInfo, which may be null. An agreement whose title has no URL does nothing.
        val drawerItems = listOf(
            DrawerItem(R.drawable.icon_personal_information, R.string.feature_home_personal_information) { navController.addComposable(UserSettingRouter) },
            DrawerItem(R.drawable.icon_sys_setting, R.string.feature_home_sys_setting) { navController.addComposable(SystemSettingRouter) },
            DrawerItem(R.drawable.feature_home_icon_user_agreement, R.string.feature_home_user_agreement) { agreementUrl("用户协议")?.let { navController.addComposable(AgreementRouter(it, "用户协议")) } },
            DrawerItem(R.drawable.feature_home_icon_third_party_sdk, R.string.feature_home_third_party_sdk) { agreementUrl("第三方信息共享清单")?.let { navController.addComposable(AgreementRouter(it, "第三方信息共享清单")) } },
            DrawerItem(R.drawable.feature_home_icon_privacy_policy, R.string.feature_home_privacy_policy) { agreementUrl("隐私政策")?.let { navController.addComposable(AgreementRouter(it, "隐私政策")) } },
            DrawerItem(R.drawable.icon_sign_out, R.string.feature_home_sign_out) { clickLogOut() }
        )
        // The 44dp top padding keeps the close button clear of the top edge.
        Column(Modifier.fillMaxWidth().padding(top = 44.dp)) {
            // The close icon only calls onExpandMenu, and the caller decides what that does to the
            // drawer.
            IconButton(onClick = { onExpandMenu() }, modifier = Modifier.align(Alignment.End)) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }

            // --- 账户信息 ---
            Row(
                modifier = Modifier.padding(start = 28.dp, bottom = 16.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 头像 + 官方认证角标
                Box {
                    // With no userInfo the avatar gets an empty string. Tapping it opens the same
                    // user settings page as the first menu entry, with no ripple because
                    // interactionSource and indication are both null.
                    UserAvatar(
                        userInfo?.avatar ?: "",
                        Modifier.clip(CircleShape).size(78.dp).clickable(interactionSource = null, indication = null, onClick = { navController.addComposable(UserSettingRouter) })
                    )
                    // The badge shows only when certification is exactly 1. A null userInfo makes
                    // the comparison false, so no badge appears.
                    if (userInfo?.certification == 1) {
                        // Color.Unspecified keeps the drawable's own colours instead of tinting
                        // it.
                        Icon(
                            painter = painterResource(R.drawable.feature_search_icon_auth),
                            contentDescription = "官方认证",
                            modifier = Modifier.align(Alignment.BottomEnd).offset(x = 2.dp),
                            tint = Color.Unspecified
                        )
                    }
                }
                Spacer(Modifier.width(16.dp))
                Column {
                    // A missing userInfo shows the "加载失败" text in place of a name.
                    Text(text = userInfo?.name ?: "加载失败", color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    // With no account the label reads "ID：" followed by nothing.
                    Text(text = "ID：" + (userInfo?.account ?: ""), color = ColorPalette.textTertiary, fontSize = 12.sp)
                }
                // This weighted spacer takes the free width, pushing the announcement and settings
                // buttons to the row's end.
                Spacer(Modifier.weight(1f))
                // Opens the announcements page; it needs no user data.
                IconButton(onClick = { navController.addComposable(AnnouncementsRouter) }) {
                    Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
                }
                // Goes to the same system settings route as the second menu entry. The end padding
                // keeps the gear icon off the edge.
                IconButton(onClick = { navController.addComposable(SystemSettingRouter) }, modifier = Modifier.padding(end = 19.dp)) {
                    Icon(imageVector = Icons.Default.Settings, contentDescription = null)
                }
            }

            // --- 菜单列表 ---
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = ColorPalette.surfaceColor)
            ) {
                Column(Modifier.fillMaxWidth()) {
                    // Rows are built in list order. A tap passes the current userInfo, possibly
                    // null, to the entry's onBlack.
                    drawerItems.forEach { item ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { item.onBlack(userInfo) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The icon has no content description, so the text next to it is the
                            // only label screen readers get.
                            Icon(painter = painterResource(item.drawerIcon), contentDescription = null)
                            Text(text = stringResource(id = item.text))
                        }
                    }
                }
            }
        }
    }

    /**
     * 左滑显示操作项的列表项；
     * 点击"删除"后先显示"确认删除"
     */
    @Composable
    fun ExpandableSection(
        modifier: Modifier,
        groupKey: Any?,
        expandedKey: Any?,
        onExpandedKeyChange: (Any?) -> Unit,
        sectionItems: List<SwipeAction>,
        headerContent: @Composable () -> Unit
    ) {
        // isExpanded is true only while the confirm box replaces the buttons. It does not track
        // whether the row is slid open.
        var isExpanded by remember { mutableStateOf(false) }
        // actionsWidth holds the action row's measured width in pixels, and the confirm box reuses
        // it so the revealed area keeps its size.
        val actionsWidth = remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()
        // maxOffset stays 0 until the first measure, so drags before then are clamped to no
        // movement at all.
        val maxOffset = remember { mutableFloatStateOf(0f) }
        val offsetX = remember { Animatable(0f) }
        // rememberUpdatedState lets the collector below read the latest expandedKey without
        // restarting the effect on every change.
        val currentExpandedKey by rememberUpdatedState(expandedKey)

        // 其他项被滑开时收回当前项
        LaunchedEffect(groupKey) {
            // snapshotFlow emits the current key first and then each change. Any key other than
            // this row's groupKey, null included, slides the row shut and leaves confirm mode.
            snapshotFlow { currentExpandedKey }.collect { key ->
                if (key != groupKey) {
                    offsetX.animateTo(0f)
                    isExpanded = false
                }
            }
        }

        Box(
            modifier = modifier
                .wrapContentHeight()
                .pointerInput(groupKey) {
                    // Keyed on groupKey, so the gesture handler restarts if the row is reused for
                    // another key.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            scope.launch {
                                // The release decides the row's state by the halfway point. With
                                // 300px of actions, letting go at -160 opens the row fully to -300
                                // and claims the shared key, while -140 slides it back to 0.
                                if (offsetX.value < -maxOffset.floatValue / 2) {
                                    offsetX.animateTo(-maxOffset.floatValue)
                                    onExpandedKeyChange(groupKey)
                                } else {
                                    // Closing from a short drag does not clear the shared key, so
                                    // another row's open state is left alone.
                                    offsetX.animateTo(0f)
                                    isExpanded = false
                                }
                            }
                        }
                    ) { change, dragAmount ->
                        change.consume()
                        // Each drag delta launches a snap. coerceIn keeps the offset between
                        // -maxOffset and 0, so only leftward drags reveal actions and the content
                        // never moves right.
                        scope.launch {
                            offsetX.snapTo((offsetX.value + dragAmount).coerceIn(-maxOffset.floatValue, 0f))
                        }
                    }
                }
        ) {
            // 操作区，宽度决定可滑动的最大距离
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd)
                    .background(Color.Transparent, RectangleShape)
                    .onSizeChanged {
                        // Both values are in pixels, and the offset uses the same units, so the
                        // fully open offset equals the actions' width.
                        actionsWidth.intValue = it.width
                        maxOffset.floatValue = it.width.toFloat()
                    }
                    .background(Color.Transparent, RectangleShape),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isExpanded) {
                    // The delete action is found by its exact text "删除". If no action has that
                    // text, the box falls back to red.
                    val deleteAction = sectionItems.firstOrNull { it.text == "删除" }
                    Box(
                        modifier = Modifier
                            .width(with(LocalDensity.current) { actionsWidth.intValue.toDp() })
                            .fillMaxHeight()
                            .background(deleteAction?.backgroundColor ?: Color.Red, RectangleShape)
                            .clickable {
                                // Confirming closes the row, leaves confirm mode and clears the
                                // shared key before deleting, so the next row drawn in this place
                                // does not start open.
                                scope.launch { offsetX.animateTo(0f) }
                                isExpanded = false
                                onExpandedKeyChange(null)
                                // This runs the delete action's onClick only if an action with
                                // that text exists; otherwise the tap just closes the row.
                                sectionItems.firstOrNull { it.text == "删除" }?.onClick?.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The confirm box fills the whole revealed width with one label.
                        Text(text = "确认删除", color = Color.White, fontWeight = FontWeight.Bold)
                    }
                } else {
                    // Buttons are laid out in list order from left to right. Their padding sets
                    // their size, and together those sizes give the maximum slide distance.
                    sectionItems.forEach { action ->
                        Box(
                            modifier = Modifier
                                .background(action.backgroundColor, RectangleShape)
                                .clickable {
                                    // Delete does not run yet. It swaps the buttons for a
                                    // single confirm box, and the row stays open.
                                    if (action.text == "删除") {
                                        // Confirm mode swaps in a box of the same measured width,
                                        // so the offset still lines up with the revealed area.
                                        isExpanded = true
                                    } else {
                                        // Every other action closes the row and runs on the first
                                        // tap.
                                        scope.launch { offsetX.animateTo(0f) }
                                        onExpandedKeyChange(null)
                                        action.onClick()
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The 24dp and 27dp padding sets each button's size, which sets how
                            // far the row can slide.
                            Text(
                                text = action.text,
                                modifier = Modifier.padding(horizontal = 24.dp, vertical = 27.dp),
                                color = action.textColor
                            )
                        }
                    }
                }
            }
            // 内容层，随滑动偏移
            Box(
                Modifier
                    .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                    .background(Color.White, RectangleShape)
            ) {
                // The content is drawn after the action row, so it covers the buttons. Its white
                // background hides them until the content slides left.
                headerContent()
            }
        }
    }

    /**
     * 会话行内容：头像、备注或昵称、最后一条消息、时间和未读数
     */
    @Composable
    private fun ChatRowContent(userId: Int?, item: HomeChatListItem) {
        // A null message leaves the preview and the time blank.
        val message = item.newMessage
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A missing friend profile gives the avatar an empty string.
            UserAvatar(item.friendsUserInfo?.avatar ?: "", Modifier.size(48.dp))
            Spacer(Modifier.width(12.dp))
            // The weight gives the text column all width left after the avatar, so the time column
            // stays at the row's end.
            Column(Modifier.weight(1f)) {
                // The remark this user gave the friend wins over the friend's own name.
                Text(text = item.friend.getRemark(userId) ?: item.friendsUserInfo?.name ?: "", color = ColorPalette.textPrimary, fontSize = 16.sp, maxLines = 1)
                Spacer(Modifier.height(4.dp))
                Text(
                    text = when {
                        message == null -> ""
                        message.type == MessageType.IMAGE -> "[图片]"
                        else -> message.content
                    },
                    color = ColorPalette.textSecondary,
                    fontSize = 13.sp,
                    maxLines = 1
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // ctime holds epoch seconds as text.
                Text(text = message?.ctime?.toLongOrNull()?.let { formatTimestamp(it * 1000) } ?: "", color = ColorPalette.textTertiary, fontSize = 12.sp)
                // The badge appears only for a positive count. The number is shown in full with no
                // cap, so 120 unread shows "120".
                if (item.unreadSum > 0) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = item.unreadSum.toString(),
                        modifier = Modifier.background(ColorPalette.badgeBackground, CircleShape).padding(horizontal = 6.dp),
                        color = Color.White,
                        fontSize = 11.sp
                    )
                }
            }
        }
    }
