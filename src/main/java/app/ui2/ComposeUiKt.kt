/*
 * Reusable Compose widgets for image loading, avatars, a confirmation dialog, an embedded WebView,
 * contact rows, a full-screen image pager, a round checkbox, a text field, a top bar, a
 * click-throttling modifier and a notification-permission state holder. Images go through Coil's
 * AsyncImage, using the shared placeholder and error painters that ImageWithFallback and
 * UserAvatar set up. Several widgets guard taps with a remembered last-click timestamp and a 600
 * ms window, each holding its own copy of that state. The permission holder checks the grant once
 * when first composed and checks again each time the lifecycle resumes, pushing the result into
 * Compose state.
 */
package app.ui2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil3.compose.AsyncImage
import com.dalnobex.ygl.R
import app.profile.UserProfile
import app.route.AppColors

/**
 * 带占位符和错误提示的图片组件（基于 Coil）
 */
@Composable
fun ImageWithFallback(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = rememberVectorPainter(Icons.Default.Refresh),
    error: Painter? = painterResource(id = R.drawable.image_error),
    fallback: Painter? = error,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true
) {
    // All arguments pass straight to AsyncImage; because fallback defaults to error, a null model
    // shows the same image as a failed load.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        filterQuality = filterQuality,
        clipToBounds = clipToBounds
    )
}

/**
 * 用户头像组件
 */
@Composable
fun UserAvatar(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // An empty URL is swapped for the bundled default avatar resource id, which AsyncImage also
    // accepts as a model, so nothing is requested for "".
    val model: Any = if (imageUrl.isEmpty()) R.drawable.default_avatar else imageUrl

    val contentDesc: String = stringResource(R.string.core_ui_user_avatar)

    // The black circle is drawn before the clip, so it shows behind transparent or still-loading
    // images, and Crop fills the whole circle.
    AsyncImage(
        model = model,
        contentDescription = contentDesc,
        modifier = modifier
            .background(AppColors.Black, CircleShape)
            .clip(CircleShape),
        placeholder = rememberVectorPainter(Icons.Default.Refresh),
        error = painterResource(R.drawable.image_error),
        contentScale = ContentScale.Crop
    )
}

/**
 * Each label is resolved with its explicit string first and its resource id second; the title has
 * only a resource id. Back press or an outside tap calls onDismiss only. The buttons just call
 * onCancel or onConfirm, so the caller must stop composing the dialog to close it.
 */
@Composable
fun ConfirmDialog(
    onDismiss: () -> Unit,
    showTitle: Boolean = true,
    @StringRes titleRes: Int = R.string.core_ui_dialog_title,
    showContent: Boolean = true,
    @StringRes contentRes: Int = R.string.core_ui_dialog_content,
    contentText: String? = null,
    @StringRes cancelRes: Int = R.string.core_ui_dialog_cancel,
    cancelText: String? = null,
    @StringRes okRes: Int = R.string.core_ui_dialog_ok,
    confirmText: String? = null,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    titleStyle: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
    contentStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center),
    cancelStyle: TextStyle = TextStyle(color = AppColors.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold),
    confirmStyle: TextStyle = TextStyle(color = AppColors.Primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
) {
    Dialog(onDismissRequest = { onDismiss() }) {
        Surface {
            Column {
                if (showTitle) {
                    Text(text = stringResource(titleRes), style = titleStyle)
                }
                if (showContent) {
                    // When contentText is non-null, contentRes is not read at all.
                    Text(text = contentText ?: stringResource(contentRes), style = contentStyle)
                }
                Row {
                    TextButton(onClick = onCancel) {
                        Text(text = cancelText ?: stringResource(cancelRes), style = cancelStyle)
                    }
                    TextButton(onClick = onConfirm) {
                        Text(text = confirmText ?: stringResource(okRes), style = confirmStyle)
                    }
                }
            }
        }
    }
}

/**
 * Wraps an Android WebView whose update block runs on every recomposition. It reloads only when
 * the URL changes, while the enabled and visibility flags are applied every time.
 */
