/*
 * Draws a one-to-one chat and the pages reached from it: the message list with text and image
 * bubbles, a full-screen image pager, chat settings with a notice switch, report sheet and friend
 * deletion, a remark editor, a report form and a paged system-message list. Most screens come as a
 * pair: a wrapper takes a view model (usually from hiltViewModel), collects its StateFlows or
 * paging flows and hands plain values and method references to a content composable. ChatScreen
 * feeds one paged ChatListItem list both to a reversed LazyColumn and to SyncUnreadState. When the
 * chat is left, SyncUnreadState returns to the home route and emits read-state and sync events on
 * EventBus, based on whatever pages are loaded. Screens that close on a view model signal pop the
 * back stack each time that view model's finish flow emits.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import app.event.MessageSyncRequest
import app.event.UnreadCountChanged
import com.dalnobex.ygl.R
import app.chat.model.MessageEntity
import app.message.type.MessageType
import app.event.EventBus
import app.photo.ItemType
import app.photo.LocalPhoto
import app.photo.RemotePhoto
import app.route.addComposable
import app.route2.ChatImageDetailRouter
import app.route2.ChatUserSettingRouter
import app.route2.HomeRouter
import app.route2.ReportDetailsRouter
import app.route2.UserDetailsRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.model.data.ChatMessage
import model.FilterOption
import app.model.data.Friend
import app.model.data.User
import app.model.data.UserInfo
import app.user.UserInfoDetails
import network.model.ReportApi
import network.model.ReportMsg
import java.io.File
import ui.BubbleBackground
import ui.ButtonBackground
import ui.ChatBackground
import ui.CloseIconBackground
import app.route.ColorPalette
import app.route.LocalNavController
import ui.PageBackground
import ui.PreviewBackground
import ui.RemarkBackground
import ui.SelectionBackgroundColor
import ui.SelectionHandleColor
import ui.SystemTextColor
import ui.TextDark
import util.formatDateTime
import app.chat3.ChatDetailsViewModel
import app.chat3.ChatEvent
import app.chat3.ChatEventViewModel
import app.chat3.ChatListItem
import viewmodel.ChatListViewModel
import app.chat3.ChatUiState
import app.chat3.ChatViewModel
import app.chat3.MsgItem
import app.chat3.TimeDividerItem
import app.chat3.MessageListViewModel
import app.chat3.ProfileViewModel
import app.chat3.RoleMessageViewModel
import app.ui2.UserAvatar as Avatar
import app.ui2.ImageWithFallback as NetImage
import app.ui2.noRepeatedClick as clickableWithoutRipple

/**
 * Renders one chat row in one of three layouts. A UserSystem message becomes centred grey text. A
 * message whose sendId is the logged-in user's id gets a right-aligned bubble with the own avatar
 * at the end. Everything else gets a left-aligned bubble with the partner's avatar. When loginUser
 * is null, every non-system message falls into the partner layout. Resend and image taps are
 * passed back to the caller through reSend and getImageStartIndex.
 */
