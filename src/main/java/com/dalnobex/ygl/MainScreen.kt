/*
 * Builds the app's root UI. MainScreen creates the NavHostController, starts two effects that feed
 * it, and hands it to ApplyTheme, which exposes it through LocalNavController and wraps
 * MainContent in the Material theme. MainContent draws the PageHost graph and, over it, a floating
 * message banner driven by EventBus.messages and the current route. The first effect shows the
 * main view model's events as toasts while the activity is started. The second waits until the
 * back stack has left the welcome route, then passes each intent the activity pushes to
 * handleDeepLink. PageHost maps typed routes to their screens and, where a screen needs it, copies
 * route arguments into an entry-scoped Hilt view model.
 */
package com.dalnobex.ygl

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.route.ColorPalette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.compose.rememberNavController
import app.account.settingDestinations
import app.auth.agreementPage
import app.auth.loginScreen
import app.auth.passwordLoginScreen
import app.auth.resetScreen
import app.auth.statusScreen
import app.message.Message
import app.route.LocalNavController
import app.route2.AgreementRouter
import app.route2.EnrollRouter
import app.route2.LoginRouter
import app.route2.MyQrRouter
import app.route2.ResetRouter
import app.route2.SearchRouter
import app.route2.SearchTextMessageRouter
import app.route2.SweepErrorRouter
import app.route2.SweepRouter
import app.route2.UserDetailsRouter
import app.route2.WelcomeSplashRouter
import announcement.ui.AnnouncementsList
import app.api.KtorfitChatApi
import app.feed.HomeScreen
import app.model.data.Announcement
import app.route2.AnnouncementsRouter
import app.route2.HomeRouter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import ui.home.AnnouncementViewModel
import app.screen.SweepScreen
import app.screen.showFriendScreen
import app.screen.showQrError
import app.screen.showSaveImageScreen
import app.screen.showSearchRoute
import app.screen.showSearchScreen
import app.util.ScrollModifiers
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.toRoute
import app.chat.ui.ChatScreen
import app.chat.ui.PagedMessageScreen
import app.chat.ui.PlaceholderScreen
import app.chat.ui.RemarkScreen
import app.chat.ui.ReportScreen
import app.chat.ui.SystemMessageScreen
import app.chat.ui.UserSettingScreen
import app.chat3.ChatDetailsViewModel
import app.chat3.RoleMessageViewModel
import app.event.EventBus
import app.floating.FloatingMsgManager
import app.route.addComposable
import app.route2.ChatDetailsRouter
import app.route2.ChatHistoryRouter
import app.route2.ChatImageDetailRouter
import app.route2.ChatRemarkRouter
import app.route2.ChatUserSettingRouter
import app.route2.ImageDetailRouter
import app.route2.ReportDetailsRouter
import app.route2.SystemChatDetailsRouter
import app.ui2.ImagePager
import app.ui2.UserAvatar
import util.formatDateTime

/**
 * The root composable of [MainActivity], in source form from its compiled copy
 * (app/lambdas/DispatchLambda.kt kind 28, app/component/OverlayCollector.kt and
 * app/component/OverlayContent.kt): the NavHostController, the effects that feed it, and the page
 * host.
 */
@Composable
fun MainScreen(activity: MainActivity) {
    // The controller is remembered across recompositions, so the graph, both effects and the
    // banner all act on the same instance.
    val navController = rememberNavController()
    // Starts as null until the first back-stack entry is emitted; holding it as state lets
    // currentRoute below recompute on each navigation.
    val backStack by navController.currentBackStackEntryFlow.collectAsState(null)
    // The route of the entry on top of the back stack; null before the graph is set.
    val currentRoute = remember { derivedStateOf { backStack?.destination?.route } }
    // The lifecycle owner keys the effect below, so a new owner restarts the collection.
    val lifecycleOwner = LocalLifecycleOwner.current
    // OverlayCollector role 1: while the activity is started, the API results of the app-wide
    // event source are shown.
    LaunchedEffect(lifecycleOwner, navController) {
        // repeatOnLifecycle cancels the collection when the activity falls below STARTED and
        // starts it again on return, so toasts are only raised while the activity is started.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Success and Failure are shown the same way, as a toast with their text.
            activity.mainViewModel().events.collect { message ->
                when (message) {
                    is Message.Success -> ScrollModifiers.showToast(message.message)
                    is Message.Failure -> ScrollModifiers.showToast(message.message)
                    // Done carries no text, so nothing is shown for it.
                    Message.Done -> Unit
                }
            }
        }
    }
    // OverlayCollector role 0: the app links the activity is handed open their destination, once
    // the welcome page has sent the user on (its navigation would land over the link's page).
    LaunchedEffect(navController) {
        // Suspends until an entry whose route is not the welcome route's serial name is on top;
        // because the welcome page is the start destination, collection of pushed intents only
        // begins after the status screen has navigated away.
        navController.currentBackStackEntryFlow.first { it.destination.route != WelcomeSplashRouter.serializer().descriptor.serialName }
        // Each intent the activity pushes is handed to the controller in the order it arrives.
        activity.pushEvents.collect { intent ->
            Log.d("MainActivity", "onCreate: 执行：" + intent)
            // handleDeepLink matches the intent against the deep links declared in PageHost, such
            // as the chat_details pattern; an intent that matches none leaves the back stack as it
            // is.
            navController.handleDeepLink(intent)
        }
    }
    // The theme wraps everything, so LocalNavController and the colours reach every page and the
    // banner.
    ApplyTheme(navController) {
        // currentRoute is passed as State, not as its value, so only MainContent's banner check
        // reads it.
        MainContent(navController, currentRoute)
    }
}