@Composable
fun WebPage(
    url: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    visible: Boolean = true
) {
    // 使用 Android WebView 承载
    AndroidView(
        factory = { context -> WebView(context) },
        modifier = modifier,
        update = { webView ->
            if (webView.tag != url) {
                // The view's tag stores the last loaded URL, so recomposing with the same url, for
                // example when only enabled changes, does not reload the page.
                webView.tag = url
                webView.loadUrl(url)
            }
            webView.isEnabled = enabled
            webView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    )
}

@Composable
fun ContactItem(
    contact: UserProfile,
    onClick: () -> Unit
) {
    // size(145.dp) comes after fillMaxWidth, so the fixed incoming width wins and only the 145 dp
    // height takes effect. The padding comes after clickable, so it insets the content but not the
    // tap area.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .size(145.dp)
            .background(AppColors.White, RectangleShape)
            .clickable { onClick() }
            .padding(start = 16.dp)
            .padding(end = 12.dp),
        shape = RectangleShape,
        color = Color.Transparent
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            UserAvatar(imageUrl = contact.avatar, modifier = Modifier.size(48.dp))
            Text(contact.name)
        }
    }
}

/**
 * A black full-screen pager with a "current/total" counter. Despite its name, onPageChanged is
 * invoked on taps, not on swipes.
 */
@Composable
fun ImagePager(
    imageList: List<String>,
    initialPage: Int = 0,
    onPageChanged: () -> Unit
) {
    // The page count is read through a lambda, so the pager follows the current imageList size.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { imageList.size })
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // The Box and every page image each keep their own 600 ms throttle, so the two tap paths are
    // limited separately.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Black, RectangleShape)
            .noRepeatedClick {
                onPageChanged.invoke()
            }
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            ImageWithFallback(
                model = imageList[page],
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        val now = System.currentTimeMillis()
                        // With a 600 ms window, taps at 1000 and 1400 ms fire once because the
                        // second is 400 ms later; a tap at 1700 ms fires again.
                        if (now - lastClickTime >= 600) {
                            lastClickTime = now
                            onPageChanged.invoke()
                        }
                    }
            )
        }
        // currentPage is zero-based, so the first of three images shows "1/3".
        Text(
            text = "${pagerState.currentPage + 1}/${imageList.size}",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 32.dp),
            color = AppColors.White
        )
    }
}

/**
 * A round checkbox with an optional label. The parent owns the checked state: toggleable on the
 * whole Row passes the negated value to onValueChange, so tapping the label also toggles.
 */
@Composable
fun SelectableCheckBox(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)?,
    checked: Boolean,
    size: Dp = 15.dp,
    borderColor: Color = Color.Unspecified,
    checkedColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
    onValueChange: (Boolean) -> Unit
) {
    val density = LocalDensity.current
    Row(
        modifier = modifier.toggleable(
            value = checked,
            role = Role.Checkbox,
            onValueChange = onValueChange
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(4.dp)
                .size(size)
                .background(backgroundColor, CircleShape)
                .border(1.5.dp, borderColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The check slides in from one box width to the left, with the Dp size turned into
            // pixels by the current density, while it expands from the start edge. Unchecking only
            // fades it out.
            androidx.compose.animation.AnimatedVisibility(
                visible = checked,
                enter = slideInHorizontally(tween(200)) { with(density) { -size.roundToPx() } } +
                        expandHorizontally(animationSpec = tween(200), expandFrom = Alignment.Start),
                exit = fadeOut()
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = checkedColor
                )
            }
        }
        // The label sits after the circle inside the same toggleable Row.
        content?.invoke()
    }
}

/**
 * 输入框
 *
 * @param text          输入的内容
 * @param placeholder   输入框为空时候的输入提示。若不传，该位置不显示内容
 * @param enabled       控制该输入框是否可以响应用户的输入，默认是true
 * @param singleLine      是否是单行
 * @param onValueChange   输入内容变化的回调
 * @param isPassword    是否是密码输入框
 */
