/*
 * Builds the Compose bodies of the settings screens (bind and update of an e-mail or phone, cancel
 * account, notification switches with a stranger-limit sheet, password change and the settings
 * list), plus the suspend helpers that those screens run to collect view-model flows. The bodies
 * keep no state of their own beyond a remembered last-click time per confirm button. They read and
 * write MutableState values owned by the caller, and the callbacks (sendCode, submit, save)
 * receive those values. Public wrappers pass a variant or kind number into shared private bodies,
 * which pick icons, labels and messages from it. Each collect helper suspends for as long as its
 * collection lasts, so it needs a coroutine of its own.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.channel.FriendKeys
import app.model.data.UserInfo
import app.route.AppColors
import app.route.addComposable
import app.route2.ChatDetailsRouter
import app.ui2.InputTextField
import app.ui2.TopBar
import app.ui2.noRepeatedClick
import app.ui3.ChatInputField
import app.ui3.CodeInputField
import app.util.ScrollModifiers
import app.viewmodel.BindAccountViewModel
import app.viewmodel.BindUserInfoUiState
import app.viewmodel.MainViewModel
import app.viewmodel.SocialViewModel
import com.dalnobex.model.enumBean.SendCodeType
import com.dalnobex.ygl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

// Source form of the settings screens' pieces that SettingScreen.kt calls (their compiled copies
// are BindScreenContent, ContactBindScreen, ScreenContent 0, SearchPageContent 0, ComposeLambda 0,
// ScreenContentLambda 0, SettingsLambda 0 and SettingsRowLambda).

@Composable
fun SettingTopBar(navController: NavHostController, titleRes: Int) {
    // The back action is remembered with navController as its key, so a recomposition reuses the
    // same ScreenAction and only a new controller builds a new one.
    TopBar(titleRes = titleRes, leftBack = remember(navController) { ScreenAction(navController, 0) }, showTitle = true)
}

// The orange gradient behind every confirm button of these screens.
private val confirmBrush = Brush.linearGradient(listOf(Color(0xFFF48600), Color(0xFFF26300)), Offset(0f, 0f), Offset(100f, 100f))

// The labels of the update e-mail and update phone buttons.
val primaryButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.feature_setting_save_bind)) }
/**
 * The phone button reuses this very lambda, so both update screens show the save-bind label, and
 * changing one label changes both.
 */
val secondaryButtonContent: @Composable RowScope.() -> Unit = primaryButtonContent

/**
 * The gradient is painted by Modifier.background in a 23 dp rounded shape, beneath the Button and
 * its AppColors colours. onClick is passed through as is, so any double-tap guard must live in the
 * caller's action.
 */
@Composable
private fun ConfirmButton(onClick: () -> Unit, labelRes: Int) {
    Button(
        onClick = onClick,
        modifier = Modifier.background(confirmBrush, RoundedCornerShape(23.dp)),
        colors = ButtonDefaults.buttonColors(AppColors.buttonContainerColor, AppColors.cardColor)
    ) {
        Text(stringResource(labelRes))
    }
}

/**
 * Hands the view model and controller to MessageFlowCollectorJob and suspends for as long as its
 * run does.
 */
suspend fun collectBindEvents(viewModel: BindAccountViewModel, navController: NavController) {
    MessageFlowCollectorJob(0, viewModel, navController).run()
}

/**
 * The collector is invoked with the receiver scope, so it writes countdown and trigger from within
 * the caller's coroutine scope.
 */
suspend fun CoroutineScope.collectCodeCountdown(viewModel: BindAccountViewModel, countdown: MutableIntState, trigger: MutableIntState) {
    SingleFlowCollector(viewModel, countdown, trigger, 0)(this)
}

suspend fun CoroutineScope.collectUpdateCodeCountdown(
    viewModel: BindAccountViewModel,
    oldCountdown: MutableIntState,
    oldTrigger: MutableIntState,
    newCountdown: MutableIntState,
    newTrigger: MutableIntState
) {
    // Two state pairs are kept apart: one for the code sent to the current address and one for the
    // code sent to the new address. They match oldCountdown and newCountdown of the update forms.
    CombinedFlowCollector(viewModel, oldCountdown, oldTrigger, newCountdown, newTrigger, 0)(this)
}

