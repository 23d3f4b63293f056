/*
 * Draws one of five Compose screens from a single Function3 whose invoke takes a layout receiver,
 * a composer and change flags: a stranger-messaging settings sheet, a QR code scanner, a profile
 * list, a report reason sheet and a search page. Each constructor stores its six arguments into
 * the same six untyped fields and fixes variant. invoke then casts those fields back according to
 * variant, so one field holds a different kind of value in each case. Every branch follows one
 * pattern: decide from the flags whether to run, open layout nodes by hand, keep callbacks and
 * state in composer slots keyed on their inputs, call the widgets, then close each opened group in
 * reverse order.
 */
package app.account

import actions.LauncherAction
import activityresult.ResultLauncher
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.chat.ui.ChatComposables
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScanBase
import com.dalnobex.ygl.R
import contracts.ImagePickerContract
import effects.ScanResultEffect
import font.FontWeight
import graphics.Color
import graphics.Colors
import graphics.LinearGradient
import helpers.ComposerHelpers
import app.schedule.MutableItemList
import keyboard.KeyboardOptions
import lambdas.ComposableLambdas
import launchers.LauncherRegistration
import layout.Arrangement
import app.alignment.BoxLayout
import layout.ColumnLayout
import layout.ColumnScope
import layout.PaddingValues
import layout.ReportReasonListContent
import layout.RowLayout
import layout.SpacerLayout
import lazycolumn.LazyColumnLayout
import lazystate.LazyListState
import material.ButtonStyles
import material.Icons
import material.MaterialWidgets
import app.coroutine.SheetProps
import material.Surfaces
import app.coroutine.TextComponents
import navigation.Navigator
import node.ComposeNodeSetters
import profile.UserProfile
import resources.PainterResources
import resources.StringResources
import runtime.ComposeRuntime
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.MutableState
import runtime.RememberedLongState
import scanner.PermissionGranted
import scanner.PermissionState
import search.SearchClickAction
import search.SearchComposableLambdas
import shapes.RoundedCornerShapes
import styles.TextStyle
import tasks.TaskScope
import app.route.AppColors
import ui.AlignmentCompanion
import ui.ModifierCompanion
import ui.ModifierMaterializer
import app.user.UserInfoDetails
import app.model.data.User
import views.ViewFactory
import widgets.CommonWidgets

/**
 * Composable content for several screens; [variant] selects which one is drawn.
 */
class SearchPageContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed by the constructor that was used: 2 for the profile list, 0 for the settings sheet, 4
     * for the search page, 3 for the report sheet and 1 for the scanner. invoke names the cases 0
     * to 3 and sends every other value, which here means 4, to the search page branch.
     */
    val variant: Int
    /**
     * The six captured fields have no fixed meaning. Each constructor assigns them different
     * arguments, and the matching branch of invoke casts them back with `as`, so reading a field
     * under the wrong variant throws ClassCastException.
     */
    val capturedState: Any?
    val capturedInput: Any?
    val capturedSource: Any?
    val capturedScope: Any?
    val capturedHost: Any?
    val capturedCallback: Any?

    constructor(
        listState: LazyListState,
        profile: UserProfile,
        details: UserInfoDetails,
        user: User,
        onAction: Function1<*, *>,
        onNavigate: Function2<*, *, *>
    ) {
        // Profile list: the list state, profile, details, user and both callbacks are kept as
        // given and read back by branch 2.
        variant = 2
        capturedState = listState
        capturedInput = profile
        capturedSource = details
        capturedScope = user
        capturedHost = onAction
        capturedCallback = onNavigate
    }

    /**
     * Runs one composition pass for the selected screen. receiver is a ColumnScope or the scaffold
     * PaddingValues, depending on the branch; composerArg is the ComposerImpl; flags is the
     * caller's Int of change bits. Every branch returns Unit. When the composer reports that
     * nothing relevant changed, the branch skips its whole group instead of drawing.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flags: Any?): Any? {
        val variant = this.variant
        val modifier = ModifierCompanion.Instance
        // Sentinel that rememberedValue returns for a slot that has never been written. Each
        // remember block below compares against it by identity to know when a value must be
        // created for the first time.
        val empty = ComposerConstants.Empty
        when (variant) {
            0 -> {
                // Stranger messaging settings sheet
                val daysState = capturedState as MutableState<*>
                // Branch 0 reads the values stored by the settings constructor: the two text
                // states, the save callback, the task scope, the sheet state and the visible
                // state.
                val countState = capturedInput as MutableState<*>
                val onSave = capturedCallback as Function2<*, *, *>
                val scope = capturedScope as TaskScope
                val sheetState = capturedHost as SheetProps
                val visibleState = capturedSource as MutableState<*>
                val columnScope = receiver as ColumnScope
                val composer = composerArg as ComposerImpl
                val changed = flags as Int
                // Only bit 0 and the 0x10 bit are checked, because the receiver is never compared
                // in this branch. With flags 0x10, (0x10 and 0x11) is 16, so the second argument
                // is false and the composer may skip. With flags 0 or 0x11 the argument is true
                // and the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(fillWidth, 0.0f, 0.0f, 0.0f, 40f, 7)
                    val centerHorizontally = AlignmentCompanion.CenterHorizontally
                    // Children are stacked from the top and centered horizontally. This policy is
                    // set on the column node opened just below.
                    val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
                    // Key hash and composition locals are read before the node is opened, because
                    // the setters after it write them into the new or reused node.
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val constructor = ComposeNodeSetters.Constructor
                    // Opens the outer column node. It stays open through the title, both input
                    // boxes and the button, and is closed only by the last composer.end(true) of
                    // this branch, so every call in between lands inside this column.
                    composer.startReusableNode()
                    // On first composition a fresh layout node is created from Constructor. On
                    // later passes the node already in this slot is reused, and the updateNode
                    // calls apply only the values that differ from what the node holds.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeSetters.SetMeasurePolicy
                    ComposeRuntime.updateNode(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeNodeSetters.SetCompositionLocals
                    ComposeRuntime.updateNode(composer, localMap, setLocals)
                    val setKeyHash = ComposeNodeSetters.SetCompositeKeyHash
                    // The compound key hash is written only on insertion or when the value stored
                    // in the slot differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeSetters.SetModifier
                    ComposeRuntime.updateNode(composer, materialized, setModifier)
                    // A gap of 20 sits above the title. The later spacers of 78, 100 and 106 set
                    // the distance between the title, the two input rows and the button.
                    SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifier, 20f))
                    // The title comes from a string resource and is drawn bold at 16sp in the
                    // OnSurface color.
                    val title = StringResources.stringResource(R.string.feature_setting_stranger_messaging_settings, composer)
                    val titleSize = ImagePickerContract.toSp(16)
                    val bold = FontWeight.Bold
                    val titleColor = AppColors.OnSurface
                    TextComponents.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            TextStyle(titleColor, titleSize, bold, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65534)
                    SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifier, 78f))
                    val centerStart = AlignmentCompanion.CenterStart
                    // The days row is a Box whose content is aligned CenterStart. Label, field and
                    // range hint overlap in the same box and are kept apart only by their own
                    // offsets, not by a row layout.
                    val daysBoxPolicy = BoxLayout.boxMeasurePolicy(centerStart, false)
                    val daysKeyHash = composer.compoundKeyHash.hashCode()
                    val daysLocalMap = composer.currentCompositionLocalMap()
                    val daysMaterialized = ModifierMaterializer.materialize(composer, fillWidth)
                    // Opens the days box node. The first composer.end(true) after the range hint
                    // closes it, before the count row begins.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(composer, daysBoxPolicy, setMeasurePolicy)
                    ComposeRuntime.updateNode(composer, daysLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != daysKeyHash) {
                        ComposerHelpers.applyCompositeKeyHash(daysKeyHash, composer, daysKeyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(composer, daysMaterialized, setModifier)
                    // A single inset of 30 is used for both row labels, so the days and count
                    // labels line up vertically.
                    val labelPadding = 30f
                    val daysLabelModifier = androidx.compose.foundation.layout.a_2.j(modifier, labelPadding, 0.0f, 2)
                    val daysLabelSize = ImagePickerContract.toSp(16)
                    val medium = FontWeight.Medium
                    TextComponents.text("\u5929\u6570", daysLabelModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            TextStyle(titleColor, daysLabelSize, medium, 0L, 0, 0L, null, null, 16777208), composer, 54, 0, 65532)
                    // The field shows the state's current value. daysState must hold a String, or
                    // this cast throws.
                    val days = daysState.value as String
                    // Both input fields start 92 from the left of their box, which places them to
                    // the right of the label.
                    val fieldStart = 92f
                    val daysFieldModifier = androidx.compose.foundation.layout.a_2.l(modifier, fieldStart, 0.0f, 0.0f, 0.0f, 14)
                    val daysHintSize = ImagePickerContract.toSp(14)
                    val hintColor = AppColors.Hint
                    val daysHintStyle = TextStyle(hintColor, daysHintSize, medium, 0L, 0, 0L, null, null, 16777208)
                    val inputColor = AppColors.InputText
                    val semiBold = FontWeight.SemiBold
                    val daysInputSize = ImagePickerContract.toSp(20)
                    // Typed text is drawn at 20sp, semi-bold, in the InputText color. The hint is
                    // drawn at 14sp, medium weight, in the Hint color.
                    val daysInputStyle = TextStyle(inputColor, daysInputSize, semiBold, 0L, 3, 0L, null, null, 16744440)
                    val daysKeyboard = KeyboardOptions.ofType(3)
                    // The change callback is built once and rebuilt only when a different
                    // daysState is compared. composer.changed runs before rememberedValue on every
                    // pass, so the slots are read in the same order each time.
                    val daysChanged = composer.changed(daysState)
                    var onDaysChange = composer.rememberedValue()
                    if (daysChanged || onDaysChange === empty) {
                        // Built from daysState with the tag 10 (the count field uses 11). It is
                        // then stored in the slot so later passes reuse the same instance.
                        onDaysChange = TextStateUpdater(daysState, 10)
                        composer.updateRememberedValue(onDaysChange)
                    }
                    CommonWidgets.inputField(days, daysFieldModifier, false, false, "\u8f93\u5165\u5929\u6570", daysHintStyle,
                            centerStart, daysInputStyle, false, false, daysKeyboard, null, onDaysChange as Function1<*, *>,
                            composer, 102260784, 0, 2572)
                    val rangeEnd = 25f
                    // The range hint gets a right-hand value of 25 and is placed at CenterEnd,
                    // while the label and field stay at CenterStart.
                    val daysRangeModifier = androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 0.0f, rangeEnd, 0.0f, 11)
                    val centerEnd = AlignmentCompanion.CenterEnd
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val daysRangeAligned = boxScope.a(daysRangeModifier, centerEnd)
                    val daysRangeSize = ImagePickerContract.toSp(16)
                    TextComponents.text("(1-365\u5929,\u9ed8\u8ba41\u5929)", daysRangeAligned, 0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, TextStyle(hintColor, daysRangeSize, medium, 0L, 0, 0L, null, null, 16777208),
                            composer, 6, 0, 65532)
                    // Closes the days box. The following spacer and the count box are siblings
                    // inside the outer column.
                    composer.end(true)
                    SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifier, 100f))
                    // The count row repeats the days row exactly: same box policy, label inset,
                    // field start and styles. It reads and writes countState instead.
                    val countBoxPolicy = BoxLayout.boxMeasurePolicy(centerStart, false)
                    val countKeyHash = composer.compoundKeyHash.hashCode()
                    val countLocalMap = composer.currentCompositionLocalMap()
                    val countMaterialized = ModifierMaterializer.materialize(composer, fillWidth)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(composer, countBoxPolicy, setMeasurePolicy)
                    ComposeRuntime.updateNode(composer, countLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != countKeyHash) {
                        ComposerHelpers.applyCompositeKeyHash(countKeyHash, composer, countKeyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(composer, countMaterialized, setModifier)
                    val countLabelModifier = androidx.compose.foundation.layout.a_2.j(modifier, labelPadding, 0.0f, 2)
                    val countLabelSize = ImagePickerContract.toSp(16)
                    TextComponents.text("\u6761\u6570", countLabelModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            TextStyle(titleColor, countLabelSize, medium, 0L, 0, 0L, null, null, 16777208), composer, 54, 0, 65532)
                    // Like the days value, countState must hold a String for this cast to succeed.
                    val count = countState.value as String
                    val countFieldModifier = androidx.compose.foundation.layout.a_2.l(modifier, fieldStart, 0.0f, 0.0f, 0.0f, 14)
                    val countHintSize = ImagePickerContract.toSp(14)
                    val countHintStyle = TextStyle(hintColor, countHintSize, medium, 0L, 0, 0L, null, null, 16777208)
                    val countInputSize = ImagePickerContract.toSp(20)
                    val countInputStyle = TextStyle(inputColor, countInputSize, semiBold, 0L, 3, 0L, null, null, 16744440)
                    val countKeyboard = KeyboardOptions.ofType(3)
                    val countChanged = composer.changed(countState)
                    var onCountChange = composer.rememberedValue()
                    // Same remember rule as the days callback, here keyed on the count state
                    // object.
                    if (countChanged || onCountChange === empty) {
                        onCountChange = TextStateUpdater(countState, 11)
                        composer.updateRememberedValue(onCountChange)
                    }
                    CommonWidgets.inputField(count, countFieldModifier, false, false, "\u8f93\u5165\u6761\u6570", countHintStyle,
                            centerStart, countInputStyle, false, false, countKeyboard, null, onCountChange as Function1<*, *>,
                            composer, 102260784, 0, 2572)
                    val countRangeAligned = boxScope.a(
                            androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 0.0f, rangeEnd, 0.0f, 11), centerEnd)
                    val countRangeSize = ImagePickerContract.toSp(16)
                    TextComponents.text("(1-10\u6761,\u9ed8\u8ba41\u6761)", countRangeAligned, 0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, TextStyle(hintColor, countRangeSize, medium, 0L, 0, 0L, null, null, 16777208),
                            composer, 6, 0, 65532)
                    // Closes the count box; the spacer and the button after it go into the outer
                    // column.
                    composer.end(true)
                    SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifier, 106f))
                    // A slot that already holds a value is reused as the RememberedLongState;
                    // otherwise rememberLong(0L) supplies one. The confirm action itself is built
                    // anew on every pass, not remembered.
                    val clickHolder = composer.rememberedValue()
                    val lastClick = (if (clickHolder === empty) ComposerHelpers.rememberLong(0L, composer) else clickHolder)
                            as RememberedLongState
                    // The confirm action receives that long state, the save callback, the scope,
                    // both text states, the sheet state and the visible state.
                    val onConfirm = StrangerSettingsConfirm(lastClick, onSave, scope, daysState, countState, sheetState, visibleState)
                    val gradientStart = Color(Colors.color(4294215168L))
                    val gradientEnd = Color(Colors.color(4294075136L))
                    // A two-stop gradient, listed as the start color followed by the end color.
                    val gradientColors = listOf(gradientStart, gradientEnd)
                    // Offsets are packed as the raw bits of two floats in one long (x high, y low).
                    val startX = 0.0f.toRawBits().toLong()
                    // Both halves are 0.0f, whose raw bits are 0, so start is 0L, the point (0,
                    // 0).
                    val start = (0.0f.toRawBits().toLong() and 0xffffffffL) or (startX shl 32)
                    val endX = 100.0f.toRawBits().toLong()
                    // 100.0f has raw bits 0x42C80000, so end is 0x42C8000042C80000, the point
                    // (100, 100). Masking the low half with 0xffffffffL stops a float with its
                    // sign bit set from sign-extending into the x half.
                    val end = (0xffffffffL and 100.0f.toRawBits().toLong()) or (endX shl 32)
                    // The gradient and a rounded shape of 23 percent become the background value
                    // that the button takes in its modifier position.
                    val background = androidx.compose.foundation.a_2.a(LinearGradient(gradientColors, start, end),
                            RoundedCornerShapes.roundedPercent(23))
                    val contentPadding = ButtonStyles.ContentPadding
                    // The button uses the Primary and Surface colors, and its body comes from a
                    // shared composable lambda.
                    MaterialWidgets.button(onConfirm, background, false, null,
                            ButtonStyles.colors(AppColors.Primary, AppColors.Surface, composer, 12), null, null,
                            StrangerSettingsLambdas.confirmButtonContent, composer, 805306368, 492)
                    // Closes the outer column opened at the start of this branch.
                    composer.end(true)
                } else {
                    // When nothing changed, the composer jumps past this whole group and keeps the
                    // output from the previous pass.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // QR code scanner with shortcuts for the own QR code and picking a photo
                val permissionState = capturedSource as PermissionState
                // Branch 1 reads the values stored by the scanner constructor: permission state,
                // navigator, scan bounding box, the banner and denied flags, and a Context.
                val navigator = capturedCallback as Navigator
                val boundingBox = capturedScope as Rect
                val bannerState = capturedState as MutableState<*>
                val deniedState = capturedInput as MutableState<*>
                val context = capturedHost as Context
                val padding = receiver as PaddingValues
                val composer = composerArg as ComposerImpl
                var changed = flags as Int
                // When the caller has not stated whether padding changed (bits 1 and 2 are both
                // clear), the composer compares it itself: 4 means changed, 2 means the same. For
                // example, flags 0 with unchanged padding become 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                // With the example value 2, (2 and 0x13) is 2, which is not 18, so the body runs.
                // Flags 0x12 give exactly 18, so the second argument is false and the composer may
                // skip the group.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The outer box fills its parent and aligns children TopStart. It holds the
                    // scanner view and the bottom action row.
                    val fillModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val boxPolicy = BoxLayout.boxMeasurePolicy(AlignmentCompanion.TopStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, fillModifier)
                    val constructor = ComposeNodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeSetters.SetMeasurePolicy
                    ComposeRuntime.updateNode(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = ComposeNodeSetters.SetCompositionLocals
                    ComposeRuntime.updateNode(composer, localMap, setLocals)
                    val setKeyHash = ComposeNodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeSetters.SetModifier
                    ComposeRuntime.updateNode(composer, materialized, setModifier)
                    // This Context comes from the composition local, not from the captured one. It
                    // is used to build the scanner view and the photo callback, while the captured
                    // context goes only to the open-settings action.
                    val localContext = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                    // The scanner view is remembered and rebuilt only when the permission status
                    // compares as changed. status() is read once for the key and again to choose
                    // whether to build.
                    val statusChanged = composer.changed(permissionState.status())
                    var remembered = composer.rememberedValue()
                    if (statusChanged || remembered === empty) {
                        val status = permissionState.status()
                        // Without a granted status, no view is built and null is stored. The
                        // view-hosting block is then skipped, and the disposable effect receives
                        // null.
                        remembered = if (status == PermissionGranted) {
                            // A context that is not an Activity becomes null through the as? cast.
                            // The view scans QR and DataMatrix codes inside boundingBox, with
                            // continuous scanning turned off.
                            RemoteView.Builder()
                                    .setContext(localContext as? Activity)
                                    .setBoundingBox(boundingBox).setContinuouslyScan(false)
                                    .setFormat(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                                    .build()
                        } else {
                            null
                        }
                        composer.updateRememberedValue(remembered)
                    }
                    val view = remembered as RemoteView?
                    var resultHolder = composer.rememberedValue()
                    // The result holder is created once with null and never keyed, so it lives as
                    // long as this composition. The same state object goes to the result effect,
                    // the photo callback and the disposable effect.
                    if (resultHolder === empty) {
                        resultHolder = ComposeRuntime.mutableStateOf(null)
                        composer.updateRememberedValue(resultHolder)
                    }
                    val resultState = resultHolder as MutableState<*>
                    val result = resultState.value as String?
                    val navigatorChanged = composer.changedInstance(navigator)
                    var resultEffect = composer.rememberedValue()
                    // The result effect is rebuilt only when a different navigator instance is
                    // compared.
                    if (navigatorChanged || resultEffect === empty) {
                        resultEffect = ScanResultEffect(resultState, navigator, null, 1)
                        composer.updateRememberedValue(resultEffect)
                    }
                    // Keyed on result: whenever resultState holds a different string, the running
                    // effect is cancelled and started again. An equal value leaves the running
                    // effect alone.
                    ComposeRuntime.launchedEffect(composer, result, resultEffect as Function2<*, *, *>)
                    // The picker callback is given the local context and resultState, and is
                    // rebuilt when a different context instance arrives.
                    val contract = ImagePickerContract(0)
                    val contextChanged = composer.changedInstance(localContext)
                    var onPicked = composer.rememberedValue()
                    if (contextChanged || onPicked === empty) {
                        onPicked = io.ktor.client.engine.cio.g_2(6, localContext, resultState)
                        composer.updateRememberedValue(onPicked)
                    }
                    // The registered launcher is kept by the registration helper and later backs
                    // the photo action.
                    val launcher = LauncherRegistration.rememberLauncher(contract, onPicked as Function1<*, *>, composer, 0)
                    // The null and non-null cases use different replace-group keys, so the
                    // composer treats them as different content. When the status changes, the old
                    // view subtree is dropped rather than reused.
                    if (view == null) {
                        composer.startReplaceGroup(425377286)
                    } else {
                        composer.startReplaceGroup(425377287)
                        val viewChanged = composer.changedInstance(view)
                        var factory = composer.rememberedValue()
                        if (viewChanged || factory === empty) {
                            // The factory wraps the remembered view and is rebuilt when the view
                            // instance changes. It is passed, with a full-size modifier, to the
                            // view interop call.
                            factory = ViewFactory(28, view)
                            composer.updateRememberedValue(factory)
                        }
                        androidx.compose.ui.viewinterop.a_2.b(factory as Function1<*, *>,
                                androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), null, composer, 48)
                    }
                    // Closes whichever replace group was started above, so the group count stays
                    // the same in both cases.
                    composer.end(false)
                    val currentStatus = permissionState.status()
                    // `or` is used instead of `||` so both changed calls run on every pass and the
                    // slot positions stay fixed. The effect body is rebuilt when the permission
                    // state object or the view instance changes.
                    val effectChanged = composer.changed(permissionState) or composer.changedInstance(view)
                    var disposable = composer.rememberedValue()
                    if (effectChanged || disposable === empty) {
                        disposable = ScreenLambda(permissionState, view, bannerState, deniedState, resultState)
                        composer.updateRememberedValue(disposable)
                    }
                    // Keyed on the current status, so the effect is disposed and run again each
                    // time the permission status changes.
                    ComposeRuntime.disposableEffect(currentStatus, disposable as Function1<*, *>, composer)
                    // The row is lifted by the scaffold's bottom inset, aligned BottomCenter in
                    // the box, and lays out its items with SpaceEvenly.
                    val bottomModifier = androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 0.0f, 0.0f,
                            padding.calculateBottomPadding(), 7).then(androidx.compose.foundation.layout.c_2.a)
                    val bottomCenter = AlignmentCompanion.BottomCenter
                    val rowModifier = androidx.compose.foundation.layout.b_2.a.a(bottomModifier, bottomCenter)
                    val rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.SpaceEvenly, AlignmentCompanion.Top, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(composer, rowPolicy, setMeasurePolicy)
                    ComposeRuntime.updateNode(composer, rowLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposerHelpers.applyCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(composer, rowMaterialized, setModifier)
                    val qrIcon = R.drawable.feature_search_icon_qr
                    val qrLabel = R.string.feature_search_my_qr
                    val navigatorChangedForQr = composer.changedInstance(navigator)
                    var onMyQr = composer.rememberedValue()
                    if (navigatorChangedForQr || onMyQr === empty) {
                        // The my-QR action is built with navigator and the tag 23, and is rebuilt
                        // when the navigator instance changes.
                        onMyQr = NavigateAction(navigator, 23)
                        composer.updateRememberedValue(onMyQr)
                    }
                    // Each action is a triple of icon, label resource and click callback. The loop
                    // draws them in list order: my QR first, then photo.
                    val myQrAction = Triple(qrIcon, qrLabel, onMyQr as Function0<*>)
                    val photoIcon = R.drawable.feature_search_icon_photo
                    val photoLabel = R.string.feature_search_my_photo
                    val launcherChanged = composer.changedInstance(launcher)
                    var onPhoto = composer.rememberedValue()
                    if (launcherChanged || onPhoto === empty) {
                        // The photo action wraps the launcher and is rebuilt when a different
                        // launcher instance is compared.
                        onPhoto = LauncherAction(launcher, 1)
                        composer.updateRememberedValue(onPhoto)
                    }
                    val actions = listOf(myQrAction, Triple(photoIcon, photoLabel, onPhoto as Function0<*>))
                    // The loop has its own replace group. Because the list always has two entries,
                    // the sequence of slots inside it is the same on every pass.
                    composer.startReplaceGroup(-2035617387)
                    for (action in actions) {
                        // The label serves as the icon's content description. The text below looks
                        // up the same resource again.
                        val label = StringResources.stringResource(action.second, composer)
                        val itemModifier = androidx.compose.foundation.layout.a_2.j(modifier, 16f, 0.0f, 2)
                        val actionChanged = composer.changed(action)
                        var onClick = composer.rememberedValue()
                        if (actionChanged || onClick === empty) {
                            // Triple is a data class, so a newly built triple compares equal to
                            // the last one when its icon, label and callback instance are
                            // unchanged. In that case the remembered click wrapper is kept.
                            onClick = androidx.lifecycle.o0_2(24, action)
                            composer.updateRememberedValue(onClick)
                        }
                        // Each item is a clickable column with horizontal padding 16, holding an
                        // icon, a gap of 8 and a 14sp label.
                        val clickableModifier = androidx.compose.foundation.a_2.e(itemModifier, null, onClick as Function0<*>, 15)
                        val centerHorizontally = AlignmentCompanion.CenterHorizontally
                        val itemPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
                        val itemKeyHash = composer.compoundKeyHash.hashCode()
                        val itemLocalMap = composer.currentCompositionLocalMap()
                        val itemMaterialized = ModifierMaterializer.materialize(composer, clickableModifier)
                        val itemConstructor = ComposeNodeSetters.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(itemConstructor)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.updateNode(composer, itemPolicy, ComposeNodeSetters.SetMeasurePolicy)
                        ComposeRuntime.updateNode(composer, itemLocalMap, ComposeNodeSetters.SetCompositionLocals)
                        val itemSetKeyHash = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != itemKeyHash) {
                            ComposerHelpers.applyCompositeKeyHash(itemKeyHash, composer, itemKeyHash, itemSetKeyHash)
                        }
                        ComposeRuntime.updateNode(composer, itemMaterialized, ComposeNodeSetters.SetModifier)
                        Icons.icon(PainterResources.painterResource(action.first, composer, 0), label, null,
                                AppColors.IconTint, composer, 0, 4)
                        SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifier, 8f))
                        TextComponents.text(StringResources.stringResource(action.second, composer), null, AppColors.Surface,
                                ImagePickerContract.toSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
                        // Closes this action's column node; the next iteration opens a new one.
                        composer.end(true)
                    }
                    // Closes, in reverse order, the loop's replace group, the row node and then
                    // the full-size box. The overlay that follows is therefore a sibling of the
                    // box, not a child of it.
                    composer.end(false)
                    composer.end(true)
                    composer.end(true)
                    // The overlay is drawn only when the banner flag or the denied flag is set.
                    // Otherwise an empty replace group stands in, so the structure still matches.
                    if (!(bannerState.value as Boolean) && !(deniedState.value as Boolean)) {
                        composer.startReplaceGroup(526882402)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1679888620)
                        // The overlay fills its parent below the scaffold's top inset.
                        val overlayModifier = androidx.compose.foundation.layout.c_2.b(
                                androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, padding.calculateTopPadding(), 0.0f, 0.0f, 13),
                                1.0f)
                        // The banner flag takes priority for alignment, giving TopCenter; with
                        // only the denied flag, the content is centered. If both flags are set,
                        // both the banner and the dialog are drawn.
                        val overlayPolicy = BoxLayout.boxMeasurePolicy(
                                if (bannerState.value as Boolean) AlignmentCompanion.TopCenter else AlignmentCompanion.Center,
                                false)
                        val overlayKeyHash = composer.compoundKeyHash.hashCode()
                        val overlayLocalMap = composer.currentCompositionLocalMap()
                        val overlayMaterialized = ModifierMaterializer.materialize(composer, overlayModifier)
                        val overlayConstructor = ComposeNodeSetters.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(overlayConstructor)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.updateNode(composer, overlayPolicy, ComposeNodeSetters.SetMeasurePolicy)
                        ComposeRuntime.updateNode(composer, overlayLocalMap, ComposeNodeSetters.SetCompositionLocals)
                        val overlaySetKeyHash = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != overlayKeyHash) {
                            ComposerHelpers.applyCompositeKeyHash(overlayKeyHash, composer, overlayKeyHash, overlaySetKeyHash)
                        }
                        ComposeRuntime.updateNode(composer, overlayMaterialized, ComposeNodeSetters.SetModifier)
                        if (bannerState.value as Boolean) {
                            composer.startReplaceGroup(-1993447083)
                            // The banner is padded by 16 on each side, uses the Surface and
                            // OnSurface colors, and takes its body from a shared lambda.
                            MaterialWidgets.banner(androidx.compose.foundation.layout.a_2.j(modifier, 16f, 0.0f, 2)
                                    .then(androidx.compose.foundation.layout.c_2.a), null,
                                    MaterialWidgets.bannerColors(AppColors.Surface, AppColors.OnSurface, composer, 12), null,
                                    SearchComposableLambdas.scanBannerContent, composer, 196614, 26)
                        } else {
                            // This empty group keeps the group structure the same whether or not
                            // the banner is shown.
                            composer.startReplaceGroup(-1677622013)
                        }
                        composer.end(false)
                        if (deniedState.value as Boolean) {
                            composer.startReplaceGroup(-1993427733)
                            // Both dialog callbacks are remembered without keys, so the first
                            // instance, built from deniedState with the tags 19 and 20, stays for
                            // the life of the slot.
                            var onDismiss = composer.rememberedValue()
                            if (onDismiss === empty) {
                                onDismiss = DismissAction(deniedState, 19)
                                composer.updateRememberedValue(onDismiss)
                            }
                            val dismiss = onDismiss as Function0<*>
                            var onClose = composer.rememberedValue()
                            if (onClose === empty) {
                                onClose = DismissAction(deniedState, 20)
                                composer.updateRememberedValue(onClose)
                            }
                            val close = onClose as Function0<*>
                            val hostChanged = composer.changedInstance(context)
                            var onOpenSettings = composer.rememberedValue()
                            if (hostChanged || onOpenSettings === empty) {
                                // The open-settings action takes the captured context and
                                // deniedState, and is rebuilt when the context instance changes.
                                onOpenSettings = OpenSettingsAction(context, deniedState, 1)
                                composer.updateRememberedValue(onOpenSettings)
                            }
                            // The dialog's title, body, close label and settings label come from
                            // string resources. close and onOpenSettings are wired to its two
                            // buttons, and dismiss handles dismissal.
                            CommonWidgets.confirmDialog(dismiss, false, R.string.feature_search_camera_permissions_no, false,
                                    R.string.feature_search_camera_permissions_no_content, null,
                                    R.string.core_ui_dialog_close, null,
                                    R.string.feature_search_camera_permissions_no_end, null, close,
                                    onOpenSettings as Function0<*>, null, null, null, null, composer, 6, 48, 124250)
                        } else {
                            composer.startReplaceGroup(-1677622013)
                        }
                        // Closes, in order, the dialog's replace group, the overlay box node and
                        // the overlay's outer replace group.
                        composer.end(false)
                        composer.end(true)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Profile list
                val listState = capturedState as LazyListState
                val profile = capturedInput as UserProfile
                val details = capturedSource as UserInfoDetails
                val user = capturedScope as User
                val onAction = capturedHost as Function1<*, *>
                val onNavigate = capturedCallback as Function2<*, *, *>
                val padding = receiver as PaddingValues
                val composer = composerArg as ComposerImpl
                var changed = flags as Int
                // Same padding check as in the scanner branch: 4 is added when the padding changed
                // and 2 when it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The outer box is inset by the whole scaffold padding and holds only the
                    // list.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifier, padding)
                    val boxPolicy = BoxLayout.boxMeasurePolicy(AlignmentCompanion.TopStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, paddedModifier)
                    val constructor = ComposeNodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(composer, boxPolicy, ComposeNodeSetters.SetMeasurePolicy)
                    ComposeRuntime.updateNode(composer, localMap, ComposeNodeSetters.SetCompositionLocals)
                    val setKeyHash = ComposeNodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(composer, materialized, ComposeNodeSetters.SetModifier)
                    val listModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val spacing = Arrangement.spacedBy(14f)
                    // onAction is compared with changed, which uses equals; the others use
                    // changedInstance, which compares identity. `or` keeps every call running so
                    // the slot positions stay fixed.
                    val contentChanged = composer.changedInstance(profile) or composer.changedInstance(details) or
                            composer.changedInstance(user) or composer.changed(onAction) or composer.changedInstance(onNavigate)
                    var content = composer.rememberedValue()
                    if (contentChanged || content === empty) {
                        // The list content is built from all five inputs with the tag 9, and is
                        // rebuilt when any of them differs.
                        content = ScreenLambda(profile, details, user, onAction, onNavigate, 9)
                        composer.updateRememberedValue(content)
                    }
                    // Scroll position lives in the caller's listState, so it survives this content
                    // being rebuilt. Items are separated by 14.
                    LazyColumnLayout.lazyColumn(listModifier, listState, null, true, spacing, null, null, false, null,
                            content as Function1<*, *>, composer, 27654, 484)
                    // Closes the padded box opened at the start of this branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // Report reason sheet
                val reasons = capturedInput as List<*>
                val user = capturedSource as User
                val scope = capturedScope as TaskScope
                val sheetState = capturedHost as SheetProps
                val navigator = capturedCallback as Navigator
                val selectedState = capturedState as MutableState<*>
                val columnScope = receiver as ColumnScope
                val composer = composerArg as ComposerImpl
                var changed = flags as Int
                // Here the ColumnScope receiver is the compared parameter: 4 is added if it
                // changed, 2 if it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(columnScope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // This branch opens no node of its own. The spacer, title and list go straight
                    // into the caller's column, so no composer.end is needed here.
                    SpacerLayout.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifier, 20f))
                    val centerHorizontally = AlignmentCompanion.CenterHorizontally
                    // The title is centered horizontally within the caller's column through
                    // HorizontalAlignElement.
                    val element = HorizontalAlignElement(centerHorizontally)
                    val titleSize = ImagePickerContract.toSp(16)
                    val bold = FontWeight.Bold
                    val titleColor = AppColors.OnSurface
                    TextComponents.text("\u4e3e\u62a5\u539f\u56e0", element, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            TextStyle(titleColor, titleSize, bold, 0L, 0, 0L, null, null, 16777208), composer, 6, 0, 65532)
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // The content is keyed on the reasons list, user, scope, sheet state and
                    // navigator. selectedState is passed to the content without being part of this
                    // check.
                    val contentChanged = composer.changedInstance(reasons) or composer.changedInstance(user) or
                            composer.changedInstance(scope) or composer.changed(sheetState) or composer.changedInstance(navigator)
                    var content = composer.rememberedValue()
                    if (contentChanged || content === empty) {
                        val listContent = ReportReasonListContent(reasons, user, scope, sheetState, navigator, selectedState)
                        composer.updateRememberedValue(listContent)
                        content = listContent
                    }
                    // The list fills the width and is given no list state of its own.
                    LazyColumnLayout.lazyColumn(fillWidth, null, null, false, null, null, null, false, null,
                            content as Function1<*, *>, composer, 6, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Search page
                val query = capturedInput as String
                val navigator = capturedSource as Navigator
                val launcher = capturedScope as ResultLauncher
                val items = capturedHost as MutableItemList
                val pageState = capturedState as MutableState<*>
                val onSearch = capturedCallback as Function2<*, *, *>
                val padding = receiver as PaddingValues
                val composer = composerArg as ComposerImpl
                var changed = flags as Int
                // Same padding check as the other PaddingValues branches.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The column is inset by the scaffold padding and lines its children up at
                    // Start.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifier, padding)
                    val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, AlignmentCompanion.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, paddedModifier)
                    val constructor = ComposeNodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(composer, columnPolicy, ComposeNodeSetters.SetMeasurePolicy)
                    ComposeRuntime.updateNode(composer, localMap, ComposeNodeSetters.SetCompositionLocals)
                    val setKeyHash = ComposeNodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(composer, materialized, ComposeNodeSetters.SetModifier)
                    // The input text state starts as an empty string and is created only once. The
                    // surface content and the click action share this same object, so the action
                    // reads what was typed.
                    var inputHolder = composer.rememberedValue()
                    if (inputHolder === empty) {
                        inputHolder = ComposeRuntime.mutableStateOf("")
                        composer.updateRememberedValue(inputHolder)
                    }
                    val inputState = inputHolder as MutableState<*>
                    val spacing = 12f
                    // The surface is built from 16 and the spacing of 12, fills the width, has
                    // corners rounded by 12 and uses the Surface color.
                    val surfacePadding = androidx.compose.foundation.layout.a_2.i(modifier, 16f, spacing)
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val surfaceModifier = surfacePadding.then(fillWidth)
                    val surfaceShape = RoundedCornerShapes.rounded(spacing)
                    val surfaceColor = AppColors.Surface
                    // The surface body is a lambda remembered under the key -384633100. It is
                    // built from the query, navigator, launcher, input state, item list and page
                    // state.
                    Surfaces.surface(surfaceModifier, surfaceShape, surfaceColor, 0L, 0.0f, 0.0f,
                            ComposableLambdas.rememberLambda(-384633100,
                                    SearchInputContent(query, navigator, launcher, inputState, items, pageState), composer),
                            composer, 12582912, 120)
                    // Same long-state pattern as in the settings sheet: an existing slot value is
                    // reused, otherwise rememberLong(0L) provides one.
                    val clickHolder = composer.rememberedValue()
                    val lastClick = (if (clickHolder === empty) ComposerHelpers.rememberLong(0L, composer) else clickHolder)
                            as RememberedLongState
                    // The click action is built anew on every pass from that long state, onSearch,
                    // the item list and inputState, with the tag 5.
                    val onClick = SearchClickAction(lastClick, onSearch, items, inputState, 5)
                    val buttonShape = RoundedCornerShapes.rounded(spacing)
                    // The button spans the full width after a padding built from spacing, and is
                    // centered horizontally.
                    val buttonPadding = androidx.compose.foundation.layout.a_2.h(modifier, spacing).then(fillWidth)
                    val centerHorizontally = AlignmentCompanion.CenterHorizontally
                    val buttonModifier = buttonPadding.then(HorizontalAlignElement(centerHorizontally))
                    val contentPadding = ButtonStyles.ContentPadding
                    MaterialWidgets.button(onClick, buttonModifier, false, buttonShape,
                            ButtonStyles.colors(surfaceColor, AppColors.OnSurface, composer, 12), null, null,
                            ChatComposables.searchButtonContent, composer, 805306368, 484)
                    // Closes the padded column opened at the start of this branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Settings sheet constructor (variant 0). The field order differs from the parameter order:
     * onSave goes to capturedCallback and visibleState to capturedSource, matching the casts in
     * branch 0.
     */
    constructor(
        daysState: MutableState<*>,
        countState: MutableState<*>,
        onSave: Function2<*, *, *>,
        scope: TaskScope,
        sheetState: SheetProps,
        visibleState: MutableState<*>
    ) {
        variant = 0
        capturedState = daysState
        capturedInput = countState
        capturedCallback = onSave
        capturedScope = scope
        capturedHost = sheetState
        capturedSource = visibleState
    }

    /**
     * Search page constructor (variant 4). The query goes to capturedInput and the navigator to
     * capturedSource, the reverse of how the scanner constructor uses those fields.
     */
    constructor(
        query: String,
        navigator: Navigator,
        launcher: ResultLauncher,
        items: MutableItemList,
        pageState: MutableState<*>,
        onSearch: Function2<*, *, *>
    ) {
        variant = 4
        capturedInput = query
        capturedSource = navigator
        capturedScope = launcher
        capturedHost = items
        capturedState = pageState
        capturedCallback = onSearch
    }

    /**
     * Report sheet constructor (variant 3). The reason list is stored in capturedInput and the
     * selected state in capturedState.
     */
    constructor(
        reasons: List<*>,
        user: User,
        scope: TaskScope,
        sheetState: SheetProps,
        navigator: Navigator,
        selectedState: MutableState<*>
    ) {
        variant = 3
        capturedInput = reasons
        capturedSource = user
        capturedScope = scope
        capturedHost = sheetState
        capturedCallback = navigator
        capturedState = selectedState
    }

    /**
     * Scanner constructor (variant 1). The Context is stored in capturedHost and used only by the
     * open-settings action; scanning itself uses the composition's local context.
     */
    constructor(
        permissionState: PermissionState,
        navigator: Navigator,
        boundingBox: Rect,
        bannerState: MutableState<*>,
        deniedState: MutableState<*>,
        context: Context
    ) {
        variant = 1
        capturedSource = permissionState
        capturedCallback = navigator
        capturedScope = boundingBox
        capturedState = bannerState
        capturedInput = deniedState
        capturedHost = context
    }
}
