/*
 * Compose screens for the account settings area: binding and updating phone and email, cancelling
 * the account, changing the password, message notification switches, the main settings list, a
 * third-party bind page and a debug page. Each Route composable takes a view model and starts
 * LaunchedEffect collectors for its events and code countdowns. It then passes plain values and
 * method references to a Screen composable, which keeps the text-field state with remember and
 * wraps a Content composable in a Scaffold with SettingTopBar. For countdowns, the collector
 * writes a countdown state plus a trigger state, and a LaunchedEffect keyed on the trigger reruns
 * runCountdown on every trigger change.
 */
package app.account

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import app.route.AppColors
import app.route.LocalNavController
import app.route.addComposable
import app.route2.HomeRouter
import app.route2.LoginRouter
import app.model.data.UserInfo
import app.route.navigateToCancelAccount
import app.route.navigateToCancelAgreement
import app.route.navigateToEmailSetting
import app.route.navigateToMessageNotification
import app.route.navigateToPhoneSetting
import app.route.navigateToUpdatePassword
import app.user.UserInfoDetails
import app.viewmodel.BindAccountViewModel
import app.viewmodel.BindUserInfoUiState
import app.viewmodel.MainViewModel
import app.viewmodel.SocialViewModel
import app.ui2.ConfirmDialog
import app.widget.noRippleClickable
import app.widget.openNotificationSettings
import app.ui2.rememberNotificationPermissionState
import com.dalnobex.model.enumBean.SendCodeType
import com.dalnobex.ygl.R
import kotlinx.coroutines.flow.SharedFlow

/**
 * The two Unit-keyed effects start once when the route enters composition and are cancelled when
 * it leaves. The third is keyed on the trigger, so a new trigger value cancels the running
 * countdown and starts a fresh one.
 */
@Composable
fun BindEmailRoute(viewModel: BindAccountViewModel) {
    val navController = LocalNavController.current
    // Starts at 0 and is passed down as a plain Int, so each change recomposes the screen with the
    // new value.
    val countdown = remember { mutableIntStateOf(0) }
    // Only read as an effect key; its value matters only in that it differs from the previous one.
    val countdownTrigger = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        collectBindEvents(viewModel, navController)
    }
    LaunchedEffect(Unit) {
        collectCodeCountdown(viewModel, countdown, countdownTrigger)
    }
    // Restart the countdown each time a new code has been sent
    LaunchedEffect(countdownTrigger.intValue) {
        runCountdown(countdown)
    }
    // The screen's sendCode slot is filled with bindAccount, so the send-code action calls
    // bindAccount with the typed email.
    BindEmailScreen(countdown.intValue, viewModel::bindAccount, viewModel::bindEmail)
}

@Composable
fun BindEmailScreen(countdown: Int, sendCode: (String) -> Unit, bindEmail: (String, String) -> Unit) {
    val navController = LocalNavController.current
    val email = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_bind_email) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        BindEmailContent(paddingValues, countdown, sendCode, email, code, bindEmail)
    }
}

@Composable
fun BindPhoneRoute(viewModel: BindAccountViewModel) {
    val navController = LocalNavController.current
    val countdown = remember { mutableIntStateOf(0) }
    val countdownTrigger = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        collectBindEvents(viewModel, navController)
    }
    LaunchedEffect(Unit) {
        collectCodeCountdown(viewModel, countdown, countdownTrigger)
    }
    LaunchedEffect(countdownTrigger.intValue) {
        runCountdown(countdown)
    }
    BindPhoneScreen(countdown.intValue, viewModel::bindAccount, viewModel::bindPhone)
}

@Composable
fun BindPhoneScreen(countdown: Int, sendCode: (String) -> Unit, bindPhone: (String, String) -> Unit) {
    val navController = LocalNavController.current
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_bind_phone) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        BindPhoneContent(paddingValues, countdown, sendCode, phone, code, bindPhone)
    }
}

