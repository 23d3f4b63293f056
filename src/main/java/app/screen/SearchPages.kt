/*
 * Builds the screens of the search area: the search bar, the result list, the profile page's top
 * bar and the QR scan page. The bar and the result list share one MutableState<SearchStatus>, and
 * both read and write it. The bar's back arrow sets it back to DEFAULT, and the result list's
 * section headers and network card set it to CONTACT, MSG or USER, so each write redraws both. The
 * scan page lets the camera permission's status decide whether a camera view exists, when it is
 * created and destroyed, and which banner or dialog covers it. Each code it scans or decodes goes
 * into one text state, and an effect turns that text into navigation.
 */
package app.screen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.io.IOException
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import app.chat.model2.ChatGroupCount
import app.model.data.Friend
import app.model.data.User
import app.model.data.UserInfo
import app.relation.FriendRelation
import app.flow.collect.UserInfoDetailUIState
import app.route.ColorPalette
import app.route.LocalNavController
import app.route.addComposable
import app.route2.MyQrRouter
import app.route2.SearchTextMessageRouter
import app.route2.SweepErrorRouter
import app.route2.UserDetailsRouter
import app.route2.UserSettingRouter
import app.storage.OssScanCallback
import app.ui2.ConfirmDialog
import app.ui2.ContactItem
import app.ui2.InputTextField
import app.ui2.TopBar
import app.user.SearchListUser
import com.dalnobex.ygl.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase

// Screens of the search area whose first-commit form is compiled only (app/chat/SearchBarContent.kt,
// app/screen/ScreenContent.kt and the pieces it hosts, app/account/ScreenContent.kt kind 1,
// app/account/SearchPageContent.kt kind 1 with app/account/StateLambda.kt kind 7), written in source
// form with the names their callers use.

/**
 * The search bar (SearchBarContent mode 2): back (outside the DEFAULT tab), the search field and
 * cancel. Back pops the page when it was opened for a user search ([autoFocus]) and otherwise
 * returns to the DEFAULT tab (ResetAction); cancel pops the page (ClickAction kind 0).
 */
@Composable
fun SearchBarContent(
    autoFocus: Boolean,
    state: MutableState<SearchStatus>,
    navController: NavHostController,
    queryText: String,
    onQuery: (String) -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 44.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back arrow is hidden on the DEFAULT tab, so at that level only cancel leaves the
        // page.
        if (state.value != SearchStatus.DEFAULT) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                "back",
                Modifier.clickable(interactionSource = null, indication = null) {
                    // When the page opened straight into a user search, there is no DEFAULT view
                    // behind it to return to, so back leaves the page. Otherwise back only resets
                    // the tab, which the result list then reads.
                    if (!autoFocus) state.value = SearchStatus.DEFAULT else navController.popBackStack()
                },
            )
        }
        // The weight lets the field take all the width the optional back arrow and the cancel
        // button leave over.
        Box(Modifier.weight(1f)) {
            InputTextField(
                text = queryText,
                modifier = Modifier
                    .background(ColorPalette.searchBackground, RoundedCornerShape(4))
                    .padding(30.dp, 7.dp, 12.dp, 7.dp)
                    .fillMaxWidth(),
                placeholder = stringResource(R.string.feature_search_search),
                placeholderStyle = TextStyle(color = ColorPalette.textHint, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start),
                contentAlignment = Alignment.CenterStart,
                textStyle = TextStyle(color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start),
                requestFocus = false,
                keyboardOptions = KeyboardOptions(imeAction = androidx.compose.ui.text.input.ImeAction.Search),
                onValueChange = onQuery,
            )
            // Drawn over the field's start padding.
            Icon(
                Icons.Filled.Search,
                "search",
                Modifier.align(Alignment.CenterStart).padding(start = 9.dp).size(16.dp),
                ColorPalette.textHint,
            )
        }
        // Cancel always pops the page, whatever the tab.
        TextButton(onClick = { navController.popBackStack() }) {
            Text(stringResource(R.string.feature_search_cancel), color = ColorPalette.textPrimary, fontSize = 14.sp)
        }
    }
}

