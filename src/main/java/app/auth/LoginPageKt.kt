/*
 * Builds the Compose screens of the sign-in flow: a password login page, a registration form, a
 * password-reset form, a status page that routes onward, and a web page for the agreement texts.
 * The *Screen functions collect a LoginViewModel's state flows and pass the current values, and
 * method references where needed, to a matching *Content function. Each *Content function keeps
 * its form input in remembered local state. The login, registration and reset content all watch
 * loginState in a LaunchedEffect. There, success navigates, and an error message goes to a
 * snackbar and is then cleared through clearErrorMsg. Registration and reset share checkCodeForm,
 * which either toasts the first empty field or submits all three values.
 */
package app.auth

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.account.AgreementClickListener
import app.login.LoginUIState as LoginState
import app.login.WebPageViewModel
import app.route.addComposable
import app.route2.EnrollRouter
import app.route2.HomeRouter
import app.route2.LoginRouter
import app.route2.ResetRouter
import app.util.ScrollModifiers
import com.dalnobex.ygl.R
import app.login.LoginViewModel
import app.status.StatusType
import app.route.LocalNavController
import app.ui.LoginBackground
import app.ui.WebBackground
import app.ui.WebContentColor
import app.verify.SendCodeState
import com.dalnobex.model.enumBean.SendCodeType

/**
 * 展示 agreementPage
 * @param agreement
 */
@Composable
fun agreementPage(agreement: WebPageViewModel) {
    val title = agreement.title
    // url is a var because it may be swapped below for a bundled asset path; title is only read.
    var url = agreement.url

    val context = LocalContext.current
    // The literal equals the value of Context.CONNECTIVITY_SERVICE. Nothing here is remembered, so
    // the network check runs again on every recomposition.
    val manager = context.getSystemService("connectivity") as ConnectivityManager
    val network = manager.activeNetwork
    // With no active network, or no capabilities for it, capabilities stays null, and the elvis
    // below turns that into not connected.
    val capabilities = if (network != null) {
        manager.getNetworkCapabilities(network)
    } else {
        null
    }
    // Only NET_CAPABILITY_INTERNET is tested, meaning the network claims internet access;
    // NET_CAPABILITY_VALIDATED is not checked.
    val connected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    // Without a network the bundled copies of the agreements are shown
    if (connected == false) {
        // Only these two exact titles have bundled copies. With any other title, the remote url is
        // kept even when offline.
        if (title == "用户协议") {
            url = "file:///android_asset/用户协议.html"
        } else if (title == "隐私政策") {
            url = "file:///android_asset/隐私政策.html"
        }
    }
    webPage(url, title)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun webPage(url: String, title: String) {

    val navController = LocalNavController.current

    // The WebView loads url only inside the AndroidView factory, which runs once when the view is
    // created. There is no update block, so a different url on a later recomposition does not
    // reload the page.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // The back arrow pops the navigation back stack directly; the WebView's
                        // own history is not walked first.
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        containerColor = WebBackground,
        contentColor = WebContentColor,
    ) { padding ->
        AndroidView(
            factory = { context -> WebView(context).apply { loadUrl(url) } },
            modifier = Modifier.fillMaxSize().padding(padding),
        )
    }
}

@Composable
fun loginScreen(viewModel: LoginViewModel = hiltViewModel()) {
    // Remembered here and passed down, so the same snackbar host survives recompositions of
    // loginContent.
    val snackbarHostState = remember { SnackbarHostState() }
    // collectAsState recomposes this screen whenever the flow emits; .value hands loginContent a
    // plain snapshot.
    val sendCodeState =
        viewModel.sendCodeState.collectAsState().value
    val loginState =
        viewModel.loginState.collectAsState().value
    // Method references let loginContent run without the view model, so any matching callbacks can
    // drive it.
    val clearErrorMsg = viewModel::clearErrorMsg
    val sendCode = viewModel::sendCode
    val userEnroll = viewModel::userEnroll
    loginContent(
        snackbarHostState,
        sendCodeState,
        loginState,
        clearErrorMsg,
        sendCode,
        userEnroll,
    )
}