@Composable
fun CancelAccountRoute(viewModel: MainViewModel) {
    // uiState supplies the UserInfo? shown as the cancellation state; collectAsState recomposes
    // the route on each new value.
    val cancellationState = viewModel.uiState.collectAsState()
    val navController = LocalNavController.current
    val countdown = remember { mutableIntStateOf(0) }
    val countdownTrigger = remember { mutableIntStateOf(0) }
    // Four effects run side by side: cancel events, countdown collection, the countdown timer and
    // the logout redirect below.
    LaunchedEffect(Unit) {
        collectCancelEvents(viewModel, navController)
    }
    LaunchedEffect(Unit) {
        collectCancelCodeCountdown(viewModel, countdown, countdownTrigger)
    }
    LaunchedEffect(countdownTrigger.intValue) {
        runCountdown(countdown)
    }
    // A cancelled account leaves the app logged out: to the login page, as the sign-out goes.
    val loginState = remember { viewModel.userInfoRepository.loginState }.collectAsState(LoginState.LOGIN)
    LaunchedEffect(loginState.value) {
        // Runs again on every change of loginState; only LOGOUT navigates, any other value does
        // nothing.
        if (loginState.value == LoginState.LOGOUT) navController.addComposable(LoginRouter, HomeRouter, true)
    }
    CancelAccountScreen(
        countdown.intValue,
        viewModel::sendCode,
        cancellationState.value,
        viewModel::applyCancellation
    )
}

@Composable
fun CancelAccountScreen(
    countdown: Int,
    sendCode: (String, SendCodeType) -> Unit,
    cancellation: UserInfo?,
    applyCancellation: (String, String) -> Unit
) {
    val navController = LocalNavController.current
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    // Shared by the "agree" link below and CancelAccountContent, so tapping the text and any check
    // box in the content flip the same flag.
    val agreed = remember { mutableStateOf(false) }
    val showConfirmDialog = remember { mutableStateOf(false) }
    val checkText = stringResource(R.string.feature_setting_cancel_check)
    val agreementText = stringResource(R.string.feature_setting_cancel_agreement)
    // "agree" toggles the check box, "cancelAgreement" opens the agreement page
    val agreementLabel = remember {
        buildAnnotatedString {
            withLink(
                LinkAnnotation.Clickable(
                    "agree",
                    TextLinkStyles(SpanStyle(color = AppColors.TextHighlight))
                ) { agreed.value = !agreed.value }
            ) {
                append(checkText)
            }
            withLink(
                LinkAnnotation.Clickable(
                    "cancelAgreement",
                    TextLinkStyles(SpanStyle(color = Color.Black, fontWeight = FontWeight.SemiBold))
                ) { navController.navigateToCancelAgreement() }
            ) {
                append(agreementText)
            }
        }
    }
    // Both raw strings are passed along with the built label, so the content can use either form.
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_cancel_account) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        CancelAccountContent(
            paddingValues,
            showConfirmDialog,
            countdown,
            sendCode,
            phone,
            code,
            checkText,
            agreementText,
            cancellation,
            applyCancellation,
            agreed,
            agreementLabel
        )
    }
}

@Composable
fun StaticPageRoute() {
    StaticPageScreen()
}

@Composable
fun StaticPageScreen() {
    // The debug page only shows StaticPageContent under a top bar; it takes no view model.
    val navController = LocalNavController.current
    navController.currentDestination
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_debug) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        StaticPageContent(paddingValues)
    }
}