@Composable
fun ChatMessageItem(
    message: MessageEntity,
    user: UserInfoDetails?,
    loginUser: UserInfoDetails?,
    reSend: (Int) -> Unit = {},
    getImageStartIndex: suspend (MessageEntity) -> Int
) {
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val type = message.type
    // The system check comes before the sender check, so a UserSystem message never takes a bubble
    // layout, even when the logged-in user sent it.
    if (type == MessageType.UserSystem) {
        // A system message shows only if the partner sent it or it is addressed to the logged-in
        // user. One sent by the logged-in user to the partner matches neither side and draws
        // nothing. With both users null, no system message is shown.
        if ((user != null && message.sendId == user.userId) ||
            (loginUser != null && message.receiverId == loginUser.userId)
        ) {
            Text(
                text = message.content,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(color = SystemTextColor, fontSize = 12.sp, fontWeight = FontWeight.Normal)
            )
        }
    } else if (loginUser != null && message.sendId == loginUser.userId) {
        // Own message: bubble on the right, avatar at the end
        Box(
            modifier = Modifier.fillMaxWidth().padding(start = 27.dp),
            contentAlignment = Alignment.TopEnd
        ) {
            // The 76dp end padding leaves room for the avatar box drawn over the same Box: 16dp
            // outer padding plus the 50dp avatar, with 10dp to spare as a gap.
            Row(
                modifier = Modifier.padding(top = 5.dp, end = 76.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // A null sid means the server has not confirmed the message yet. Confirmed
                // messages get neither spinner nor resend mark.
                if (message.sid == null) {
                    // Holds "now" in whole seconds and is re-created when contentTime changes. It
                    // is compared against contentTime, which the code treats as seconds.
                    val nowSec = remember(message.contentTime) { mutableLongStateOf(System.currentTimeMillis() / 1000) }
                    // Without this effect nowSec would stay at its first value and the row would
                    // never switch from spinner to resend mark while it stays on screen.
                    LaunchedEffect(message.contentTime) {
                        // The effect wakes 21 seconds after contentTime, not 20, because the test
                        // below is strictly greater than 20. For example, with contentTime 1000
                        // and the clock at 1005000 ms, waitMs is 1021000 - 1005000 = 16000. After
                        // waking, nowSec is 1021 and 1021 - 1000 = 21 > 20.
                        val waitMs = (message.contentTime.toLong() + 21L) * 1000 - System.currentTimeMillis()
                        if (waitMs > 0) delay(waitMs)
                        // When the deadline has already passed, waitMs is not positive, so this
                        // runs at once and the mark shows on the first recomposition.
                        nowSec.longValue = System.currentTimeMillis() / 1000
                    }
                    // Not confirmed by the server: after 20 seconds offer a resend
                    if (nowSec.longValue - message.contentTime.toLong() > 20L) {
                        // clip comes before clickable and background, so both the tap area and the
                        // red fill are the 20dp circle. A message without a mid ignores the tap.
                        Text(
                            text = "!",
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .align(Alignment.Bottom)
                                .size(20.dp)
                                .clip(CircleShape)
                                .clickableWithoutRipple { message.mid?.let(reSend) }
                                .background(Color.Red),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // Shown while the unconfirmed message is at most 20 seconds old.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .size(20.dp)
                                .align(Alignment.Bottom),
                            strokeWidth = 2.dp
                        )
                    }
                }
                // This branches on the enum ordinal, not the entry. Ordinals 0 and 2 draw the
                // orange text bubble, 4 draws an image, and 1, 3, 5, 6 and 7 draw nothing. Any
                // other ordinal throws NoWhenBranchMatchedException. Reordering MessageType or
                // adding entries after the eighth changes or breaks what this row renders.
                when (type.ordinal) {
                    0, 2 -> {
                        // The gradient runs from (0,0) to (100,100) in pixels, so wider bubbles
                        // keep the end colour past that point. The corner radii are top-start,
                        // top-end, bottom-end and bottom-start, so only the bottom-end corner is
                        // 6dp.
                        Box(
                            modifier = Modifier
                                .background(
                                    Brush.linearGradient(
                                        colors = listOf(Color(0xFFF48600), Color(0xFFF26300)),
                                        start = Offset(0f, 0f),
                                        end = Offset(100f, 100f)
                                    ),
                                    RoundedCornerShape(16.dp, 16.dp, 6.dp, 16.dp)
                                )
                                .padding(10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The own bubble highlights selections with SelectionBackgroundColor
                            // and shows handles in SelectionHandleColor. SelectionContainer lets
                            // the white text be selected and copied.
                            CompositionLocalProvider(
                                LocalTextSelectionColors provides TextSelectionColors(
                                    SelectionHandleColor,
                                    SelectionBackgroundColor
                                )
                            ) {
                                SelectionContainer {
                                    Text(text = message.content, color = Color.White, fontSize = 14.sp)
                                }
                            }
                        }
                    }
                    1, 3, 5, 6, 7 -> {}
                    4 -> {
                        // message.content is used as the image model. The image keeps at least
                        // 50dp on each side and at most 200dp, with 8dp rounded corners.
                        NetImage(
                            model = message.content,
                            contentDescription = "",
                            modifier = Modifier
                                .defaultMinSize(50.dp, 50.dp)
                                .widthIn(max = 200.dp)
                                .heightIn(max = 200.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .clickableWithoutRipple {
                                    // The scope comes from rememberCoroutineScope and is cancelled
                                    // when this item leaves composition. If the index lookup is
                                    // still suspended then, no navigation happens.
                                    // Navigation happens on the main thread, wherever the lookup
                                    // resumes.
                                    scope.launch(Dispatchers.Main) {
                                        // The start index is looked up before navigating.
                                        // ChatImageDetailRouter receives the message's grouped
                                        // value and that index.
                                        val startIndex = getImageStartIndex(message)
                                        navController.addComposable(ChatImageDetailRouter(message.grouped, startIndex))
                                    }
                                }
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // loginUser is known to be non-null here because this branch's condition checked it.
            // The avatar opens the logged-in user's own details page.
            Box(modifier = Modifier.padding(end = 16.dp)) {
                Avatar(
                    loginUser.avatar,
                    Modifier
                        .align(Alignment.TopEnd)
                        .clip(CircleShape)
                        .size(50.dp)
                        .clickableWithoutRipple { navController.navigate(UserDetailsRouter(loginUser.userId)) }
                )
                // The badge shows only when certification equals 1; any other value hides it.
                if (loginUser.certification == 1) {
                    // The badge sits at the avatar's bottom-end corner, pushed 2dp outward. Tint
                    // Unspecified keeps the drawable's own colours.
                    Icon(
                        painter = painterResource(R.drawable.feature_search_icon_auth),
                        contentDescription = "\u5b98\u65b9\u8ba4\u8bc1",
                        modifier = Modifier.align(Alignment.BottomEnd).offset(x = 2.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    } else {
        // Message of the other user: avatar at the start, bubble after it
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 16dp spacer, 50dp avatar and 10dp spacer together put the partner's bubble 76dp
            // from the start edge, matching the own-message end padding.
            Spacer(modifier = Modifier.width(16.dp))
            Box {
                // Until the partner is loaded, the avatar gets an empty model and tapping it does
                // nothing.
                Avatar(
                    user?.avatar ?: "",
                    Modifier
                        .size(50.dp)
                        .clip(CircleShape)
                        .clickableWithoutRipple { user?.let { navController.navigate(UserDetailsRouter(it.userId)) } }
                )
                // The badge needs a loaded user whose certification is 1.
                if (user != null && user.certification == 1) {
                    Icon(
                        painter = painterResource(R.drawable.feature_search_icon_auth),
                        contentDescription = "\u5b98\u65b9\u8ba4\u8bc1",
                        modifier = Modifier.align(Alignment.BottomEnd).offset(x = 2.dp),
                        tint = Color.Unspecified
                    )
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            // Same ordinal dispatch as the own-message side, except that only ordinal 0 draws a
            // text bubble here. Ordinal 2, which draws text for own messages, draws nothing for
            // the partner.
            when (type.ordinal) {
                0 -> {
                    // The small 6dp corner is top-start, next to the avatar. The 27dp end padding
                    // keeps long bubbles off the opposite edge.
                    Box(
                        modifier = Modifier
                            .padding(top = 5.dp, end = 27.dp)
                            .background(BubbleBackground, RoundedCornerShape(6.dp, 20.dp, 20.dp, 20.dp))
                            .padding(10.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Here both the handle and the selection highlight use
                        // SelectionHandleColor.
                        CompositionLocalProvider(
                            LocalTextSelectionColors provides TextSelectionColors(
                                SelectionHandleColor,
                                SelectionHandleColor
                            )
                        ) {
                            SelectionContainer {
                                Text(text = message.content, color = TextDark, fontSize = 14.sp)
                            }
                        }
                    }
                }
                1, 2, 3, 5, 6, 7 -> {}
                4 -> {
                    // The 5dp/27dp padding sits inside the 50dp minimum but outside the 200dp
                    // caps. So the image itself can reach 200dp, with the padding added around it.
                    NetImage(
                        model = message.content,
                        contentDescription = "",
                        modifier = Modifier
                            .defaultMinSize(50.dp, 50.dp)
                            .padding(top = 5.dp, end = 27.dp)
                            .widthIn(max = 200.dp)
                            .heightIn(max = 200.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickableWithoutRipple {
                                // Same flow as the own image: this launch is cancelled with the
                                // item's scope, and navigation runs on Main.
                                scope.launch(Dispatchers.Main) {
                                    val startIndex = getImageStartIndex(message)
                                    navController.addComposable(ChatImageDetailRouter(message.grouped, startIndex))
                                }
                            }
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}

/**
 * Collects the chat view model's state into Compose values and owns the list scroll state. It
 * reacts to ChatEvent emissions by refreshing and scrolling, and hands everything else to
 * ChatScreenContent.
 */
@Composable
fun ChatScreen(viewModel: ChatViewModel = hiltViewModel()) {
    val user by viewModel.user.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // The paged list is collected here so that both the LazyColumn and SyncUnreadState work on the
    // same LazyPagingItems instance.
    val listMsgTab = viewModel.messages.collectAsLazyPagingItems()
    val loginUser by viewModel.loginUser.collectAsState()
    val friend by viewModel.friend.collectAsState()
    val events = viewModel.events
    val listState = rememberLazyListState()
    LaunchedEffect(Unit) { }
    // Each event reloads the pages and jumps to index 0. With reverseLayout that is the bottom of
    // the chat; the start message's event jumps to that message (its page is centred on it) once
    // the page has loaded. Events are handled one at a time, because scrollToItem suspends inside
    // collect.
    LaunchedEffect(Unit) {
        events.collect { event ->
            listMsgTab.refresh()
            var index = 0
            if (event is ChatEvent.UnreadCountEvent) {
                // Suspends until the refresh load state is no longer Loading. Only after that can
                // the snapshot be searched for the start message.
                snapshotFlow { listMsgTab.loadState.refresh }.first { it !is LoadState.Loading }
                // indexOfFirst returns -1 when no loaded MsgItem has the start sid, and
                // coerceAtLeast(0) turns that into index 0, the bottom. For example, a match at
                // snapshot index 7 scrolls to 7; no match scrolls to 0.
                index = listMsgTab.itemSnapshotList.indexOfFirst { (it as? MsgItem)?.message?.sid == event.startMsgId }.coerceAtLeast(0)
            }
            listState.scrollToItem(index)
        }
    }
    // Passing method references keeps ChatScreenContent free of any view model reference. The
    // parameter order must match its signature exactly.
    ChatScreenContent(
        user,
        loginUser,
        friend,
        listState,
        uiState,
        listMsgTab,
        viewModel::getImageStartIndex,
        viewModel::sendText,
        viewModel::listImage,
        viewModel::reSend
    )
}

/**
 * Holds the input text and the pending camera Uri as local state, and wires the gallery, camera
 * and send controls to the callbacks. Every send or image upload requires both loginUser and user
 * to be non-null; otherwise the action is silently skipped. Images are always sent with null as
 * the fifth argument and the partner as the last.
 */
@Composable
fun ChatScreenContent(
    user: UserInfoDetails?,
    loginUser: UserInfoDetails?,
    friend: Friend?,
    listState: LazyListState,
    uiState: ChatUiState,
    listMsgTab: LazyPagingItems<ChatListItem>,
    getImageStartIndex: suspend (MessageEntity) -> Int,
    sendText: (Int, Int, String, Int?, UserInfoDetails) -> Unit,
    listImage: (Context, Int, Int, List<Uri>, Int?, UserInfoDetails) -> Unit,
    reSend: (Int) -> Unit = {}
) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    // Kept with remember only, so a typed but unsent draft is cleared when the activity is
    // recreated.
    val inputText = remember { mutableStateOf("") }
    // Shared between the two launchers. The permission callback writes the Uri before launching
    // the camera, and the TakePicture callback reads it back, because TakePicture reports only
    // success, not the Uri.
    val photoUri = remember { mutableStateOf<Uri?>(null) }
    // On success the photo has been written to photoUri's file and is uploaded as a one-item list.
    // A cancelled capture sends nothing.
    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = photoUri.value
        if (success && uri != null && loginUser != null && user != null) {
            listImage(context, loginUser.userId, user.userId, listOf(uri), null, user)
        }
    }
    // The camera opens only after the permission is granted, with a new file in the cache for
    // TakePicture to write into.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // The name uses the current time in milliseconds, so each capture gets a new file in
            // the cache directory.
            val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            // The authority has to match the FileProvider the app declares, or getUriForFile
            // throws IllegalArgumentException.
            photoUri.value = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            photoUri.value?.let { takePictureLauncher.launch(it) }
        }
    }
    // GetMultipleContents returns an empty list when the picker is cancelled, and the isNotEmpty
    // check turns that into no upload.
    val pickImagesLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        if (uris.isNotEmpty() && loginUser != null && user != null) {
            listImage(context, loginUser.userId, user.userId, uris, null, user)
        }
    }
    val lastBackTime = remember { mutableLongStateOf(0L) }
    BackHandler(false) {
        lastBackTime.longValue = System.currentTimeMillis()
        SyncUnreadState(navController, loginUser, user, listMsgTab)
    }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leaving through the arrow runs SyncUnreadState, which both navigates and emits
                // read events from the current snapshot.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.clickableWithoutRipple {
                        SyncUnreadState(navController, loginUser, user, listMsgTab)
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The title prefers the remark the logged-in user set for this friend, then the
                // partner's name, then an empty string while nothing is loaded.
                Text(
                    text = friend?.getRemark(loginUser?.userId) ?: user?.name ?: "",
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The chat's settings, once both users are known.
                Icon(
                    Icons.Default.MoreVert,
                    contentDescription = "设置",
                    modifier = Modifier.clickableWithoutRipple {
                        if (loginUser != null && user != null) navController.addComposable(ChatUserSettingRouter(user.userId))
                    }
                )
            }
        },
        bottomBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field has no length or blank check; its text is sent as it stands.
                TextField(
                    value = inputText.value,
                    onValueChange = { inputText.value = it },
                    modifier = Modifier.weight(1f)
                )
                Icon(
                    Icons.Default.Add,
                    contentDescription = "图片",
                    modifier = Modifier.clickableWithoutRipple { pickImagesLauncher.launch("image/*") }
                )
                Icon(
                    Icons.Default.AddCircle,
                    contentDescription = "拍照",
                    modifier = Modifier.clickableWithoutRipple {
                        // RequestPermission returns true at once, without a dialog, when the
                        // camera permission is already granted. Either way the camera opens only
                        // through the callback above.
                        cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                    }
                )
                Icon(
                    Icons.AutoMirrored.Filled.Send,
                    contentDescription = "发送",
                    modifier = Modifier.clickableWithoutRipple {
                        // The text goes out with null as the fourth argument. The field is cleared
                        // only when the send call is made.
                        if (loginUser != null && user != null) {
                            sendText(loginUser.userId, user.userId, inputText.value, null, user)
                            inputText.value = ""
                        }
                    }
                )
            }
        },
        containerColor = ChatBackground,
        contentColor = TextDark
    ) { padding ->
        LazyColumn(
            state = listState,
            reverseLayout = true,
            modifier = Modifier.fillMaxSize().padding(padding)
        ) {
            // Null placeholders take a slot but draw nothing; a day divider shows its date.
            items(count = listMsgTab.itemCount) { index ->
                val item = listMsgTab[index]
                // Reading listMsgTab[index] is what prompts paging to load pages near that index.
                // Because reverseLayout is set, index 0, the newest item, sits at the bottom of
                // the screen.
                if (item is MsgItem) {
                    ChatMessageItem(item.message, user, loginUser, reSend, getImageStartIndex)
                } else if (item is TimeDividerItem) {
                    // The divider's time string is read as seconds and multiplied to milliseconds
                    // for formatDateTime, so "60" becomes 60000. A non-numeric string shows an
                    // empty line.
                    Text(
                        text = item.time.toLongOrNull()?.let { formatDateTime(it * 1000) } ?: "",
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = SystemTextColor, fontSize = 12.sp)
                    )
                }
            }
        }
    }
}

/**
 * Shows the view model's selected tab number. When the menu icon has toggled the menu on, it also
 * shows the two filter values.
 */
@Composable
fun MessageListScreen(viewModel: ChatListViewModel = hiltViewModel()) {
    val navController = LocalNavController.current
    // Both filters start as FilterOption.Default and are held with remember, so they reset when
    // the activity is recreated.
    val firstFilter = remember { mutableStateOf(FilterOption.Default) }
    val secondFilter = remember { mutableStateOf(FilterOption.Default) }
    val selectedTab = viewModel.selectedTab
    // rememberSaveable keeps the menu's open state across activity recreation.
    val showMenu = rememberSaveable { mutableStateOf(false) }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.clickableWithoutRipple { navController.popBackStack() }
                )
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    Icons.Default.MoreVert,
                    contentDescription = null,
                    modifier = Modifier.clickableWithoutRipple { showMenu.value = !showMenu.value }
                )
            }
        },
        containerColor = BubbleBackground,
        contentColor = TextDark
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // selectedTab is read through intValue during composition, so a change in the view
            // model recomposes this text.
            Text(text = "${selectedTab.intValue}")
            if (showMenu.value) {
                Text(text = "${firstFilter.value}")
                Text(text = "${secondFilter.value}")
            }
        }
    }
}

/**
 * Opens the image pager at the view model's start index over its paged messages.
 */
@Composable
fun PagedMessageScreen(viewModel: MessageListViewModel = hiltViewModel()) {
    PagedItemList(
        startIndex = viewModel.startIndex,
        asLazyPagingItems = viewModel.messagePages.collectAsLazyPagingItems()
    )
}

@Composable
fun PagedItemList(
    startIndex: Int,
    asLazyPagingItems: LazyPagingItems<MessageEntity>
) {
    val navController = LocalNavController.current
    // The page count lambda reads itemCount, so the pager grows as more pages load. initialPage
    // applies only when the state is first created.
    val pagerState = rememberPagerState(initialPage = startIndex) { asLazyPagingItems.itemCount }
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Tapping anywhere on the dark background, or on the image itself, closes the viewer.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(TextDark)
            .clickableWithoutRipple { navController.popBackStack() },
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            val message = asLazyPagingItems[page]
            // A page whose item is still a placeholder passes a null model until its page loads.
            NetImage(
                model = message?.content,
                contentDescription = "",
                modifier = Modifier.fillMaxSize().clickableWithoutRipple {
                    lastClickTime.longValue = System.currentTimeMillis()
                    navController.popBackStack()
                }
            )
        }
    }
}

/**
 * Draws one conversation row: a 60dp avatar, the name with the message time at the top end, and
 * the message content cut to one line with an ellipsis. The whole row calls onClick. ctime is
 * shown as given, unlike the chat and system lists, which format it.
 */
@Composable
fun UserInfoRow(
    userInfo: UserInfo,
    message: ChatMessage,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickableWithoutRipple(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(userInfo.avatar, Modifier.size(60.dp))
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                // The 60dp end padding keeps long names from running under the time text aligned
                // to the top end.
                Text(
                    text = userInfo.name,
                    modifier = Modifier.padding(end = 60.dp),
                    color = TextDark,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                Text(
                    text = message.ctime,
                    modifier = Modifier.padding(end = 27.dp).align(Alignment.TopEnd),
                    color = TextDark,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
            Text(
                text = message.content,
                color = TextDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Opens the remark editor with the current remark, or the partner's name when there is none.
 * Saving goes to setRemark, and the page pops only when the view model's finish flow emits.
 */
@Composable
fun RemarkScreen(viewModel: ChatDetailsViewModel) {
    val user by viewModel.user.collectAsState()
    val myUserId by viewModel.myUserId.collectAsState()
    val friend by viewModel.friend.collectAsState()
    val navController = LocalNavController.current
    LaunchedEffect(Unit) {
        viewModel.finish.collect { navController.popBackStack() }
    }
    val remark = friend?.getRemark(myUserId) ?: user?.name
    EditableText(remark, viewModel::setRemark)
}

/**
 * Edits one string and gives it to onValueChange only when the check icon is tapped. It does not
 * navigate itself on save; the back arrow pops without saving.
 */
@Composable
fun EditableText(
    text: String?,
    onValueChange: (String) -> Unit = {}
) {
    val navController = LocalNavController.current
    // Keyed on text: when the caller's text changes, for example when friend data arrives, the
    // buffer is reset to it and any typing so far is discarded. Null starts as an empty field.
    val remark = remember(text) { mutableStateOf(text ?: "") }
    // A clickable with no indication and an empty action swallows taps on the page background
    // without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = interactionSource, indication = null) { },
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.clickableWithoutRipple { navController.popBackStack() }
                )
                Spacer(modifier = Modifier.weight(1f))
                // Sends the edited buffer as it stands, including an empty string.
                Icon(
                    Icons.Default.Check,
                    contentDescription = "保存",
                    modifier = Modifier.clickableWithoutRipple { onValueChange(remark.value) }
                )
            }
        },
        containerColor = RemarkBackground,
        contentColor = TextDark
    ) { padding ->
        TextField(
            value = remark.value,
            onValueChange = { remark.value = it },
            modifier = Modifier.fillMaxWidth().padding(padding)
        )
    }
}

/**
 * A padded Button in the settings colours. With a null action the button still shows and is
 * tappable but does nothing.
 */
@Composable
fun ActionCard(
    action: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Button(
        onClick = { action?.invoke() },
        modifier = Modifier.padding(horizontal = 16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ButtonBackground, contentColor = TextDark)
    ) {
        content()
    }
}

/**
 * Collects the chat details state and passes it, with method references for delete, report loading
 * and notice, to UserSettingContent. It pops when finish emits.
 */
@Composable
fun UserSettingScreen(viewModel: ChatDetailsViewModel = hiltViewModel()) {
    val user by viewModel.user.collectAsState()
    val myUserId by viewModel.myUserId.collectAsState()
    val reports by viewModel.reports.collectAsState()
    val navController = LocalNavController.current
    LaunchedEffect(Unit) {
        viewModel.finish.collect { navController.popBackStack() }
    }
    val friend by viewModel.friend.collectAsState()
    val notice by viewModel.notice.collectAsState()
    UserSettingContent(
        myUserId,
        user,
        reports,
        friend,
        viewModel::deleteFriend,
        viewModel::getReports,
        notice,
        viewModel::setNotice
    )
}

/**
 * Shows the partner's name and remark, a message-notice switch, a report button that opens a sheet
 * of reasons, and a delete-friend button that needs two taps. The switch, the sheet and the delete
 * confirmation each live in local state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserSettingContent(
    myUserId: Int?,
    user: User?,
    reports: List<ReportApi>?,
    friend: Friend?,
    deleteFriend: (Int) -> Unit = {},
    getReports: () -> Unit = {},
    isNotice: Boolean,
    setNotice: (Int) -> Unit
) {
    val navController = LocalNavController.current
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val showSheet = remember { mutableStateOf(false) }
    // Re-created, and logged, whenever friend or myUserId changes. It starts as false until friend
    // data is known.
    val noticeState = remember(friend, myUserId) {
        Log.d("ChatUserSettingScreen", "ChatUserSettingScreenUI:friendState=" + friend + " myUserId=" + myUserId + " ")
        mutableStateOf(friend?.isNoticeFor(myUserId) ?: false)
    }
    // Holds the first delete tap; it is cleared after the second tap deletes.
    val confirmDelete = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.clickableWithoutRipple { navController.popBackStack() }
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = user?.name ?: "")
            }
        },
        containerColor = PageBackground
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The partner's page, and their remark (ChatEventAction modes 3 and 4).
            Text(
                text = user?.name ?: "",
                modifier = Modifier.fillMaxWidth().clickableWithoutRipple(onClick = ChatEventAction(3, navController, user)).padding(16.dp)
            )
            Text(
                text = "备注：" + (friend?.getRemark(myUserId) ?: ""),
                modifier = Modifier.fillMaxWidth().clickableWithoutRipple(onClick = ChatEventAction(4, navController, user)).padding(16.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "消息提醒", modifier = Modifier.weight(1f))
                // The switch shows on when either the local state or isNotice is true. For
                // example, turning it off with isNotice still true keeps it drawn as on until
                // isNotice becomes false. setNotice gets only the friend id, never the new value.
                Switch(
                    checked = noticeState.value || isNotice,
                    onCheckedChange = { checked ->
                        noticeState.value = checked
                        // The server switches the notice of the friend row.
                        friend?.let { setNotice(it.friendId) }
                    }
                )
            }
            // Reports are requested and the sheet is opened in the same tap. The sheet lists
            // whatever reports holds at each recomposition, so reasons can appear after it is
            // already open.
            ActionCard(action = {
                getReports()
                showSheet.value = true
                scope.launch { sheetState.show() }
            }) {
                Icon(Icons.Default.Warning, contentDescription = "举报")
            }
            // First tap arms, second tap deletes the partner by userId and disarms. The delete
            // needs a loaded user; with none, the second tap only disarms.
            ActionCard(action = {
                if (confirmDelete.value) {
                    user?.let { deleteFriend(it.userId) }
                    confirmDelete.value = false
                } else {
                    confirmDelete.value = true
                }
            }) {
                Icon(Icons.Default.Delete, contentDescription = "删除好友")
            }
        }
        // The sheet stays in composition only while showSheet is true. Swipe or scrim dismissal
        // clears it through onDismissRequest.
        if (showSheet.value) {
            ModalBottomSheet(
                onDismissRequest = { showSheet.value = false },
                sheetState = sheetState
            ) {
                // A null report list shows an empty sheet. A reason opens the report page for it.
                reports?.forEach { report ->
                    Text(
                        text = report.text,
                        modifier = Modifier.fillMaxWidth().clickableWithoutRipple {
                            showSheet.value = false
                            // The report page receives the partner's id and the chosen reason
                            // text.
                            user?.let { navController.navigate(ReportDetailsRouter(it.userId, report.text)) }
                        }.padding(16.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws a 114dp square image tile with an optional close badge. A tap calls onImageClick, a long
 * press calls onClose, and the badge calls onRemove with this item.
 */
@Composable
fun SelectedImagePreview(
    selectImage: ItemType,
    showClose: Boolean,
    onClose: () -> Unit,
    onImageClick: () -> Unit,
    onRemove: (ItemType) -> Unit
) {
    Box(
        modifier = Modifier
            .width(114.dp)
            .aspectRatio(1f)
            .pointerInput(Unit) {
                // pointerInput is keyed on Unit, so the detector keeps the onImageClick and
                // onClose it captured at first composition even if later compositions pass new
                // lambdas.
                detectTapGestures(
                    onTap = { onImageClick() },
                    onLongPress = { onClose() }
                )
            }
    ) {
        // The image box takes 94% of the tile, about 107dp, aligned to the bottom-start. This
        // leaves the top-end strip free for the close badge.
        Box(
            modifier = Modifier
                .fillMaxSize(0.94f)
                .background(PreviewBackground, RoundedCornerShape(5.dp))
                .align(Alignment.BottomStart),
            contentAlignment = Alignment.Center
        ) {
            // The when has no else, so every ItemType must be a RemotePhoto or a LocalPhoto for
            // this to compile. A remote photo loads by url, a local one by uri.
            NetImage(
                model = when (selectImage) {
                    is RemotePhoto -> selectImage.url
                    is LocalPhoto -> selectImage.uri
                },
                contentDescription = "",
                modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
        if (showClose) {
            // The badge is 13% of the tile, about 15dp. Because clip comes first, its tap area and
            // fill are both circular.
            Icon(
                Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxSize(0.13f)
                    .clip(CircleShape)
                    .clickableWithoutRipple { onRemove(selectImage) }
                    .background(CloseIconBackground)
                    .padding(2.dp),
                tint = BubbleBackground
            )
        }
    }
}

/**
 * Shows the report form for the view model's user name and pops when finish emits after
 * editReport.
 */
@Composable
fun ReportScreen(viewModel: ChatEventViewModel = hiltViewModel()) {
    val userName = viewModel.userName
    val navController = LocalNavController.current
    LaunchedEffect(Unit) {
        viewModel.finish.collect { navController.popBackStack() }
    }
    ReportContent(userName, viewModel::editReport)
}

/**
 * Collects picked images and submits them once, with the user name, through editReport.
 */
@Composable
fun ReportContent(
    userName: String?,
    editReport: (List<Uri>, String) -> Unit
) {
    val navController = LocalNavController.current
    // Kept with remember, so picked images are lost if the activity is recreated.
    val images = remember { mutableStateListOf<Uri>() }
    // Each pick is appended, so choosing the same image twice adds it twice. A cancelled picker
    // returns an empty list and adds nothing.
    val pickImagesLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris -> images.addAll(uris) }
    // Set on the first submit and never cleared here, so later taps do nothing for as long as this
    // screen stays composed.
    val submitted = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.padding(16.dp).clickableWithoutRipple { navController.popBackStack() }
            )
        },
        containerColor = PageBackground
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            Text(text = userName ?: "")
            Row {
                images.forEach { uri ->
                    NetImage(model = uri, contentDescription = "", modifier = Modifier.size(80.dp))
                }
                Icon(
                    Icons.Default.Add,
                    contentDescription = "添加图片",
                    modifier = Modifier.size(80.dp).clickableWithoutRipple {
                        pickImagesLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                )
            }
            // A null user name is submitted as an empty string.
            ActionCard(action = {
                if (!submitted.value) {
                    submitted.value = true
                    editReport(images.toList(), userName ?: "")
                }
            }) {
                Icon(Icons.Default.Check, contentDescription = "提交")
            }
        }
    }
}

/**
 * Draws one system message: its ctime, formatted from seconds, as a heading, then a card. The card
 * is either the plain text or a four-row report-feedback layout when the pair's second value is a
 * ReportMsg.
 */
@Composable
fun LastSeenRow(item: Pair<ChatMessage, Any?>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A ctime that is not numeric shows an empty heading.
        val time = item.first.ctime.toLongOrNull()?.let { formatDateTime(it * 1000) } ?: ""
        Text(
            text = time,
            modifier = Modifier.padding(vertical = 12.dp),
            style = TextStyle(color = TextDark, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = BubbleBackground, contentColor = TextDark)
        ) {
            // A message that parses as a ReportMsg shows as the report-feedback card, others as text.
            val report = item.second as? ReportMsg
            if (report == null) Text(text = item.first.content, modifier = Modifier.padding(12.dp))
            else Column(modifier = Modifier.padding(12.dp)) {
                Text(text = "举报反馈", style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600))
                // The first row gets 12dp of space above it and the others 10dp. The time row
                // reuses the formatted ctime of the message, not a field of the report.
                listOf("账户:" to report.nickname, "时间:" to time, "状态:" to report.status, "详情:" to report.content).forEachIndexed { i, (label, value) ->
                    Spacer(modifier = Modifier.height(if (i == 0) 12.dp else 10.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = label, style = TextStyle(color = ColorPalette.secondary, fontSize = 14.sp, fontWeight = FontWeight.W500))
                        Spacer(modifier = Modifier.width(60.dp))
                        Text(text = value, style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600))
                    }
                }
            }
        }
    }
}