suspend fun collectCancelEvents(viewModel: MainViewModel, navController: NavController) {
    // Suspends while events is collected, with each event going to MessageEventCollector along
    // with the controller.
    viewModel.events.collect(MessageEventCollector(0, navController))
}

suspend fun collectCancelCodeCountdown(viewModel: MainViewModel, countdown: MutableIntState, trigger: MutableIntState) {
    // The same states as the bind countdown, fed from the signals flow of MainViewModel instead.
    viewModel.signals.collect(CounterCollector(countdown, trigger, 1))
}

suspend fun CoroutineScope.collectPasswordEvents(viewModel: SocialViewModel, navController: NavController) {
    // Runs FlowCollectLambda in the caller's scope, with the social view model and the controller.
    FlowCollectLambda(viewModel, navController, 0)(this)
}

/**
 * Toasts the notification screen's results ("设置成功" once the stranger limits are saved).
 */
suspend fun loadNotificationSetting(viewModel: SocialViewModel) {
    // Suspends for as long as apiEvents is collected.
    viewModel.apiEvents.collect(SettingResultCollector)
}

/**
 * Publishes the switches when one differs from the stored settings; setSetting takes them in the
 * order system notice, preview, sound, vibrate.
 */
fun saveNotificationSwitches(
    setting: BindUserInfoUiState,
    receive: MutableState<Boolean>,
    sound: MutableState<Boolean>,
    vibrate: MutableState<Boolean>,
    preview: MutableState<Boolean>
) = PreferenceSyncEffect(setting, receive, preview, sound, vibrate).dispose()

/**
 * Opens the chat with the customer-service user each time the view model finds them.
 */
suspend fun openCustomerService(customer: SharedFlow<*>, userinfo: BindUserInfoUiState, navController: NavHostController) {
    // Each emitted value is cast to Int and used as the other user's id, so a value of another
    // type throws and ends the collection. An emission while no user info is held returns from the
    // lambda only; it is skipped and collection goes on. The chat key comes from
    // FriendKeys.groupKey of the own userId and that id.
    customer.collect { id ->
        val userId = userinfo.userInfo?.userId ?: return@collect
        navController.addComposable(ChatDetailsRouter(id as Int, FriendKeys.groupKey(userId, id)))
    }
}

/**
 * Variant 0 makes BindContent use the e-mail prompt.
 */
@Composable
fun BindEmailContent(
    paddingValues: PaddingValues,
    countdown: Int,
    sendCode: (String) -> Unit,
    email: MutableState<String>,
    code: MutableState<String>,
    bindEmail: (String, String) -> Unit
) = BindContent(paddingValues, countdown, sendCode, email, code, bindEmail, 0)

/**
 * Variant 1; in BindContent any value other than 0 gives the phone prompt.
 */
@Composable
fun BindPhoneContent(
    paddingValues: PaddingValues,
    countdown: Int,
    sendCode: (String) -> Unit,
    phone: MutableState<String>,
    code: MutableState<String>,
    bindPhone: (String, String) -> Unit
) = BindContent(paddingValues, countdown, sendCode, phone, code, bindPhone, 1)

/**
 * The bind form: the address and its code in a card, then the submit button; variant 0 binds an
 * e-mail, 1 a phone.
 */