@Composable
fun MessageNotificationRoute(viewModel: SocialViewModel, notificationEnabled: Boolean) {
    LaunchedEffect(Unit) {
        // Runs once per entry into composition, so the stored setting is loaded each time the page
        // opens.
        loadNotificationSetting(viewModel)
    }
    val userInfo = viewModel.state.collectAsState()
    Log.e("MessageNotificationScreen", "MessageNotificationScreen: 打印数据：" + userInfo.value.userInfo)
    MessageNotificationScreen(
        notificationEnabled,
        viewModel.sizeLimit.intValue,
        viewModel.countLimit.intValue,
        userInfo.value,
        viewModel::getStrangerSetting,
        viewModel::setStrangerSetting
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageNotificationScreen(
    notificationEnabled: Boolean,
    strangerMessageLimit: Int,
    strangerGreetLimit: Int,
    setting: BindUserInfoUiState,
    getStrangerSetting: () -> Unit = {},
    setStrangerSetting: (Int, Int) -> Unit = { _, _ -> }
) {
    val userInfo = setting.userInfo
    val navController = LocalNavController.current
    val context: Context = LocalContext.current
    // Keyed on notificationEnabled: local changes persist across recompositions until the caller
    // passes a different value, which reseeds the state.
    val enabled = remember(notificationEnabled) { mutableStateOf(notificationEnabled) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Tied to this screen's composition and passed down so callbacks in the content can launch
    // coroutines; they are cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // Below Android 13 notifications need no runtime permission
    val permissionGranted: MutableState<Boolean> = if (Build.VERSION.SDK_INT >= 33) {
        rememberNotificationPermissionState()
    } else {
        remember { mutableStateOf(true) }
    }
    // Dismiss and cancel only close the dialog; confirm closes it first and then opens the system
    // notification settings.
    if (showPermissionDialog.value) {
        ConfirmDialog(
            onDismiss = { showPermissionDialog.value = false },
            contentText = "请先在系统“设置”“通知”中，允许 阳光聊通知",
            confirmText = "去设置",
            onCancel = { showPermissionDialog.value = false },
            onConfirm = {
                showPermissionDialog.value = false
                openNotificationSettings(context)
            },
            titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start),
            contentStyle = TextStyle(color = AppColors.TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        )
    }
    // A missing value counts as switched on
    val receiveNotice = remember(setting) { mutableStateOf((userInfo?.sysNotice ?: "1") == "1") }
    // Worked cases: sound null gives true, "1" gives true, and "0" or any other string gives
    // false.
    val soundNotice = remember(setting) { mutableStateOf((userInfo?.sound ?: "1") == "1") }
    val vibrateNotice = remember(setting) { mutableStateOf((userInfo?.vibrate ?: "1") == "1") }
    val previewNotice = remember(setting) { mutableStateOf((userInfo?.msgPre ?: "1") == "1") }
    // Seeded as text, for example a limit of 5 becomes "5"; a new limit value replaces whatever
    // was typed.
    val messageLimitText = remember(strangerMessageLimit) { mutableStateOf(strangerMessageLimit.toString()) }
    val greetLimitText = remember(strangerGreetLimit) { mutableStateOf(strangerGreetLimit.toString()) }
    // Switch values are saved when this screen leaves composition, not on each toggle. Keyed on
    // setting, so the save compares the switches with the settings they were seeded from.
    DisposableEffect(setting) {
        // When setting changes, the old effect is disposed with the state objects captured at its
        // creation. Those are the switches remembered for that same setting, so the old switches
        // are saved before the new ones take over.
        onDispose {
            saveNotificationSwitches(setting, receiveNotice, soundNotice, vibrateNotice, previewNotice)
        }
    }
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_msg_notification) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        MessageNotificationContent(
            paddingValues,
            enabled,
            sheetState,
            getStrangerSetting,
            receiveNotice,
            soundNotice,
            vibrateNotice,
            previewNotice,
            permissionGranted,
            showPermissionDialog,
            messageLimitText,
            greetLimitText,
            setStrangerSetting,
            scope
        )
    }
}

@Composable
fun SettingSwitchItem(checked: Boolean, iconRes: Int, titleRes: Int, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.clickable(onClick = { onCheckedChange(!checked) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Used both as the icon's content description and as the visible label.
        val title = stringResource(titleRes)
        Spacer(Modifier.width(27.dp))
        Icon(painterResource(iconRes), title)
        Text(
            title,
            Modifier
                .padding(vertical = 30.dp)
                .padding(start = 14.dp)
                .weight(1f)
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.SwitchThumb,
                checkedTrackColor = AppColors.SwitchTrackChecked,
                checkedBorderColor = AppColors.SwitchTrackChecked,
                uncheckedThumbColor = AppColors.SwitchThumb,
                uncheckedTrackColor = AppColors.SwitchTrackUnchecked,
                uncheckedBorderColor = AppColors.SwitchTrackUnchecked
            )
        )
        Spacer(Modifier.width(23.dp))
    }
}

// 设置页面
@Composable
fun settingsScreen(viewModel: SocialViewModel) {
    val navController = LocalNavController.current
    val userInfo = viewModel.state.collectAsState()
    // Captures the back stack entry current at first composition; later navigation does not
    // replace it while this screen stays composed.
    val backStackEntry = remember { navController.currentBackStackEntry }
    DisposableEffect(backStackEntry) {
        // A LifecycleEventObserver added to an already resumed lifecycle receives ON_RESUME at
        // once, so user info is refreshed on entry and again on each return to this page.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshUserInfo()
            }
        }
        backStackEntry?.lifecycle?.addObserver(observer)
        // Removing the observer on dispose stops refreshes once the screen leaves composition.
        onDispose {
            backStackEntry?.lifecycle?.removeObserver(observer)
        }
    }
    settingsList(userInfo.value, viewModel.customerFlow, viewModel::getCustomer)
}