@Composable
fun loginContent(
    snackbarHostState: SnackbarHostState,
    sendCodeState: SendCodeState,
    loginState: LoginState,
    clearErrorMsg: () -> Unit,
    sendCode: (String, SendCodeType) -> Unit,
    userEnroll: (String, String, String) -> Unit,
) {
    val navController = LocalNavController.current
    // remember, not rememberSaveable, holds the fields, the visibility flag and the agreement
    // tick, so all of them reset when the activity is recreated.
    val (phone, onPhoneChange) = remember { mutableStateOf("") }
    val (code, onCodeChange) = remember { mutableStateOf("") }
    val (password, onPasswordChange) = remember { mutableStateOf("") }
    val passwordHidden = remember { mutableStateOf(true) }
    val agreed = remember { mutableStateOf(false) }
    // The effect restarts for every new loginState value, and a restart cancels the running one,
    // including a snackbar still on screen.
    LaunchedEffect(loginState) {
        if (loginState.isUserLoggedIn) {
            clearErrorMsg()
            // On success the error is cleared first, then the app moves on to HomeRouter;
            // LoginRouter and true are passed to addComposable as they stand.
            navController.addComposable(HomeRouter, LoginRouter, true)
        }
        // A failed request shows the server's message once.
        loginState.errorMessage?.let {
            // showSnackbar suspends until the snackbar is dismissed or times out, so clearErrorMsg
            // runs only afterwards. If loginState changes in the meantime, this run is cancelled
            // and its clear is skipped.
            snackbarHostState.showSnackbar(it)
            clearErrorMsg()
        }
    }
    Scaffold(
        bottomBar = {
            Column(Modifier.fillMaxWidth().padding(24.dp)) {
                // Ticking the box is the only gate on the register button below.
                Checkbox(checked = agreed.value, onCheckedChange = { agreed.value = it })
                Text(stringResource(R.string.feature_login_user_agreement_and_privacy_policy_hint))
                // Fields go to checkCodeForm as (phone, password, code), so userEnroll receives
                // them in that order. This differs from the on-screen order of phone, code,
                // password.
                Button(
                    onClick = { checkCodeForm(phone, password, code, userEnroll) },
                    enabled = agreed.value,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.feature_login_enroll))
                }
                // Returning pops this page off the back stack rather than navigating to a login
                // route.
                TextButton(onClick = { navController.popBackStack() }) {
                    Text(stringResource(R.string.feature_login_return_login))
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = LoginBackground,
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Image(painterResource(R.drawable.core_ui_app_icon), stringResource(R.string.feature_login_app_icon))
            Text(stringResource(R.string.feature_login_user_enroll))
            // The trailing button sends the phone field's current text with SendCodeType.REGISTER.
            // Its label is whatever sendCodeState.text holds, so the view model controls that
            // text.
            OutlinedTextField(
                value = phone,
                onValueChange = onPhoneChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_phone_email_input)) },
                trailingIcon = {
                    TextButton(onClick = { sendCode(phone, SendCodeType.REGISTER) }) {
                        Text(sendCodeState.text)
                    }
                },
            )
            OutlinedTextField(
                value = code,
                onValueChange = onCodeChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_input_code)) },
            )
            // The lock icon flips passwordHidden, which only switches between masked and plain
            // display; the stored text is the same either way.
            OutlinedTextField(
                value = password,
                onValueChange = onPasswordChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_input_password)) },
                visualTransformation = if (passwordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                trailingIcon = {
                    IconButton(onClick = { passwordHidden.value = !passwordHidden.value }) {
                        Icon(Icons.Filled.Lock, contentDescription = null)
                    }
                },
            )
        }
    }
}

