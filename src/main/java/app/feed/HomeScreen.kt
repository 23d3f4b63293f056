/*
 * Wires HomeViewModel into the home UI. HomeScreen collects the model's flows into plain values
 * and passes them, with method references for each action, to HomeContent. HomeContent owns the
 * drawer, pager and sign-out-dialog state, and builds the drawer sheet and MainScreen from them.
 * DrawerContent and MainScreen share the dialog flag: the drawer's sign-out sets it, and
 * MainScreen's result callback clears it and logs out only on confirm.
 */
package app.feed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.LoginState
import app.flow.collect.UserInfoDetailUIState
import app.home.ui.HomeAccountInfoAndMenu
import app.model.data.LatestAnnouncement
import app.model.data.User
import app.page.homePages
import app.route.ColorPalette
import app.route.LocalNavController
import app.route.addComposable
import app.route2.HomeRouter
import app.user.HomeChatListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.home.HomeViewModel

/**
 * The home destination: the view model's state handed to [HomeContent].
 */
@Composable
fun HomeScreen(model: HomeViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating while the screen is in the background.
    val isDark by model.themeState.collectAsStateWithLifecycle()
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val profileState by model.profileState.collectAsStateWithLifecycle()
    val settingsState by model.settingsState.collectAsStateWithLifecycle()
    val isRefreshing by model.syncStatus.collectAsStateWithLifecycle()
    val isLoading by model.chatCount.collectAsStateWithLifecycle()
    val latest by model.announcements.collectAsStateWithLifecycle()
    val isAnnouncementOpen by model.networkState.collectAsStateWithLifecycle()
    val navController = LocalNavController.current
    // The view model's navigation leaves home for good (home is taken off the back stack).
    LaunchedEffect(model) {
        // The loop runs in the effect's coroutine, which restarts only when model changes and is
        // cancelled when HomeScreen leaves composition.
        for (route in model.navigation) {
            navController.addComposable(route, HomeRouter, true)
        }
    }
    // All arguments are positional. profileState fills HomeContent's contactUIState, which is the
    // chat list, and settingsState is the user list.
    HomeContent(
        isDark, uiState, model::setLoginStatus, profileState, settingsState, isRefreshing, isLoading, latest,
        isAnnouncementOpen, model::syncRefresh, model::chatTop, model::setRed, model::onHide,
        model::openAnnouncement, model::closeAnnouncement
    )
}

/**
 * The drawer (account and menu) over the home scaffold; the drawer opens from the avatar only.
 * Confirming the sign-out dialog logs out.
 */
@Composable
fun HomeContent(
    isDark: Boolean,
    userUIState: UserInfoDetailUIState,
    setLoginStatus: ((LoginState) -> Unit)?,
    contactUIState: List<HomeChatListItem>,
    settingsState: List<User>?,
    isRefreshing: Boolean,
    isLoading: Boolean,
    latest: LatestAnnouncement?,
    isAnnouncementOpen: Boolean,
    syncRefresh: () -> Unit,
    setTop: (Int) -> Unit,
    setRed: (Int) -> Unit,
    onHide: (String, Long) -> Unit,
    openAnnouncement: () -> Unit,
    closeAnnouncement: () -> Unit
) {
    // The drawer starts closed. Gestures are off below, so only the avatar callback and the
    // drawer's close icon change it.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val coroutineScope = rememberCoroutineScope()
    // Whether the sign-out dialog shows.
    val visibleState = remember { mutableStateOf(false) }
    // The pager starts on page 0, the first entry of homePages, and has as many pages as
    // homePages.
    val pagerState: PagerState = rememberPagerState(0) { homePages.size }
    ModalNavigationDrawer(
        drawerContent = { DrawerContent(userUIState, coroutineScope, drawerState, visibleState) },
        drawerState = drawerState,
        gesturesEnabled = false,
        scrimColor = ColorPalette.scrim
    ) {
        // MainScreen gets the dialog flag's value, not the state, so it can end the dialog only
        // through the callback. The last lambda launches open() in coroutineScope because open()
        // suspends.
        MainScreen(
            pagerState, drawerState, isDark, userUIState, contactUIState, settingsState, isRefreshing, isLoading,
            latest, isAnnouncementOpen, visibleState.value,
            { confirmed ->
                visibleState.value = false
                // The dialog is hidden on either answer, but LOGOUT is sent only on confirm. A
                // null setLoginStatus makes the confirm do nothing beyond hiding.
                if (confirmed) setLoginStatus?.invoke(LoginState.LOGOUT)
            },
            syncRefresh, setTop, setRed, onHide, openAnnouncement, closeAnnouncement,
            { coroutineScope.launch { drawerState.open() } }
        )
    }
}

/**
 * The drawer sheet: account info and menu; its close icon closes the drawer and sign-out shows
 * the confirm dialog.
 */
@Composable
fun DrawerContent(
    userUIState: UserInfoDetailUIState,
    scope: CoroutineScope,
    drawerState: DrawerState,
    visible: MutableState<Boolean>
) {
    // close() suspends, so the close icon launches it in the given scope. Sign-out only sets the
    // shared flag, which HomeContent passes to MainScreen.
    Surface(Modifier.fillMaxSize(), color = ColorPalette.surfaceColor) {
        HomeAccountInfoAndMenu(
            userUIState.data,
            { scope.launch { drawerState.close() } },
            { visible.value = true }
        )
    }
}