@Composable
fun settingsList(
    userinfo: BindUserInfoUiState,
    customer: SharedFlow<*>,
    getCustomer: () -> Unit
) {
    val navController = LocalNavController.current
    // Restarts when the user info arrives, so the chat opened is the logged-in user's.
    LaunchedEffect(userinfo) {
        // Each new userinfo value cancels the previous collector and starts another with the
        // latest user state.
        openCustomerService(customer, userinfo, navController)
    }
    // 功能列表
    val features = settingItems(userinfo.userInfo, getCustomer)
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_system_setting) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        SettingItemList(paddingValues, features, navController)
    }
}

@Composable
private fun settingItems(
    userInfo: UserInfoDetails?,
    getCustomer: () -> Unit
): List<Triple<Int, Int, (NavHostController) -> Unit>> {
    // A null userInfo or an empty account (the phone) picks the "bind" title; only a non-empty
    // account picks "update".
    val phoneTitle = if (!userInfo?.account.isNullOrEmpty()) {
        R.string.feature_setting_update_phone
    } else {
        R.string.feature_setting_bind_phone
    }
    val emailTitle = if (!userInfo?.email.isNullOrEmpty()) {
        R.string.feature_setting_update_email
    } else {
        R.string.feature_setting_bind_email
    }
    return listOf<Triple<Int, Int, (NavHostController) -> Unit>>(
        Triple(
            R.drawable.feature_setting_icon_smsg_notificat,
            R.string.feature_setting_msg_notification
        ) { it.navigateToMessageNotification() },
        Triple(
            R.drawable.feature_setting_icon_update_pwd,
            R.string.feature_setting_update_pwd
        ) { it.navigateToUpdatePassword() },
        Triple(
            R.drawable.feature_setting_icon_update_phone,
            phoneTitle
        ) { it.navigateToPhoneSetting(userInfo) },
        Triple(
            R.drawable.feature_setting_icon_bind_email,
            emailTitle
        ) { it.navigateToEmailSetting(userInfo) },
        Triple(
            R.drawable.feature_setting_icon_contact_system,
            R.string.feature_setting_contact_system
        ) { getCustomer() },
        Triple(
            R.drawable.feature_setting_icon_cancel_account,
            R.string.feature_setting_cancel_account
        ) { it.navigateToCancelAccount() },
    ).toMutableList()
}

@Composable
fun BindWechatItem(bindText: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.CenterStart
    ) {
        val title = stringResource(R.string.feature_setting_bind_wechat)
        Icon(
            painterResource(R.drawable.bind_wechat),
            stringResource(R.string.feature_setting_bind_wechat),
            Modifier
                .padding(start = 16.dp)
                .size(24.dp),
            tint = AppColors.IconTint
        )
        Text(
            title,
            Modifier
                .padding(start = 47.dp)
                .padding(vertical = 20.dp),
            style = TextStyle(color = AppColors.TextTitle, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        )
        Text(
            bindText,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 40.dp),
            style = TextStyle(color = AppColors.TextSecondary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        )
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            "",
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
        )
    }
}

@Composable
fun BindWechatScreen() {
    val navController = LocalNavController.current
    val bindText = remember { mutableStateOf("未绑定") }
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_three_bind) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues)) {
            BindWechatItem(bindText.value, onClick = {})
        }
    }
}