/**
 * The search results (ScreenContent with LazyColumnContent): contacts and chat records (the
 * DEFAULT tab previews three of each), the card that searches the server's users, and the users
 * found there (USER tab).
 */
@Composable
fun SearchResultContent(
    innerPadding: PaddingValues,
    state: MutableState<SearchStatus>,
    navController: NavHostController,
    query: String,
    contacts: List<User>?,
    messages: List<ChatGroupCount>?,
    users: LazyPagingItems<SearchListUser>,
    currentUser: UserInfo?,
    showEmpty: Boolean,
) {
    // The tab is read once per composition, and every section below checks it. A section header or
    // the network card writes a new tab, which recomposes this list with only the matching
    // section.
    val tab = state.value
    LazyColumn(Modifier.padding(innerPadding).fillMaxSize()) {
        // Contacts show on DEFAULT and CONTACT only, and never for an empty query or a null or
        // empty list.
        if (query.isNotEmpty() && !contacts.isNullOrEmpty() && (tab == SearchStatus.DEFAULT || tab == SearchStatus.CONTACT)) {
            item { addSearchTypeItem(tab, R.string.feature_search_contact) { state.value = SearchStatus.CONTACT } }
            // The DEFAULT tab previews at most three rows. For example, five matching contacts
            // show three here, and tapping the header switches to CONTACT, which lists all five.
            items(if (tab == SearchStatus.DEFAULT) contacts.take(3) else contacts) { user ->
                ContactItem(user) { navController.addComposable(UserDetailsRouter(user.userId)) }
            }
        }
        // Chat records follow the same rules as contacts, with MSG as their full tab.
        if (query.isNotEmpty() && !messages.isNullOrEmpty() && (tab == SearchStatus.DEFAULT || tab == SearchStatus.MSG)) {
            item { addSearchTypeItem(tab, R.string.feature_search_chat_history) { state.value = SearchStatus.MSG } }
            items(if (tab == SearchStatus.DEFAULT) messages.take(3) else messages) { group ->
                // RefreshAction kind 0: the chat records with this partner that hold the query.
                showChatGroupItem(group, query) {
                    // Without a logged-in user there is no chat key to search by, so the tap does
                    // nothing.
                    if (currentUser != null) {
                        navController.addComposable(SearchTextMessageRouter(group.partner.userId, currentUser.userId, query))
                    }
                }
            }
        }
        // The network-search card shows only on DEFAULT with a non-empty query. Tapping it moves
        // to the USER tab, where the paged server results below take over.
        if (query.isNotEmpty() && tab == SearchStatus.DEFAULT) {
            item {
                Card(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    colors = CardDefaults.cardColors(containerColor = ColorPalette.cardBackground, contentColor = ColorPalette.textPrimary),
                ) {
                    Box(
                        Modifier.clickable { state.value = SearchStatus.USER }.fillMaxWidth().padding(13.dp, 6.dp, 16.dp, 6.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Icon(Icons.Filled.Search, "search", Modifier.align(Alignment.CenterStart).size(16.dp), ColorPalette.iconTint)
                        Text(
                            "搜索网络结果“$query”",
                            Modifier.padding(start = 20.dp, end = 28.dp),
                            color = ColorPalette.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Icon(
                            painterResource(R.drawable.icon_arrowrightalt),
                            "搜索网络结果“$query”",
                            Modifier.align(Alignment.CenterEnd).size(12.dp),
                            ColorPalette.iconTint,
                        )
                    }
                }
            }
        }
        // itemCount counts only the pages loaded so far, so this section is empty until the first
        // page arrives.
        if (query.isNotEmpty() && users.itemCount > 0 && tab == SearchStatus.USER) {
            item { SearchSectionTitle(R.string.feature_search_type_user) }
            // ItemListContent returns the row's content for the given index, which is then applied
            // to this item scope.
            items(users.itemCount) { index -> ItemListContent(users, navController, 0)(this, index) }
        }
        // When showEmpty is set, the list ends in a 43dp spacer and the no-user title is never
        // shown, even on an empty USER tab.
        if (showEmpty) {
            item { Spacer(Modifier.height(43.dp)) }
        } else if (query.isNotEmpty() && users.itemCount <= 0 && tab == SearchStatus.USER) {
            item { SearchSectionTitle(R.string.feature_search_no_user) }
        }
    }
}

@Composable
private fun SearchSectionTitle(title: Int) {
    Text(
        stringResource(title),
        Modifier.padding(start = 32.dp, top = 12.dp, bottom = 12.dp),
        color = ColorPalette.hint,
        fontSize = 12.sp,
    )
}

/** The top bar of the chat-record search: back, and whose chat it is. */
@Composable
fun SearchResultTopBar(navController: NavHostController, group: User?) {
    // A null group shows an empty title and still offers back.
    TopBar(title = group?.name.orEmpty(), leftBack = { navController.popBackStack() }, showTitle = true)
}

/**
 * The profile page's top bar (app/account/ScreenContent.kt kind 1): my information, or the other
 * user's remark or (certified) information; a friend's page offers removing the contact
 * ([menuState] opens the dialog), mine editing it.
 */
@Composable
fun showListHeader(
    owner: FriendRelation,
    remarks: Friend?,
    userId: Int?,
    authState: UserInfoDetailUIState,
    navController: NavHostController,
    menuState: MutableState<Boolean>,
) {
    // The remark is looked up for the shown user's id, and a null Friend or id yields no remark.
    val remark = remarks?.getRemark(userId)
    // The branches are checked in order, so the user's own page takes its title even if a remark
    // exists. A null titleRes makes the bar show the remark text passed as title instead.
    val titleRes = when {
        owner == FriendRelation.MY -> R.string.feature_search_my_information
        remark != null -> null
        authState.isSuccess -> R.string.feature_search_ta_authentication_information
        else -> R.string.feature_search_ta_information
    }
    TopBar(titleRes = titleRes, title = remark.orEmpty(), leftBack = { navController.popBackStack() }, showTitle = true) {
        when (owner) {
            // Only friends get the remove action, and it only raises menuState; the caller shows
            // the dialog and does the removal.
            FriendRelation.FRIENDS -> TextButton(onClick = { menuState.value = true }, Modifier.align(Alignment.CenterEnd)) {
                Text(stringResource(R.string.feature_search_remove_contact_title), color = ColorPalette.deleteActionColor, fontSize = 14.sp)
            }
            FriendRelation.MY -> TextButton(onClick = { navController.addComposable(UserSettingRouter) }, Modifier.align(Alignment.CenterEnd)) {
                Text(stringResource(R.string.feature_search_revise), color = ColorPalette.textButtonColor, fontSize = 14.sp)
            }
            // A stranger's page has no action on the right.
            FriendRelation.STRANGER -> Unit
        }
    }
}

/**
 * The QR scan page (SearchPageContent kind 1): the camera view while the camera may be used, the
 * own QR code and a photo from the gallery as shortcuts, and the camera permission's banner or
 * denial dialog. A scanned text that holds a user's id opens that user, any other the error page.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SweepScreen() {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The banner and the denied dialog are kept exclusive: every place that sets one of them true
    // also sets the other false.
    val bannerState = remember { mutableStateOf(false) }
    val deniedState = remember { mutableStateOf(false) }
    // The callback runs only after a request this screen launched, and only a refusal changes
    // state here. A grant shows up as a new status, which the DisposableEffect below handles.
    val permissionState = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
        // A refused request, including one the system refuses without asking, leads to the settings dialog.
        if (!granted) {
            bannerState.value = false
            deniedState.value = true
        }
    }
    // The scan frame: a 240dp square in the middle of the screen.
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // The frame is recomputed only when the configuration or density changes. For example, a
    // 360x780dp screen at density 3 gives side 720px, width 1080px and height 2340px, so Rect(180,
    // 810, 900, 1530).
    val boundingBox = remember(configuration, density) {
        with(density) {
            val side = 240.dp.roundToPx()
            val width = configuration.screenWidthDp.dp.roundToPx()
            val height = configuration.screenHeightDp.dp.roundToPx()
            Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
        }
    }
    Scaffold(
        topBar = {
            TopBar(titleRes = R.string.feature_search_sweep_title, leftBack = { navController.popBackStack() }, showTitle = true)
        },
    ) { padding ->
        Box(Modifier.fillMaxSize()) {
            // Rebuilt only when the permission status changes; without the permission there is no
            // view. Scanning stops after one result and accepts only QR and DataMatrix codes.
            val view = remember(permissionState.status) {
                // With the permission missing there is no view, so no camera is opened before the
                // user allows it.
                if (permissionState.status == PermissionStatus.Granted) {
                    RemoteView.Builder()
                        .setContext(context as? Activity)
                        .setBoundingBox(boundingBox).setContinuouslyScan(false)
                        .setFormat(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                        .build()
                } else {
                    null
                }
            }
            // The scanned or picked text; null until a result arrives.
            val resultState = remember { mutableStateOf<String?>(null) }
            val result = resultState.value
            // The effect is keyed on the text, so setting the same text again starts no new
            // navigation.
            LaunchedEffect(result) {
                if (result != null) {
                    // substringAfter returns empty text when the prefix is missing, and empty text
                    // parses to null. So text with the prefix followed by "42" opens user 42,
                    // while a missing prefix or a non-number after it opens the error page. The
                    // prefix can appear anywhere in the text, so the label added to gallery
                    // results does not block a match.
                    val userId = result.substringAfter("阳光聊用户ID:", "").toIntOrNull()
                    navController.addComposable(if (userId != null) UserDetailsRouter(userId) else SweepErrorRouter)
                }
            }
            // A cancelled pick gives a null uri and does nothing.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                if (uri != null) {
                    // 图像解码器
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    // An image that cannot be read is only logged, and the page stays as it was.
                    val bitmap = try {
                        ImageDecoder.decodeBitmap(source, HeaderDecodeListener())
                    } catch (e: IOException) {
                        Log.e("SweepScreen", "SweepScreen: image decoding failed", e)
                        return@rememberLauncherForActivityResult
                    }
                    // 分析扫码结果
                    val results = ScanUtil.decodeWithBitmap(context, bitmap, HmsScanAnalyzerOptions.Creator().create())
                    // Only the first decoded result is reported.
                    if (!results.isNullOrEmpty()) {
                        // Only the raw text of the first code is used; any other codes in the
                        // photo are ignored.
                        val originalValue = results[0].originalValue
                        Log.e("SweepScreen", "SweepScreen: 本地图片扫码结果" + originalValue)
                        resultState.value = "本地图片扫码结果" + originalValue
                    }
                }
            }
            // The view is created once by remember and handed to AndroidView, and it is the same
            // object the effect below drives through its lifecycle.
            if (view != null) {
                AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
            }
            // The effect is keyed on the same status as the view, so each status change disposes
            // the old view and runs these steps for the new one or for null.
            DisposableEffect(permissionState.status) {
                val status = permissionState.status
                if (status == PermissionStatus.Granted) {
                    // 有权限，正常显示相机
                    Log.e("SweepScreen", "SweepScreen: 相机权限已授予")
                    bannerState.value = false
                    deniedState.value = false
                    // onCreate has to come before the start and resume calls that the observer
                    // delivers after it is added.
                    view?.onCreate(null)
                } else if (status.shouldShowRationale) {
                    // 已经拒绝，需要手动开启
                    Log.e("SweepScreen", "SweepScreen: 相机权限被拒绝，请手动开启")
                    bannerState.value = false
                    // shouldShowRationale means the user refused once before, so this goes
                    // straight to the dialog that leads to the settings instead of asking again.
                    deniedState.value = true
                } else {
                    // 未请求过，申请权限
                    Log.e("SweepScreen", "SweepScreen: 申请相机权限")
                    bannerState.value = true
                    // The banner explains why the camera is needed while the system prompt is up;
                    // the request's callback clears it on refusal.
                    permissionState.launchPermissionRequest()
                }
                // The callback writes each scan into resultState, so camera results and gallery
                // results share the same navigation path.
                view?.setOnResultCallback(OssScanCallback(view, resultState))
                // The camera view follows the host lifecycle: started and resumed with it, paused and stopped with it.
                val lifecycle = lifecycleOwner.lifecycle
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> view?.onStart()
                        Lifecycle.Event.ON_RESUME -> view?.onResume()
                        Lifecycle.Event.ON_PAUSE -> view?.onPause()
                        Lifecycle.Event.ON_STOP -> view?.onStop()
                        else -> Unit
                    }
                }
                // The lifecycle sends the events that bring a new observer up to the current
                // state, so a view created while the page is already resumed is started and
                // resumed at once.
                lifecycle.addObserver(observer)
                // Removing the observer stops events from reaching a destroyed view, and onDestroy
                // releases the view that this run of the effect set up.
                onDispose {
                    lifecycle.removeObserver(observer)
                    view?.onDestroy()
                }
            }
            // Each action is (icon, label, click).
            val actions = listOf<Triple<Int, Int, () -> Unit>>(
                Triple(R.drawable.feature_search_icon_qr, R.string.feature_search_my_qr, {
                    // launchSingleTop keeps repeated taps from stacking copies of the QR page.
                    navController.navigate(MyQrRouter) { launchSingleTop = true }
                }),
                Triple(R.drawable.feature_search_icon_photo, R.string.feature_search_my_photo, { launcher.launch("image/*") }),
            )
            Row(
                Modifier.padding(bottom = padding.calculateBottomPadding()).fillMaxWidth().align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                for ((icon, label, onClick) in actions) {
                    Column(
                        Modifier.padding(horizontal = 16.dp).clickable(onClick = onClick),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(painterResource(icon), stringResource(label), tint = ColorPalette.iconTint)
                        Spacer(Modifier.height(8.dp))
                        Text(stringResource(label), color = ColorPalette.surface, fontSize = 14.sp)
                    }
                }
            }
        }
        // This overlay is drawn after the page content in the same Scaffold, so it covers the
        // camera view. The banner sits at the top, and the dialog case centres it.
        if (bannerState.value || deniedState.value) {
            Box(
                Modifier.padding(top = padding.calculateTopPadding()).fillMaxSize(),
                contentAlignment = if (bannerState.value) Alignment.TopCenter else Alignment.Center,
            ) {
                if (bannerState.value) {
                    Card(
                        Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = ColorPalette.surface, contentColor = ColorPalette.textPrimary),
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text("未开启相机权限")
                            Spacer(Modifier.height(6.dp))
                            Text("您还没有开启相机权限，相机权限仅用于扫码功能使用")
                        }
                    }
                }
                // Closing or cancelling the dialog only hides it; the camera stays off until the
                // permission's status changes.
                if (deniedState.value) {
                    ConfirmDialog(
                        onDismiss = { deniedState.value = false },
                        titleRes = R.string.feature_search_camera_permissions_no,
                        contentRes = R.string.feature_search_camera_permissions_no_content,
                        cancelRes = R.string.core_ui_dialog_close,
                        okRes = R.string.feature_search_camera_permissions_no_end,
                        onCancel = { deniedState.value = false },
                        onConfirm = {
                            // The app's page in the system settings, where the camera can be allowed.
                            deniedState.value = false
                            context.startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                            )
                        },
                    )
                }
            }
        }
    }
}