/**
 * The app's theme (app/route/ThemeDefaults.java, TextStyles.java in compiled form): it provides
 * the NavHostController and a Material theme with the app's colours and body text style.
 */
@Composable
fun ApplyTheme(controller: NavHostController, content: @Composable () -> Unit) {
    // Pages can read the controller through LocalNavController instead of taking it as a
    // parameter.
    CompositionLocalProvider(LocalNavController provides controller) {
        // Only primary, secondary, tertiary and bodyLarge are set; all other colours and text
        // styles keep the Material 3 light defaults.
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = ColorPalette.primary,
                secondary = ColorPalette.secondary,
                tertiary = ColorPalette.accent,
            ),
            typography = Typography(
                bodyLarge = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp, letterSpacing = 0.5.sp),
            ),
            content = content,
        )
    }
}

/**
 * OverlayContent id 0 and 1: a full-size surface holding the page host.
 */
@Composable
fun MainContent(navController: NavHostController, currentRoute: State<String?>) {
    // The latest message on the bus; null means no banner is drawn.
    val message by EventBus.messages.collectAsState()
    Surface(Modifier.fillMaxSize()) {
        // A Box stacks its children, so the banner is drawn over the page host rather than beside
        // it.
        Box(Modifier.fillMaxSize()) {
            // Drawn first, so the banner that follows lies on top of it.
            PageHost(navController)
            // The floating banner of a message that just came in, except over an open chat.
            val floating = message
            // A chat's route begins with ChatDetailsRouter's serial name followed by its
            // arguments, so startsWith matches any open chat. A null route gives null, which is
            // not true, so the banner still shows before the graph has a route.
            if (floating != null && currentRoute.value?.startsWith(ChatDetailsRouter.serializer().descriptor.serialName) != true) {
                // The banner's time is System.currentTimeMillis() at the composition that draws
                // it.
                FloatingNotification(floating.title, floating.content, floating.avatar, System.currentTimeMillis()) {
                    // A tap navigates to the chat route built from the message's otherId and
                    // grouped.
                    navController.addComposable(ChatDetailsRouter(floating.otherId, floating.grouped))
                    // tryEmit does not suspend, which the click handler needs because it is not a
                    // coroutine; it emits null to EventBus.floating.
                    EventBus.floating.tryEmit(null)
                }
            }
        }
    }
}

/**
 * The floating message banner (OverlayContent's FloatingNotification): the sender's avatar, name
 * and message; holding it stops its timer, a tap opens the chat.
 */
