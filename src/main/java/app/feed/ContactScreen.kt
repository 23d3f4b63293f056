/*
 * Builds home-screen composables: a full-width dialog around QueryScope, a contact list, and the
 * main scaffold. ContactScreen logs the list it gets and renders it as a lazy column whose
 * background depends on whether the list is empty. MainScreen owns two remembered states, an
 * anchor offset and an open flag, and shares both with the top bar; the flag decides whether the
 * anchored dialog is shown and the dialog's dismiss clears it. A logout confirmation is shown
 * while the logout parameter is true, and back presses are routed to handleBack.
 */
package app.feed

import androidx.compose.material3.DrawerState

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog

import androidx.activity.compose.BackHandler
import app.route.ColorPalette
import app.route.LocalNavController
import app.ui2.ConfirmDialog as CommonDialog
import app.model.data.LatestAnnouncement
import app.model.data.User
import app.flow.collect.UserInfoDetailUIState
import app.user.HomeChatListItem
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.window.DialogProperties

import androidx.compose.foundation.pager.PagerState

/**
 * Shows QueryScope for the given anchor inside a dialog; the same dismiss callback goes to both.
 */
@Composable
fun ConfirmDialog(id: Offset, onDismissRequest: () -> Unit) {
    // Turning off the platform default width lets the dialog content size itself beyond the usual
    // platform width limit.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        QueryScope(onDismissRequest, id)
    }
}

/**
 * The whole list is logged on every composition, and items are added through contactItems with the
 * current nav controller.
 */
@Composable
fun ContactScreen(
    contactUIState: List<User>,
) {
    val navController = LocalNavController.current
    Log.e("ContactScreen", "ContactScreen: 打印联系人数据:${contactUIState}", )
    // An empty list switches the background from white to greyThirteen so the blank area is still
    // filled.
    val modifer = Modifier
        .fillMaxWidth(1.0f)
        .background(
            if (contactUIState.isNotEmpty()){
                ColorPalette.white
            } else  {
                ColorPalette.greyThirteen
            },
            RectangleShape
        )
    LazyColumn(modifier = modifer) {
        contactItems(contactUIState, navController)
    }
}

@Composable
fun MainScreen(
    currentPage: PagerState,
    drawerState: DrawerState,
    enable: Boolean,
    userUIState: UserInfoDetailUIState,
    contactUIState: List<HomeChatListItem>,
    liveValueInfo: List<User>?,
    chatLog: Boolean,
    inAppUpdate: Boolean,
    updateProgressInfo: LatestAnnouncement?,
    appUpdateComplete: Boolean,
    logout: Boolean,
    outDialogClick: (Boolean) -> Unit,
    syncRefresh: () -> Unit,
    setTop: (Int) -> Unit,
    setRed: (Int) -> Unit,
    onHide: (String, Long) -> Unit,
    openAnnouncement:  () -> Unit,
    closeAnnouncement: () -> Unit,
    onClick: (() -> Unit)?,
) {
    val ctx = LocalContext.current
    val navv = LocalNavController.current
    val scope = rememberCoroutineScope()
    // Remembered so the menu's anchor survives recomposition; it starts at the origin.
    val activeId = remember {
        mutableStateOf(Offset.Zero)
    }
    val open = remember {
        mutableStateOf(false)
    }
    // The dismiss callback flips the flag, and since the dialog only shows while it is true,
    // dismissing always closes it.
    if (open.value) {
        ConfirmDialog(activeId.value) {
            open.value = !open.value
        }
    }
    if (logout) {
        // Only confirming signs out; dismiss and cancel just close the dialog.
        val onDis = { outDialogClick(false) }
        val onConf = { outDialogClick(true) }
        val onIgnore = { outDialogClick(false) }
        CommonDialog(
            onDismiss = onDis,
            showTitle = false,
            contentText = "退出后消息通知将不再送达",
            confirmText = "确定退出",
            onConfirm = onConf,
            cancelText = "取消",
            onCancel = onIgnore
        )
    }
    // The top bar gets the same anchor and open states that drive the dialog above, so it can
    // position and open that dialog.
    Scaffold(
        topBar = {
            HomeTopBar(userUIState, onClick, activeId, open)
        },
        bottomBar = {
            HomeBottomBar(currentPage, scope, enable)
        },
        containerColor = ColorPalette.white,
    ) { padding ->
        appContent(
            padding, currentPage, userUIState, liveValueInfo, chatLog,
            syncRefresh, setTop, setRed, inAppUpdate, updateProgressInfo, appUpdateComplete,
            onHide,
            openAnnouncement,
            closeAnnouncement,
            contactUIState
        )
    }
    // The handler stays active as long as MainScreen is composed and passes the drawer, scope, nav
    // controller and context to handleBack.
    BackHandler {
        handleBack(drawerState, scope, navv, ctx)
    }
}