@Composable
fun passwordLoginScreen(viewModel: LoginViewModel = hiltViewModel()) {
    val snackbarHostState = remember { SnackbarHostState() }
    val loginState =
        viewModel.loginState.collectAsState().value
    // oneOpen is nullable, and only true shows the confirmation dialog below, so both null and
    // false hide it.
    val oneOpen =
        viewModel.oneOpen.collectAsState().value
    // setOneOpenFlow becomes the dialog's second-button action.
    val setOneOpenFlow = viewModel::setOneOpenFlow
    val userLogin = viewModel::userLogin
    val clearErrorMsg = viewModel::clearErrorMsg
    passwordLoginContent(
        snackbarHostState,
        loginState,
        oneOpen,
        setOneOpenFlow,
        userLogin,
        clearErrorMsg,
    )
}


@Composable
fun passwordLoginContent(
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    loginState: LoginState,
    oneOpen: Boolean?,
    setOneOpenFlow: () -> Unit,
    userLogin: (String, String) -> Unit = { _, _ -> },
    clearErrorMsg: () -> Unit = {},
) {
    // The safe cast yields null when the context is not an Activity, and then the dialog's
    // finishing actions do nothing.
    val activity = LocalContext.current as? Activity
    val navController = LocalNavController.current
    val agreed = remember { mutableStateOf(false) }
    val passwordHidden = remember { mutableStateOf(true) }
    val (account, onAccountChange) = remember { mutableStateOf("") }
    val (password, onPasswordChange) = remember { mutableStateOf("") }
    // This works as in the registration form: success clears the error and moves to HomeRouter,
    // and an error shows once in the snackbar before being cleared.
    LaunchedEffect(loginState) {
        if (loginState.isUserLoggedIn) {
            clearErrorMsg()
            navController.addComposable(HomeRouter, LoginRouter, true)
        }
        loginState.errorMessage?.let {
            snackbarHostState.showSnackbar(it)
            clearErrorMsg()
        }
    }
    Scaffold(
        bottomBar = {
            Column(Modifier.fillMaxWidth().padding(24.dp)) {
                Checkbox(checked = agreed.value, onCheckedChange = { agreed.value = it })
                Text(stringResource(R.string.feature_login_user_agreement_and_privacy_policy_hint))
                // Login stays disabled until the agreement box is ticked; the account and password
                // are checked before userLogin (LoginClickHandler kind 4).
                Button(
                    onClick = {
                        if (account.length < 6) {
                            // Worked cases: an account of 5 characters gets this toast whatever
                            // the password. An account of 6 with a password of 5 or 21 characters
                            // gets the password toast. A password of 6 through 20 characters,
                            // inclusive, calls userLogin.
                            ScrollModifiers.showToastRes(R.string.feature_login_phone_email_input)
                        } else if (password.length in 6..20) {
                            userLogin(account, password)
                        } else {
                            ScrollModifiers.showToastRes(R.string.feature_login_input_password)
                        }
                    },
                    enabled = agreed.value,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.feature_login_login))
                }
                Row {
                    // Both buttons use navigate, so the login page stays underneath the new page
                    // on the back stack.
                    TextButton(onClick = { navController.navigate(EnrollRouter) }) {
                        Text(stringResource(R.string.feature_login_user_enroll))
                    }
                    TextButton(onClick = { navController.navigate(ResetRouter) }) {
                        Text(stringResource(R.string.feature_login_forget_password_sign))
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = LoginBackground,
    ) { padding ->
        if (oneOpen == true) {
            // The dialog is composed inside the content lambda for as long as oneOpen is true.
            // Dismissing it or pressing its first button finishes the activity, and its second
            // button calls setOneOpenFlow. It stays up until oneOpen stops being true.
            confirmDialog(
                onDismissRequest = { activity?.finish() },
                onStartClick = { activity?.finish() },
                onEndClick = setOneOpenFlow,
            )
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Image(painterResource(R.drawable.core_ui_app_icon), stringResource(R.string.feature_login_app_icon))
            Text(stringResource(R.string.feature_login_launch_title))
            Text(stringResource(R.string.feature_login_login_title))
            OutlinedTextField(
                value = account,
                onValueChange = onAccountChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_phone_email_input)) },
            )
            OutlinedTextField(
                value = password,
                onValueChange = onPasswordChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_input_password)) },
                visualTransformation = if (passwordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                trailingIcon = {
                    IconButton(onClick = { passwordHidden.value = !passwordHidden.value }) {
                        Icon(Icons.Filled.Lock, contentDescription = null)
                    }
                },
            )
        }
    }
}