@Composable
private fun BindContent(
    paddingValues: PaddingValues,
    countdown: Int,
    sendCode: (String) -> Unit,
    value: MutableState<String>,
    code: MutableState<String>,
    submit: (String, String) -> Unit,
    variant: Int
) {
    // The card and the button share one column, centred horizontally, with the caller's scaffold
    // padding.
    Column(Modifier.padding(paddingValues), horizontalAlignment = Alignment.CenterHorizontally) {
        Surface(Modifier.padding(horizontal = 10.dp).fillMaxWidth(), RoundedCornerShape(8.dp), AppColors.cardColor) {
            // A code is requested only for a filled-in address.
            val onSend: (String) -> Unit = remember(sendCode) {
                { address ->
                    if (address.isEmpty()) ScrollModifiers.showMessage(if (variant == 0) "请输入邮箱" else "请输入手机号码")
                    else sendCode(address)
                }
            }
            // ContactInputContent returns a composable lambda that is invoked at once inside the
            // card. It receives the guarded onSend, so an empty address shows a message and never
            // reaches sendCode.
            ContactInputContent(countdown, onSend, value, code, variant)()
        }
        Spacer(Modifier.height(30.dp))
        // The last-click time lives in remember, so it survives recomposition but starts again at
        // 0 when the form leaves the composition.
        val lastClick = remember { mutableLongStateOf(0L) }
        // EmailVerifyAction gets the last-click time, submit, both fields and the variant, and
        // runs when the button is tapped.
        ConfirmButton(EmailVerifyAction(lastClick, submit, value, code, variant), R.string.feature_setting_save_bind)
    }
}

/**
 * PaddedGradientContent returns a function of the padding, which is applied to paddingValues at
 * once; kind 0 selects e-mail.
 */
@Composable
fun UpdateEmailContent(
    paddingValues: PaddingValues,
    email: String?,
    oldCountdown: Int,
    sendCode: (String, Int) -> Unit,
    newCountdown: Int,
    oldCode: MutableState<String>,
    newEmail: MutableState<String>,
    newCode: MutableState<String>,
    updateEmail: (String, String, String) -> Unit
) = PaddedGradientContent(email, oldCountdown, sendCode, newCountdown, oldCode, newEmail, newCode, updateEmail, 0)(paddingValues)

/**
 * Same as the e-mail update, with kind 1.
 */
@Composable
fun UpdatePhoneContent(
    paddingValues: PaddingValues,
    phone: String?,
    oldCountdown: Int,
    sendCode: (String, Int) -> Unit,
    newCountdown: Int,
    oldCode: MutableState<String>,
    newPhone: MutableState<String>,
    newCode: MutableState<String>,
    updatePhone: (String, String, String) -> Unit
) = PaddedGradientContent(phone, oldCountdown, sendCode, newCountdown, oldCode, newPhone, newCode, updatePhone, 1)(paddingValues)

/**
 * The update form: the current address (read only) with the code sent to it, then the new address
 * with its code; kind 0 is e-mail, 1 phone.
 */
@Composable
fun BindContactContent(
    current: String?,
    oldCountdown: Int,
    sendCode: (String, Int) -> Unit,
    newCountdown: Int,
    oldCode: MutableState<String>,
    newValue: MutableState<String>,
    newCode: MutableState<String>,
    kind: Int
) {
    // Only kind 0 gets the e-mail icon; any other kind gets the phone icon, and the labels below
    // follow the same test.
    val icon = if (kind == 0) R.drawable.feature_setting_icon_bind_email else R.drawable.feature_setting_icon_update_phone
    Column(Modifier.fillMaxWidth()) {
        // The current address is shown as the empty string when null, and its change callback
        // drops every edit, so the field cannot alter it.
        CodeInputField(icon, if (kind == 0) R.string.feature_setting_input_email else R.string.feature_setting_input_phone, current.orEmpty(), {}, false)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.dividerColor)
        // The old-code handler is remembered with current and sendCode as keys, so it is rebuilt
        // when the shown address changes. It receives kind unchanged.
        ChatInputField(true, oldCountdown, oldCode.value, { oldCode.value = it }, remember(current, sendCode) { OldContactQueryHandler(kind, current, sendCode) })
        HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.dividerColor)
        CodeInputField(icon, if (kind == 0) R.string.feature_setting_input_new_email else R.string.feature_setting_input_new_phone, newValue.value, { newValue.value = it })
        HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.dividerColor)
        // InputHandler holds the newValue state itself, so it reads the address typed at tap time.
        // It passes kind + 1 as the type (e-mail 0 gives 1, phone 1 gives 2), which the lambda
        // casts back to Int for sendCode.
        ChatInputField(true, newCountdown, newCode.value, { newCode.value = it }, remember(sendCode) { InputHandler({ value, type -> sendCode(value, type as Int) }, newValue, kind + 1) })
    }
}