@Composable
fun FloatingNotification(title: String?, content: String?, avatarUrl: String, time: Long, onClick: () -> Unit) {
    // Padding before background leaves a 12 dp margin outside the white card, and the padding
    // after pointerInput is the card's inner spacing. That way the whole card takes touches, not
    // just its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .pointerInput(onClick) {
                // onPress runs on touch-down and sets isPaused until tryAwaitRelease returns on
                // lift or cancellation, then clears it. Keying pointerInput on onClick restarts
                // detection when a different handler is passed.
                detectTapGestures(
                    onPress = {
                        FloatingMsgManager.isPaused.value = true
                        tryAwaitRelease()
                        FloatingMsgManager.isPaused.value = false
                    },
                    onTap = { onClick() }
                )
            }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 40 dp avatar loaded from the message's avatar URL.
        UserAvatar(avatarUrl, Modifier.size(40.dp))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the texts all the width left after the avatar, spacer and time, so long
        // texts are ellipsized instead of pushing the time off the row.
        Column(Modifier.weight(1f)) {
            // A null title or content shows as empty text; each is cut to one line.
            Text(title ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(content ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // Only the last five characters of the formatted date-time are shown, so a string ending
        // in "14:05" shows just that.
        Text(formatDateTime(time).takeLast(5))
    }
}

/**
 * The app's navigation graph over the typed routes of app/route2; it starts at the welcome route,
 * whose status screen sends the user on. The destinations' bodies follow
 * navigation/ComposableDestinations.kt.
 */
@Composable
fun PageHost(navController: NavHostController) {
    // The app opens on statusScreen; the deep-link effect in MainScreen waits for the stack to
    // leave this route.
    NavHost(navController = navController, startDestination = WelcomeSplashRouter) {
        composable<WelcomeSplashRouter> { statusScreen() }
        composable<LoginRouter> { passwordLoginScreen() }
        composable<EnrollRouter> { loginScreen() }
        // hiltViewModel scopes the view model to this back-stack entry, so it lives as long as the
        // page stays on the stack.
        composable<ResetRouter> { resetScreen(hiltViewModel()) }
        composable<AgreementRouter> { agreementPage(hiltViewModel()) }
        // settingDestinations adds the settings pages to this same graph.
        settingDestinations()
        composable<HomeRouter> { HomeScreen(hiltViewModel()) }
        // This destination both requests the announcement list and shows it.
        composable<AnnouncementsRouter> {
            // Scoped to this entry, so leaving and reopening the page creates a new view model,
            // and with it a new request.
            val viewModel = hiltViewModel<AnnouncementViewModel>()
            // The list is requested once per view model and collected in its scope.
            LaunchedEffect(viewModel) {
                (viewModel.announcementRepository.api as KtorfitChatApi).fetchAnnouncements()
                    .onEach { result ->
                        viewModel.uiState.value = result.getOrThrow().orEmpty().map { Announcement(it.id, it.title, it.content, it.time.toLong()) }
                    }
                    .retry(3)
                    .catch { e -> Log.w("MainActivity", "fetchAnnouncements: " + e) }
                    .launchIn(viewModel.viewModelScope)
            }
            // The list reads uiState, which starts empty and fills once a request above succeeds.
            AnnouncementsList(viewModel)
        }
        // App links to a chat (app/home/ui/NavGraphLambda.kt names the pattern): the path
        // carries youId and grouped, the query startMsgId.
        composable<ChatDetailsRouter>(
            deepLinks = listOf(navDeepLink<ChatDetailsRouter>(basePath = "https://com.dalnobex.ygl/chat_details"))
        ) { ChatScreen() }
        // The settings and remark pages each get their own entry-scoped ChatDetailsViewModel,
        // which is told whose chat it is from the route.
        composable<ChatUserSettingRouter> { entry ->
            val viewModel: ChatDetailsViewModel = hiltViewModel()
            // Written on each recomposition before the screen reads it; the value stays the same
            // while this entry is on the stack.
            viewModel.youUserId.value = entry.toRoute<ChatUserSettingRouter>().youUserId
            UserSettingScreen(viewModel)
        }
        composable<ChatRemarkRouter> { entry ->
            val viewModel: ChatDetailsViewModel = hiltViewModel()
            // Same pattern as the settings page: the route's youUserId selects the user whose
            // remark is edited.
            viewModel.youUserId.value = entry.toRoute<ChatRemarkRouter>().youUserId
            RemarkScreen(viewModel)
        }
        composable<SystemChatDetailsRouter> { entry ->
            val viewModel: RoleMessageViewModel = hiltViewModel()
            // The route's group becomes the key of the system messages that the screen shows.
            viewModel.roleMessageKey.value = entry.toRoute<SystemChatDetailsRouter>().group
            SystemMessageScreen(viewModel)
        }
        composable<ChatImageDetailRouter> { PagedMessageScreen() }
        composable<ImageDetailRouter> { entry ->
            val route = entry.toRoute<ImageDetailRouter>()
            // Opens the pager at startIndex within imageList; its callback pops this page,
            // returning to whichever page opened it.
            ImagePager(route.imageList, route.startIndex) { navController.popBackStack() }
        }
        composable<ReportDetailsRouter> { ReportScreen() }
        composable<ChatHistoryRouter> { PlaceholderScreen() }
        composable<SearchRouter> { showSearchScreen() }
        composable<SearchTextMessageRouter> { showSearchRoute() }
        composable<UserDetailsRouter> { showFriendScreen() }
        composable<MyQrRouter> { showSaveImageScreen() }
        composable<SweepRouter> { SweepScreen() }
        composable<SweepErrorRouter> { showQrError() }
    }
}