@Composable
fun confirmDialog(
    onDismissRequest: () -> Unit,
    onStartClick: () -> Unit,
    onEndClick: () -> Unit
) {
    // navController goes to both link listeners, which differ only in their second argument.
    val navController = LocalNavController.current
    // The two links open the agreement and privacy pages, as the drawer's items do. The dialog's
    // width is fixed: a text with links laid out again at each of the window's measuring widths
    // keeps the dialog from ever settling.
    val linkStyles = TextLinkStyles(SpanStyle(fontWeight = FontWeight.SemiBold))
    // Dismissal by back press or by a touch outside the dialog, under Dialog's default properties,
    // calls onDismissRequest.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        Surface {
            Column(modifier = Modifier.width(300.dp).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("服务协议和隐私政策", fontWeight = FontWeight.SemiBold)
                Text(buildAnnotatedString {
                    append("请你务必审慎阅读、充分理解用户协议和隐私政策各条款，包括但不限于用户注意事项、用户行为规范以及为了向你提供服务而收集、使用、存储你个人信息的情况等。你可阅读")
                    // Each link is a LinkAnnotation.Clickable tagged with its name. Clicking it
                    // runs the listener instead of opening a URL.
                    withLink(LinkAnnotation.Clickable("userAgreement", linkStyles, AgreementClickListener(navController, 3))) { append("《示例应用户服务协议》") }
                    append("和")
                    withLink(LinkAnnotation.Clickable("privacyPolicy", linkStyles, AgreementClickListener(navController, 4))) { append("《示例应用隐私权政策》") }
                    append("了解详细信息。如你同意，请点击下方按钮开始接受我们的服务。")
                })
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // onStartClick is bound to the first button in the row and onEndClick to the
                    // second; their labels are fixed literals, not string resources.
                    TextButton(onClick = onStartClick) {
                        Text("\u4e0d\u540c\u610f\u5e76\u9000\u51fa")
                    }
                    TextButton(onClick = onEndClick) {
                        Text("\u540c\u610f\u5e76\u4f7f\u7528")
                    }
                }
            }
        }
    }
}

/**
 * Unlike the other screens there is no hiltViewModel default, so the caller must supply the view
 * model.
 */
@Composable
fun resetScreen(viewModel: LoginViewModel) {
    val loginState =
        viewModel.loginState.collectAsState().value
    val sendCodeState =
        viewModel.sendCodeState.collectAsState().value
    val clearErrorMsg = viewModel::clearErrorMsg
    val sendCode = viewModel::sendCode
    val userReset = viewModel::userReset
    // resetContent returns Unit, so this return only ends the function.
    return resetContent(
        loginState,
        sendCodeState,
        clearErrorMsg,
        sendCode,
        userReset,
    )
}