/**
 * AccountContent returns a function of the padding, which is applied to paddingValues here.
 */
@Composable
fun CancelAccountContent(
    paddingValues: PaddingValues,
    showConfirmDialog: MutableState<Boolean>,
    countdown: Int,
    sendCode: (String, SendCodeType) -> Unit,
    phone: MutableState<String>,
    code: MutableState<String>,
    checkText: String,
    agreementText: String,
    cancellation: UserInfo?,
    applyCancellation: (String, String) -> Unit,
    agreed: MutableState<Boolean>,
    agreementLabel: AnnotatedString
) = AccountContent(
    showConfirmDialog, countdown, sendCode, phone, code, checkText, agreementText, cancellation, applyCancellation, agreed, agreementLabel
)(paddingValues)

/**
 * The phone and code of the cancel-account form; a code goes only to a filled-in phone.
 */
@Composable
fun AccountForm(
    expanded: MutableState<Boolean>,
    countdown: Int,
    sendCode: (String, SendCodeType) -> Unit,
    phone: MutableState<String>,
    code: MutableState<String>
) = ContactInputContent(countdown, remember(sendCode) { InputHandler({ value, type -> sendCode(value, type as SendCodeType) }, phone, 0) }, phone, code, 1)()

/**
 * An empty column that only takes the padding, so the page shows nothing.
 */
@Composable
fun StaticPageContent(paddingValues: PaddingValues) {
    Column(Modifier.padding(paddingValues).fillMaxWidth()) {}
}