@Composable
fun InputTextField(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    placeholder: String? = null,
    placeholderStyle: TextStyle = TextStyle(color = AppColors.TextHint, fontSize = 14.sp, fontWeight = FontWeight.Medium),
    contentAlignment: Alignment,
    textStyle: TextStyle = TextStyle.Default,
    requestFocus: Boolean = true,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: ((String) -> Unit),
) {
    // Focus and the keyboard are requested together once, after the first composition.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so the effect runs only on the first composition; setting requestFocus to
    // true later has no effect.
    LaunchedEffect(Unit) {
        if (requestFocus) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
    // The caller's modifier goes to the decoration Box, not to BasicTextField; the field itself
    // only carries the focus requester.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = Modifier.focusRequester(focusRequester),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        decorationBox = { innerTextField ->
            Box(modifier = modifier, contentAlignment = contentAlignment) {
                // The placeholder is drawn under innerTextField in the same Box, so it shares
                // contentAlignment and disappears once the text is non-empty.
                if (text.isEmpty() && placeholder != null) {
                    Text(text = placeholder, style = placeholderStyle)
                }
                innerTextField()
            }
        }
    )
}

/**
 * A top bar inset below the status bar, with a back button, an optional centered title and
 * caller-supplied actions laid out in the same Box.
 */
@Composable
fun TopBar(
    @StringRes titleRes: Int? = null,
    title: String = "",
    leftBack: () -> Unit,
    showTitle: Boolean = false,
    actions: @Composable BoxScope.() -> Unit = {}
) {
    // After one accepted click, backEnabled becomes false and nothing here sets it back to true,
    // so the back button works only once while this bar stays in composition.
    var backEnabled by remember { mutableStateOf(true) }
    Box(
        modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()),
        contentAlignment = Alignment.CenterStart
    ) {
        var lastClickTime by remember { mutableLongStateOf(0L) }
        IconButton(
            onClick = {
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= 600) {
                    lastClickTime = now
                    backEnabled = false
                    leftBack()
                }
            },
            enabled = backEnabled
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
        if (showTitle) {
            Text(
                text = titleRes?.let { stringResource(id = it) } ?: title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // Actions run in BoxScope, so they position themselves with align and overlay the title.
        actions()
    }
}

// 在 duration 毫秒内只响应一次点击
fun Modifier.noRepeatedClick(
    enabled: Boolean = true,
    duration: Int = 600,
    onClick: () -> Unit
): Modifier = composed {
    // composed gives each element using this modifier its own remembered timestamp. The first
    // click always passes, because lastClickTime starts at 0.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    Modifier.clickable(enabled = enabled) {
        val now = System.currentTimeMillis()
        // With the default duration of 600, a click 599 ms after the last accepted one is dropped
        // and does not reset the window.
        if (now - lastClickTime >= duration) {
            lastClickTime = now
            onClick()
        }
    }
}

/**
 * Returns state seeded from an immediate permission check and refreshed on each ON_RESUME, for
 * example after returning from system settings.
 */
@Composable
fun rememberNotificationPermissionState(): MutableState<Boolean> {
    val contextState = LocalContext.current
    val granted = remember {
        mutableStateOf(isNotificationPermissionGranted(contextState))
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner removes the old observer in onDispose and
    // registers a fresh one.
    DisposableEffect(lifecycleOwner, Manifest.permission.POST_NOTIFICATIONS) {
        // 回到前台时重新检查授权状态
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                granted.value = isNotificationPermissionGranted(contextState)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // A second state is returned, and granted's value is copied into it on every recomposition of
    // this function. A value the caller assigns therefore lasts only until the next recomposition.
    val stateInit = remember { mutableStateOf(granted.value) }
    stateInit.value = granted.value
    return stateInit
}

/**
 * Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so the check
 * short-circuits to true.
 */
private fun isNotificationPermissionGranted(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