/**
 * Feeds the view model's paged system messages to the list.
 */
@Composable
fun SystemMessageScreen(viewModel: RoleMessageViewModel) {
    SystemMessageContent(viewModel.sysMsg.collectAsLazyPagingItems())
}

@Composable
fun SystemMessageContent(sysMsg: LazyPagingItems<Pair<ChatMessage, Any?>>) {
    val navController = LocalNavController.current
    Scaffold(
        topBar = {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.padding(16.dp).clickableWithoutRipple { navController.popBackStack() }
            )
        },
        containerColor = PageBackground
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Placeholder slots still occupy a row index but draw nothing until their page loads.
            items(count = sysMsg.itemCount) { index ->
                sysMsg[index]?.let { LastSeenRow(it) }
            }
        }
    }
}

/**
 * Shows the empty placeholder page. The view model is requested from Hilt but not passed on.
 */
@Composable
fun PlaceholderScreen(viewModel: ProfileViewModel = hiltViewModel()) {
    PlaceholderContent()
}

/**
 * A page with only a back arrow that pops the back stack.
 */
@Composable
fun PlaceholderContent() {
    val navController = LocalNavController.current
    Scaffold(
        topBar = {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier.padding(16.dp).clickableWithoutRipple { navController.popBackStack() }
            )
        },
        containerColor = PageBackground
    ) { }
}

