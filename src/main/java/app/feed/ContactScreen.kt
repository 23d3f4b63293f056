package app.feed

import app.coroutine.l0_2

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

import app.common.BackPressHandler
import app.route.ColorPalette
import app.common.LocalNavActions
import app.dialog.CommonDialog
import app.update.UpdateProgressInfo
import app.user.UserUIState

import app.pointer.c0_2

/**
 * Shows QueryScope for the given id inside a dialog; the same dismiss callback goes to both.
 */
@Composable
fun ConfirmDialog(id: Long, onDismissRequest: () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest, properties = q3.r_2(3)) {
        QueryScope(onDismissRequest, id)
    }
}

@Composable
fun ContactScreen(
    contactUIState: List<ContactValueBean>,
) {
    val navController = LocalNavActions.current
    Log.e("ContactScreen", "ContactScreen: 打印联系人数据:${contactUIState}", )
    val modifer = Modifier
        .fillMaxWidth(1.0f)
        .background(
            if (contactUIState.isNotEmpty()){
                ColorPalette.white
            } else  {
                ColorPalette.greyThirteen
            },
            x1.n_2.a
        )
    LazyColumn(modifier = modifer) {
        contactItems(contactUIState, navController)
    }
}

@Composable
fun MainScreen(
    currentPage: c0_2,
    drawerState: l0_2,
    enable: Boolean,
    userUIState: UserUIState,
    contactUIState: List<ContactValueBean>,
    liveValueInfo: List<LiveValueInfo>?,
    chatLog: Boolean,
    inAppUpdate: Boolean,
    updateProgressInfo: UpdateProgressInfo?,
    appUpdateComplete: Boolean,
    logout: Boolean,
    outDialogClick: (String) -> Unit,
    syncRefresh: () -> Unit,
    setTop: (String) -> Unit,
    setRed: (String) -> Unit,
    onHide: (Boolean, String) -> Unit,
    openAnnouncement:  () -> Unit,
    closeAnnouncement: () -> Unit,
    onClick: (() -> Unit)?,
) {
    val ctx = LocalContext.current
    val navv = LocalNavActions.current
    val scope = rememberCoroutineScope()
    // Remembered so the selected id survives recomposition; it starts at 0L.
    val activeId = remember {
        mutableStateOf(w1.a_2(0L))
    }
    val open = remember {
        mutableStateOf(false)
    }
    // The dialog is drawn only while open is true, so toggling on dismiss always sets it to false.
    if (open.value) {
        ConfirmDialog(activeId.value.a) {
            open.value = !open.value
        }
    }
    if (logout) {
        // Dismiss, confirm and cancel all call outDialogClick with an empty string, so the caller
        // cannot tell them apart.
        val onDis = { outDialogClick("") }
        val onConf = { outDialogClick("") }
        val onIgnore = { outDialogClick("") }
        CommonDialog(
            onDismissRequest = onDis,
            title = "退出后消息通知将不再送达",
            confirmText = "确定退出",
            onConfirmation = onConf,
            dismissText = "取消",
            onDismissed = onIgnore
        )
    }
    Scaffold(
        topBar = {
            HomeTopBar(userUIState, onClick, activeId, open)
        },
        bottomBar = {
            HomeBottomBar(currentPage, scope, enable)
        },
        containerColor = x1.r_2.c,
    ) {
        appContent(
            currentPage, userUIState, liveValueInfo, chatLog,
            syncRefresh, setTop, setRed, inAppUpdate, updateProgressInfo, appUpdateComplete,
            onHide,
            openAnnouncement,
            closeAnnouncement,
            contactUIState
        )
    }
    // Back presses are routed to handleBack with the drawer state, scope, navigation actions and
    // context.
    BackPressHandler(false) {
        handleBack(drawerState, scope, navv, ctx)
    }
}