@Composable
fun UpdateEmailRoute(viewModel: BindAccountViewModel) {
    val navController = LocalNavController.current
    val oldCountdown = remember { mutableIntStateOf(0) }
    val oldCountdownTrigger = remember { mutableIntStateOf(0) }
    val newCountdown = remember { mutableIntStateOf(0) }
    val newCountdownTrigger = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        collectBindEvents(viewModel, navController)
    }
    LaunchedEffect(Unit) {
        collectUpdateCodeCountdown(viewModel, oldCountdown, oldCountdownTrigger, newCountdown, newCountdownTrigger)
    }
    LaunchedEffect(oldCountdownTrigger.intValue) {
        runCountdown(oldCountdown)
    }
    LaunchedEffect(newCountdownTrigger.intValue) {
        runCountdown(newCountdown)
    }
    // Null whenever the state is null; read during composition, so a new state recomposes the
    // screen with the current email.
    val email = viewModel.state.collectAsState().value?.email
    UpdateEmailScreen(
        email,
        oldCountdown.intValue,
        newCountdown.intValue,
        viewModel::sendCode,
        viewModel::updateEmail
    )
}

@Composable
fun UpdateEmailScreen(
    email: String?,
    oldCountdown: Int,
    newCountdown: Int,
    sendCode: (String, Int) -> Unit,
    updateEmail: (String, String, String) -> Unit
) {
    // The sendCode slot takes an Int as its second argument, which content supplies per call.
    val navController = LocalNavController.current
    val oldCode = remember { mutableStateOf("") }
    val newEmail = remember { mutableStateOf("") }
    val newCode = remember { mutableStateOf("") }
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_update_email) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        UpdateEmailContent(
            paddingValues,
            email,
            oldCountdown,
            sendCode,
            newCountdown,
            oldCode,
            newEmail,
            newCode,
            updateEmail
        )
    }
}

@Composable
fun UpdatePasswordRoute(viewModel: SocialViewModel) {
    val navController = LocalNavController.current
    LaunchedEffect(Unit) {
        // Collects password events once per entry, using the controller to react to them.
        collectPasswordEvents(viewModel, navController)
    }
    UpdatePasswordScreen(viewModel::updatePassword)
}

@Composable
fun UpdatePasswordScreen(onClick: (String, String) -> Unit) {
    val navController = LocalNavController.current
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_update_pwd) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        UpdatePasswordContent(paddingValues, oldPassword, newPassword, confirmPassword, onClick)
    }
}

@Composable
fun UpdatePhoneRoute(viewModel: BindAccountViewModel) {
    val navController = LocalNavController.current
    val oldCountdown = remember { mutableIntStateOf(0) }
    val oldCountdownTrigger = remember { mutableIntStateOf(0) }
    val newCountdown = remember { mutableIntStateOf(0) }
    val newCountdownTrigger = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        collectBindEvents(viewModel, navController)
    }
    LaunchedEffect(Unit) {
        collectUpdateCodeCountdown(viewModel, oldCountdown, oldCountdownTrigger, newCountdown, newCountdownTrigger)
    }
    LaunchedEffect(oldCountdownTrigger.intValue) {
        runCountdown(oldCountdown)
    }
    LaunchedEffect(newCountdownTrigger.intValue) {
        runCountdown(newCountdown)
    }
    // Null when the state is null, which the screen receives as a missing current phone.
    val phone = viewModel.state.collectAsState().value?.account
    UpdatePhoneScreen(
        phone,
        oldCountdown.intValue,
        newCountdown.intValue,
        viewModel::sendCode,
        viewModel::updatePhone
    )
}

@Composable
fun UpdatePhoneScreen(
    phone: String?,
    oldCountdown: Int,
    newCountdown: Int,
    sendCode: (String, Int) -> Unit,
    updatePhone: (String, String, String) -> Unit
) {
    val navController = LocalNavController.current
    val oldCode = remember { mutableStateOf("") }
    val newPhone = remember { mutableStateOf("") }
    val newCode = remember { mutableStateOf("") }
    Scaffold(
        topBar = { SettingTopBar(navController, R.string.feature_setting_update_phone) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        UpdatePhoneContent(
            paddingValues,
            phone,
            oldCountdown,
            sendCode,
            newCountdown,
            oldCode,
            newPhone,
            newCode,
            updatePhone
        )
    }
}