@Composable
fun resetContent(
    loginState: LoginState,
    sendCodeState: SendCodeState,
    clearErrorMsg: () -> Unit,
    clickSendCode: (String, SendCodeType) -> Unit,
    onReset: (String, String, String) -> Unit,
) {
    // Here the snackbar host is created inside the content function rather than passed in from the
    // screen.
    val snackbarHostState = remember { SnackbarHostState() }
    val navController = LocalNavController.current
    val (phone, onPhoneChange) = remember { mutableStateOf("") }
    val (code, onCodeChange) = remember { mutableStateOf("") }
    val (password, onPasswordChange) = remember { mutableStateOf("") }
    val passwordHidden = remember { mutableStateOf(true) }
    // On reset, isUserLoggedIn true pops back instead of going home, returning to whatever page
    // lies beneath this one.
    LaunchedEffect(loginState) {
        if (loginState.isUserLoggedIn) {
            clearErrorMsg()
            navController.popBackStack()
        }
        loginState.errorMessage?.let {
            snackbarHostState.showSnackbar(it)
            clearErrorMsg()
        }
    }

    Scaffold(
        bottomBar = {
            Column(Modifier.fillMaxWidth().padding(24.dp)) {
                // With no agreement box here the button is always enabled. onReset receives
                // (phone, password, code) through checkCodeForm.
                Button(
                    onClick = { checkCodeForm(phone, password, code, onReset) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.feature_login_reset_password))
                }
                TextButton(onClick = { navController.popBackStack() }) {
                    Text(stringResource(R.string.feature_login_return_login))
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = LoginBackground,
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Image(painterResource(R.drawable.core_ui_app_icon), stringResource(R.string.feature_login_app_icon))
            Text(stringResource(R.string.feature_login_reset_password))
            // The trailing button requests a code with SendCodeType.RESET for the phone field's
            // current text; its label comes from sendCodeState.text.
            OutlinedTextField(
                value = phone,
                onValueChange = onPhoneChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_phone_email_input)) },
                trailingIcon = {
                    TextButton(onClick = { clickSendCode(phone, SendCodeType.RESET) }) {
                        Text(sendCodeState.text)
                    }
                },
            )
            OutlinedTextField(
                value = code,
                onValueChange = onCodeChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_input_code)) },
            )
            OutlinedTextField(
                value = password,
                onValueChange = onPasswordChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feature_login_input_password)) },
                visualTransformation = if (passwordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                trailingIcon = {
                    IconButton(onClick = { passwordHidden.value = !passwordHidden.value }) {
                        Icon(Icons.Filled.Lock, contentDescription = null)
                    }
                },
            )
        }
    }
}


/**
 * 状态页
 */
@Composable
fun statusScreen(viewModel: LoginViewModel = hiltViewModel()) {
    // The stored login token goes to the API client before the user is sent on.
    LaunchedEffect(viewModel) { RefreshLauncher(viewModel).invoke() }
    // Each new status value collected here recomposes statusContent and may trigger its
    // navigation.
    val status = viewModel.status.collectAsState().value
    return statusContent(status)
}

@Composable
fun statusContent(status: StatusType? = null) {
    val navController = LocalNavController.current
    // Keyed on status, so each distinct non-null value navigates once; null leaves the spinner on
    // screen.
    LaunchedEffect(status) {
        if (status != null) {
            // The route string is status.name, so a destination must be registered under exactly
            // that name, otherwise navigate throws IllegalArgumentException.
            navController.navigate(status.name)
        }
    }
    Scaffold { padding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            // Only a centred spinner is shown while the status is pending.
            CircularProgressIndicator()
        }
    }
}

/**
 * The register and reset forms' check (LoginClickHandler's last kind): the first empty field is
 * named in a toast; with none empty, [submit] gets (account, password, code).
 */
private fun checkCodeForm(account: String, password: String, code: String, submit: (String, String, String) -> Unit) {
    // Checks run in the order account, password, code and stop at the first empty one. For
    // example, account "a" with an empty password and an empty code toasts only the password hint.
    // Only empty strings fail, so a single character passes.
    val errMsgId = if (account.isEmpty()) {
        R.string.feature_login_phone_email_input
    } else if (password.isEmpty()) {
        R.string.feature_login_input_password
    } else if (code.isEmpty()) {
        R.string.feature_login_input_code
    } else {
        // submit runs inside the else branch, and the null it then yields skips the toast below.
        submit(account, password, code)
        null
    }
    if (errMsgId != null) {
        ScrollModifiers.showToastRes(errMsgId)
    }
}