/**
 * Two cards (the stranger-limit row and the switches) plus a bottom sheet shown while sheetVisible
 * is true. The switches only write their MutableStates here; sending them on is left to whoever
 * watches those states, such as saveNotificationSwitches.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageNotificationContent(
    paddingValues: PaddingValues,
    sheetVisible: MutableState<Boolean>,
    sheetState: SheetState,
    getStrangerSetting: () -> Unit,
    receiveNotice: MutableState<Boolean>,
    soundNotice: MutableState<Boolean>,
    vibrateNotice: MutableState<Boolean>,
    previewNotice: MutableState<Boolean>,
    permissionGranted: MutableState<Boolean>,
    showPermissionDialog: MutableState<Boolean>,
    messageLimitText: MutableState<String>,
    greetLimitText: MutableState<String>,
    setStrangerSetting: (Int, Int) -> Unit,
    scope: CoroutineScope
) {
    Column(Modifier.padding(paddingValues)) {
        Surface(Modifier.padding(horizontal = 10.dp).fillMaxWidth(), RoundedCornerShape(8.dp), AppColors.cardColor) {
            // The stranger-limits row: opens the sheet and reloads the limits.
            val title = stringResource(R.string.feature_setting_stranger_messaging_settings)
            // The padding comes after the click modifier, so the whole padded row is the tap
            // target. noRepeatedClick wraps FlaggedActionWrapper, which gets the reload call and
            // sheetVisible.
            Row(
                Modifier.fillMaxWidth().noRepeatedClick(onClick = FlaggedActionWrapper(getStrangerSetting, sheetVisible, 0))
                    .padding(start = 27.dp, top = 30.dp, bottom = 30.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title, Modifier.weight(1f))
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, title)
            }
        }
        Surface(Modifier.padding(top = 20.dp).padding(horizontal = 10.dp).fillMaxWidth(), RoundedCornerShape(8.dp), AppColors.cardColor) {
            Column(Modifier.fillMaxWidth()) {
                // The divider is kept as a composable lambda so the same divider is placed between
                // each pair of switches.
                val divider = @Composable {
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.divider)
                }
                // While the permission is granted, all four switches show, top to bottom in the
                // order setSetting takes them: notice, preview, sound, vibrate.
                if (permissionGranted.value) {
                    SettingSwitchItem(receiveNotice.value, R.drawable.feature_setting_icon_smsg_notificat, R.string.feature_setting_system_messaging_notice) { receiveNotice.value = it }
                    divider()
                    SettingSwitchItem(previewNotice.value, R.drawable.feature_setting_icon_notice_messaging_preview, R.string.feature_setting_notice_messaging_preview) { previewNotice.value = it }
                    divider()
                    SettingSwitchItem(soundNotice.value, R.drawable.feature_setting_icon_sound, R.string.feature_setting_sound) { soundNotice.value = it }
                    divider()
                    SettingSwitchItem(vibrateNotice.value, R.drawable.feature_setting_icon_shake, R.string.feature_setting_shake) { vibrateNotice.value = it }
                } else {
                    // Without the permission only the notice row shows, off; turning it on asks
                    // for the permission.
                    SettingSwitchItem(false, R.drawable.feature_setting_icon_smsg_notificat, R.string.feature_setting_system_messaging_notice) { showPermissionDialog.value = true }
                }
            }
        }
    }
    // The sheet sits outside the column so it overlays the page. Dismissing it only sets
    // sheetVisible to false, which removes it on the next composition.
    if (sheetVisible.value) {
        ModalBottomSheet(
            onDismissRequest = { sheetVisible.value = false },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            containerColor = AppColors.cardColor,
            contentColor = AppColors.sheetContentColor
        ) {
            // The sheet gets both limit texts, the save callback, and the scope, sheetState and
            // sheetVisible its save action needs.
            StrangerLimitSheet(messageLimitText, greetLimitText, setStrangerSetting, scope, sheetState, sheetVisible)
        }
    }
}

/**
 * The stranger limits: days (1-365) and messages (1-10); an empty field saves the default 1.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun StrangerLimitSheet(
    days: MutableState<String>,
    count: MutableState<String>,
    save: (Int, Int) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    sheetVisible: MutableState<Boolean>
) {
    Column(Modifier.fillMaxWidth().padding(bottom = 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(20.dp))
        Text(
            stringResource(R.string.feature_setting_stranger_messaging_settings),
            style = TextStyle(color = AppColors.OnSurface, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        )
        Spacer(Modifier.height(78.dp))
        // Days accept 1 to 365; the range text beside the field states the default.
        LimitField("天数", days, "输入天数", "(1-365天,默认1天)", 1..365)
        Spacer(Modifier.height(100.dp))
        // Messages accept 1 to 10.
        LimitField("条数", count, "输入条数", "(1-10条,默认1条)", 1..10)
        Spacer(Modifier.height(106.dp))
        val lastClick = remember { mutableLongStateOf(0L) }
        // ParseAndLaunchAction gets both texts as strings, together with the scope and sheet
        // state, and its own last-click time.
        ConfirmButton(ParseAndLaunchAction(lastClick, save, scope, days, count, sheetState, sheetVisible), R.string.feature_setting_save)
    }
}

/**
 * A number field that takes only digits in [range], or nothing.
 */
@Composable
private fun LimitField(label: String, value: MutableState<String>, hint: String, rangeText: String, range: IntRange) {
    // Label, input and range text overlap in one Box. The label sits at the start, the input is
    // pushed 92 dp in, and the range text is aligned to the end.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        val labelStyle = TextStyle(color = AppColors.OnSurface, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        val hintStyle = TextStyle(color = AppColors.Hint, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Text(label, Modifier.padding(horizontal = 30.dp), style = labelStyle)
        // Each edit is kept only if every character is a digit and the text is empty or parses
        // into range; otherwise the field keeps its old text. For 1..10, "7" and "10" are kept,
        // while "0", "11" and "-1" are dropped. "05" parses as 5 and is kept, and a number too
        // large for Int parses to null and is dropped.
        InputTextField(
            text = value.value,
            modifier = Modifier.padding(start = 92.dp),
            placeholder = hint,
            placeholderStyle = hintStyle,
            contentAlignment = Alignment.CenterStart,
            textStyle = TextStyle(color = AppColors.InputText, fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
            requestFocus = false,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onValueChange = { text ->
                if (text.all(Char::isDigit) && (text.isEmpty() || text.toIntOrNull() in range)) value.value = text
            }
        )
        // The range text gets the hint colour at 16 sp.
        Text(rangeText, Modifier.align(Alignment.CenterEnd).padding(end = 25.dp), style = hintStyle.copy(fontSize = 16.sp))
    }
}