/**
 * Returns to the home route, then reports read state for the partner's unread messages found in
 * the currently loaded snapshot. Only pages already loaded are searched, and placeholders are
 * skipped. Because the list is newest first, firstOrNull picks the newest match. For example, with
 * unread partner messages with sid 42 and then sid 40, lastMsgId is 42.
 */
fun SyncUnreadState(
    navController: NavHostController,
    loginUser: UserInfoDetails?,
    user: UserInfoDetails?,
    listMsgTab: LazyPagingItems<ChatListItem>
) {
    // Go back to the chat list, opening it if it is not on the back stack
    run {
        // getBackStackEntry throws IllegalArgumentException when HomeRouter is not on the back
        // stack. That exception is what selects the navigate path.
        try {
            navController.getBackStackEntry(HomeRouter)
        } catch (e: IllegalArgumentException) {
            navController.navigate(HomeRouter)
            return@run
        }
        // Pops everything above the home entry and keeps the home entry itself. This is reached
        // only when the entry exists, because the navigate path returns from run first.
        navController.popBackStack(HomeRouter, inclusive = false)
    }
    // The events need both ids, so nothing is emitted while either user is unknown. Navigation
    // above happens regardless.
    val myUserId = loginUser?.userId
    val friendUserId = user?.userId
    if (myUserId != null && friendUserId != null) {
        // Last unread message of the other user that already has a server id
        val lastMsgId = listMsgTab.itemSnapshotList
            .map { (it as? MsgItem)?.message }
            .firstOrNull { it != null && it.sendId == friendUserId && it.readState != 1 && it.sid != null }
            ?.sid
        // Any readState other than 1 counts as unread. tryEmit does not suspend, and its result is
        // not checked.
        if (lastMsgId != null) {
            EventBus.events.tryEmit(UnreadCountChanged(friendUserId, myUserId, lastMsgId))
        }
        // Unread message of the other user that has no server id yet
        val pending = listMsgTab.itemSnapshotList
            .map { (it as? MsgItem)?.message }
            .firstOrNull { it != null && it.sendId == friendUserId && it.readState != 1 && it.sid == null }
        // The match also needs a local mid before a sync request is sent. The request names only
        // the two users, not the message.
        if (pending != null && pending.mid != null) {
            EventBus.events.tryEmit(MessageSyncRequest(friendUserId, myUserId))
        }
    }
}