/**
 * The settings rows in a card: icon, title and arrow; a tap runs the row's action.
 */
@Composable
fun SettingItemList(
    paddingValues: PaddingValues,
    features: List<Triple<Int, Int, (NavHostController) -> Unit>>,
    navController: NavHostController
) {
    // Each Triple is the icon resource, the title resource and the action run with the controller.
    // The LazyColumn scrolls inside a card padded 23 dp at the bottom.
    Surface(
        Modifier.padding(paddingValues).padding(horizontal = 10.dp).padding(bottom = 23.dp).fillMaxWidth(),
        RoundedCornerShape(8.dp),
        AppColors.cardColor
    ) {
        LazyColumn {
            // The index is read only to decide whether a divider follows.
            itemsIndexed(features) { index, item ->
                val title = stringResource(item.second)
                // A tap passes the controller to the row's own action, under noRepeatedClick.
                Row(
                    Modifier.noRepeatedClick { item.third(navController) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(27.dp))
                    Icon(painterResource(item.first), title)
                    Text(title, Modifier.padding(vertical = 30.dp).padding(start = 14.dp).weight(1f))
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, title)
                    Spacer(Modifier.width(20.dp))
                }
                // No divider under the last row.
                if (index < features.lastIndex) {
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.divider)
                }
            }
        }
    }
}

/**
 * Three password fields in a card, then a save button that checks them before calling onClick with
 * the old and new passwords.
 */
@Composable
fun UpdatePasswordContent(
    paddingValues: PaddingValues,
    oldPassword: MutableState<String>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    onClick: (String, String) -> Unit
) {
    Column(Modifier.padding(paddingValues), horizontalAlignment = Alignment.CenterHorizontally) {
        Surface(Modifier.padding(horizontal = 10.dp).fillMaxWidth(), RoundedCornerShape(8.dp), AppColors.cardColor) {
            Column(Modifier.fillMaxWidth()) {
                CodeInputField(R.drawable.feature_setting_icon_code, R.string.feature_setting_input_old_pwd, oldPassword.value, { oldPassword.value = it })
                HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.dividerColor)
                CodeInputField(R.drawable.feature_setting_icon_update_pwd, R.string.feature_setting_input_new_pwd, newPassword.value, { newPassword.value = it })
                HorizontalDivider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, AppColors.dividerColor)
                CodeInputField(R.drawable.feature_setting_icon_update_pwd, R.string.feature_setting_input_new_pwd2, confirmPassword.value, { confirmPassword.value = it })
            }
        }
        Spacer(Modifier.height(30.dp))
        val lastClick = remember { mutableLongStateOf(0L) }
        // Each password must have 6-20 characters and the new one must be typed the same twice.
        ConfirmButton({
            // A tap counts only if at least 600 ms have passed since the last counted one. With
            // the last at 1000, a tap at 1400 is ignored (800 < 1000), while one at 1600 goes
            // through.
            val now = System.currentTimeMillis()
            if (now - 600 >= lastClick.longValue) {
                when {
                    // The checks run in order and only the first failing one shows its toast. They
                    // look at length (6 to 20) and at whether the two new passwords are equal.
                    oldPassword.value.length !in 6..20 -> ScrollModifiers.showToast("请输入6-20位数字或字母组合旧密码")
                    newPassword.value.length !in 6..20 -> ScrollModifiers.showToast("请输入6-20位数字或字母组合新密码")
                    confirmPassword.value.length !in 6..20 -> ScrollModifiers.showToast("请再次输入6-20位数字或字母组合新密码")
                    newPassword.value != confirmPassword.value -> ScrollModifiers.showToast("两次输入密码不一致")
                    else -> onClick(oldPassword.value, newPassword.value)
                }
                // The time is stored after a failed check too, so a toast also starts the 600 ms
                // window.
                lastClick.longValue = now
            }
        }, R.string.feature_setting_save_password)
    }
}
