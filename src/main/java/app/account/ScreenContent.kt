/*
 * Renders several unrelated screen parts from a single function object: notification switch rows,
 * a profile title bar, a chat list item, a drag handler, a chat header, a chat input bar, a report
 * form, registration buttons and a fallback home screen. caseId is fixed at construction and
 * chooses which branch invoke runs. The six untyped slots stateB to stateG hold the values that
 * branch casts back to concrete types. The secondary constructors reorder typed arguments into
 * those slots for particular branches. Most branches treat arg as the Composer and changed as Int
 * flags, emit layout nodes with a fixed start/create-or-reuse/set/end sequence, and keep click and
 * change callbacks in composer slots so they survive recomposition.
 */
package app.account

import account.AuthState
import activity.ResultLauncher
import agreement.AgreementRow
import anim.Animatable
import chat.ChatItem
import chat.ChatTarget
import chatlist.ChatItems
import chatlist.FormLambda
import chatlist.NavigatorLambda
import clicks.DebouncedClick
import clicks.IconContents
import clicks.LaunchClick
import clicks.ToggleClick
import com.dalnobex.ygl.R
import common.UiKit
import components.Components
import coroutines.Builders
import coroutines.Scope
import draw.DrawModifiers
import font.FontWeight
import gestures.DragUpdate
import graphics.Shapes
import app.home.ui.HomeScreen
import image.Images
import input.TextChange
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.InsetsHolder
import layout.LayoutKit
import layout.Rows
import material.Controls
import material.HostState
import material.Texts
import navigation.Navigator
import node.NodeSetters
import outline.ComposeOutlines
import profile.ProfileOwner
import profileui.ProfileActionClick
import profileui.ProfileMenuLambda
import quota.QuotaLimited
import quota.QuotaLoading
import quota.QuotaReady
import quota.QuotaState
import report.ReportImagesContent
import resources.PainterResources
import resources.StringResources
import runtime.Composer
import runtime.Composers
import runtime.MutableFloatState
import runtime.MutableLongState
import runtime.MutableState
import runtime.RuntimeHelpers
import runtime.State
import session.ChatSession
import shape.RoundedShapes
import snapshots.SnapshotList
import strings.Strings
import style.TextAlign
import text.TextStyle
import app.route.AppColors
import ui.Alignments
import ui.Modifier
import ui.ModifierRoot
import ui.Modifiers
import uistate.HomeUiState
import user.Remarks
import user.UserProfile
import viewmodel.MainViewModel

/** 多个界面内容 lambda 合并而成，由 caseId 选择分支 */
@Suppress("UNCHECKED_CAST")
class ScreenContent private constructor(
    val caseId: Int,
    val stateB: Any?, val stateC: Any?,
    val stateD: Any?, val stateE: Any?,
    val stateF: Any?, val stateG: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the case 0 object. permissionState goes into stateG and fallbackState into stateF, so
     * the slot order differs from the parameter order; case 0 reads the slots in this layout and
     * would mis-cast if the two were swapped.
     */
    constructor(
        noticeState: MutableState<*>?, previewState: MutableState<*>?,
        soundState: MutableState<*>?, shakeState: MutableState<*>?,
        permissionState: State<*>?, fallbackState: MutableState<*>?
    ) : this(0, noticeState, previewState, soundState, shakeState, fallbackState, permissionState)

    /**
     * Puts navigator into stateG and the MutableState into stateB, the layout branches 1 and 7
     * read. The caller supplies caseId. When the argument types fit, Kotlin prefers these typed
     * parameters over the all-Any overload below.
     */
    constructor(
        stateC: Any?, stateD: Any?, stateE: Any?, stateF: Any?,
        navigator: Navigator?, stateB: MutableState<*>?, caseId: Int
    ) : this(caseId, stateB, stateC, stateD, stateE, stateF, navigator)

    /**
     * Maps slots in declaration order, with caseId last. Any branch can use it, because each
     * branch casts the slots itself.
     */
    constructor(
        stateB: Any?, stateC: Any?, stateD: Any?,
        stateE: Any?, stateF: Any?, stateG: Any?, caseId: Int
    ) : this(caseId, stateB, stateC, stateD, stateE, stateF, stateG)

    /**
     * The Int named ignored only gives this overload a distinct signature. The Function-typed
     * stateE and Function3-typed stateG match what the default branch casts them to.
     */
    constructor(
        stateB: Any?, stateC: Any?, stateD: Any?, stateE: Function<*>?,
        stateF: Any?, stateG: Function3<*, *, *, *>?, ignored: Int, caseId: Int
    ) : this(caseId, stateB, stateC, stateD, stateE, stateF, stateG)

    /**
     * Fixes caseId to 6 and places each argument in the slot case 6 reads: detailState in B,
     * uploadState in C, reason in D, navigator in E, imageLauncher in F and images in G.
     */
    constructor(
        reason: String?, navigator: Navigator?, imageLauncher: ResultLauncher?,
        detailState: MutableState<*>?, images: SnapshotList?, uploadState: MutableState<*>?
    ) : this(6, detailState, uploadState, reason, navigator, imageLauncher, images)

    /**
     * Runs the branch chosen by caseId and returns Unit in every case that completes. Every branch
     * except 3 casts arg to Composer, and in those branches that read changed, changed holds Int
     * change flags. In branch 3, changed is a Float drag amount and arg is ignored. Casts to
     * generic types such as MutableState<Boolean> only check the raw type, so a wrong element type
     * fails later, when the value is used.
     */
    override fun invoke(arg: Any?, changed: Any?): Any? {
        val caseId = this.caseId
        // Only branches 4, 5 and 6 use boxScope, to align children inside the Box they emit.
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val modifierRoot = ModifierRoot.INSTANCE
        // rememberedValue returns this sentinel when a slot has nothing stored yet. Every remember
        // block compares against it with === to decide whether to create and store a new value.
        val empty = Composers.EMPTY
        val stateB = this.stateB; val stateC = this.stateC
        val stateD = this.stateD; val stateE = this.stateE
        val stateF = this.stateF; val stateG = this.stateG

        // Any caseId outside 0..7 falls through to the home screen branch.
        when (caseId) {
            0 -> {
                // 消息通知设置开关列表
                val noticeState = stateB as MutableState<Boolean>
                // The casts are unchecked, so a MutableState holding a non-Boolean only fails when
                // .value is read as Boolean below.
                val previewState = stateC as MutableState<Boolean>
                val soundState = stateD as MutableState<Boolean>
                val shakeState = stateE as MutableState<Boolean>
                val permissionState = stateG as State<Boolean>
                val fallbackState = stateF as MutableState<Boolean>
                val composer = arg as Composer
                val flags = changed as Int
                // The body runs only if shouldExecute accepts the low flag bit together with
                // whether the low two bits differ from 2. For example, flags = 2 passes 0 and
                // false. When the body is skipped, skipToGroupEnd keeps the output from the
                // previous composition.
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.a
                    // The Column policy stacks the rows from the top, aligned to the start.
                    val columnPolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, fillMaxSize)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    // Node emission order matters. Start a reusable node, create it on first
                    // insertion or reuse the existing one, then set the measure policy, locals,
                    // key hash and modifier. The matching composer.end(true) closes the node after
                    // its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, columnPolicy, NodeSetters.SET_MEASURE_POLICY)
                    RuntimeHelpers.set(composer, localMap, NodeSetters.SET_LOCALS)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    // The key hash is written only on first insertion or when the stored value
                    // differs, which avoids redundant writes on recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, materialized, NodeSetters.SET_MODIFIER)
                    // The two branches open replace groups with different keys, so switching
                    // permissionState discards one subtree and builds the other instead of reusing
                    // slots across them.
                    if (permissionState.value) {
                        composer.startReplaceGroup(-203702332)
                        val noticeOn = noticeState.value
                        // changed compares the state object itself, not its value. The toggle is
                        // rebuilt only when a different MutableState is passed in or the slot is
                        // still empty.
                        val noticeChanged = composer.changed(noticeState)
                        var noticeToggle = composer.rememberedValue()
                        if (noticeChanged || noticeToggle === empty) {
                            // The lambda stored here is the callback the row invokes on toggle,
                            // and it is bound to noticeState.
                            noticeToggle = SwitchToggle(noticeState, 12)
                            composer.updateRememberedValue(noticeToggle)
                        }
                        SettingRows.switchRow(noticeOn, R.drawable.feature_setting_icon_smsg_notificat,
                            R.string.feature_setting_system_messaging_notice, noticeToggle as (Boolean) -> Unit, composer, 0)
                        // The same 16f padding, 1f thickness and divider colour are reused for all
                        // three dividers between the four rows.
                        val dividerPadding = 16f
                        val dividerModifier = androidx.compose.foundation.layout.a_2.j(modifierRoot, dividerPadding, 0.0f, 2)
                            .then(fillMaxSize)
                        val dividerColor = AppColors.divider
                        val dividerThickness = 1f
                        Controls.divider(dividerModifier, dividerThickness, dividerColor, composer, 54, 0)
                        val previewOn = previewState.value
                        // Each row follows the same read, remember and render order. The slot
                        // table is positional, so inserting or skipping a remember between rows
                        // would shift every later slot.
                        val previewChanged = composer.changed(previewState)
                        var previewToggle = composer.rememberedValue()
                        if (previewChanged || previewToggle === empty) {
                            previewToggle = SwitchToggle(previewState, 13)
                            composer.updateRememberedValue(previewToggle)
                        }
                        SettingRows.switchRow(previewOn, R.drawable.feature_setting_icon_notice_messaging_preview,
                            R.string.feature_setting_notice_messaging_preview, previewToggle as (Boolean) -> Unit, composer, 0)
                        Controls.divider(
                            androidx.compose.foundation.layout.a_2.j(modifierRoot, dividerPadding, 0.0f, 2).then(fillMaxSize),
                            dividerThickness, dividerColor, composer, 54, 0
                        )
                        val soundOn = soundState.value
                        val soundChanged = composer.changed(soundState)
                        var soundToggle = composer.rememberedValue()
                        if (soundChanged || soundToggle === empty) {
                            soundToggle = SwitchToggle(soundState, 7)
                            composer.updateRememberedValue(soundToggle)
                        }
                        SettingRows.switchRow(soundOn, R.drawable.feature_setting_icon_sound, R.string.feature_setting_sound,
                            soundToggle as (Boolean) -> Unit, composer, 0)
                        Controls.divider(
                            androidx.compose.foundation.layout.a_2.j(modifierRoot, dividerPadding, 0.0f, 2).then(fillMaxSize),
                            dividerThickness, dividerColor, composer, 54, 0
                        )
                        val shakeOn = shakeState.value
                        val shakeChanged = composer.changed(shakeState)
                        var shakeToggle = composer.rememberedValue()
                        if (shakeChanged || shakeToggle === empty) {
                            shakeToggle = SwitchToggle(shakeState, 8)
                            composer.updateRememberedValue(shakeToggle)
                        }
                        SettingRows.switchRow(shakeOn, R.drawable.feature_setting_icon_shake, R.string.feature_setting_shake,
                            shakeToggle as (Boolean) -> Unit, composer, 0)
                        // end(false) closes the replace group, and end(true) below closes the
                        // Column node started above.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-201385702)
                        // No key is compared here, so the first fallbackState seen stays bound to
                        // the toggle for the life of this slot.
                        var fallbackToggle = composer.rememberedValue()
                        if (fallbackToggle === empty) {
                            fallbackToggle = SwitchToggle(fallbackState, 9)
                            composer.updateRememberedValue(fallbackToggle)
                        }
                        // The switch is drawn with a literal false, so its checked look does not
                        // follow fallbackState. Only the callback touches that state.
                        SettingRows.switchRow(false, R.drawable.feature_setting_icon_smsg_notificat,
                            R.string.feature_setting_system_messaging_notice, fallbackToggle as (Boolean) -> Unit, composer, 3078)
                        composer.end(false)
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // 资料页标题栏
                val owner = stateC as ProfileOwner?
                val remarks = stateD as Remarks?
                val userId = stateE as Int?
                val authState = stateF as AuthState
                val navigator = stateG as Navigator
                val menuState = stateB as MutableState<*>
                val composer = arg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // Title selection works like this. ProfileOwner.MY gives the my-information
                    // string. For another owner with no remark for userId, the title is chosen by
                    // authState.isAuthenticated(). For another owner with a remark, titleRes stays
                    // null and the remark appears only as the subtitle.
                    var titleRes: Int?
                    if (owner == ProfileOwner.MY) {
                        titleRes = R.string.feature_search_my_information
                    } else {
                        titleRes = null
                        if (remarks?.remarkOf(userId) == null) {
                            titleRes = if (authState.isAuthenticated())
                                R.string.feature_search_ta_authentication_information
                            else
                                R.string.feature_search_ta_information
                        }
                    }
                    // If remarks is null or has no entry for userId, the subtitle is the empty
                    // string. The remark is looked up again here, so an MY profile with a remark
                    // shows both title and subtitle.
                    val subtitle = remarks?.remarkOf(userId) ?: ""
                    // changedInstance compares by identity. A new Navigator instance rebuilds
                    // onBack, while an equal-but-different object still rebuilds it.
                    val navigatorChanged = composer.changedInstance(navigator)
                    var onBack = composer.rememberedValue()
                    if (navigatorChanged || onBack === empty) {
                        onBack = NavigateBack(navigator, 26)
                        composer.updateRememberedValue(onBack)
                    }
                    // The menu content is wrapped by rememberLambda under a fixed key, so the same
                    // composable lambda slot is reused across recompositions. titleRes may be null
                    // here.
                    Components.topBar(
                        titleRes, subtitle, onBack as () -> Unit, true,
                        ComposableLambdas.rememberLambda(-905374092, ProfileMenuLambda(owner, navigator, menuState, 0), composer),
                        composer, 27648, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // 聊天列表项
                val modifier = stateB as Modifier
                val item = stateC as ChatItem
                val onSelect = stateE as (Any?) -> Unit
                val items = stateF as List<*>
                val content = stateG as ComposableLambda
                val composer = arg as Composer
                // The flags passed on come from a constant through updateChangedFlags. The
                // incoming changed value is not read in this branch.
                val flags = RuntimeHelpers.updateChangedFlags(199687)
                // stateD is passed through uncast. ChatItems.item decides what it is.
                ChatItems.item(modifier, item, stateD, onSelect, items, content, composer, flags)
            }
            3 -> {
                // 拖动手势：选中的不是当前项时清除选中，否则更新偏移
                val item = stateC as ChatItem
                val onSelect = stateD as (Any?) -> Unit
                val scope = stateE as Scope
                val animatable = stateF as Animatable
                val offset = stateG as MutableFloatState
                // This branch does no composition. It handles one drag callback, where changed
                // carries the drag delta.
                val dragAmount = changed as Float
                // stateB is compared with equals. If it is null or equal to item, the drag
                // proceeds. If it holds a different item, the selection is cleared with
                // onSelect(null) and this delta is dropped.
                if (stateB != null && stateB != item) {
                    onSelect(null)
                } else {
                    // The offset update runs in a coroutine launched on scope, so invoke returns
                    // before the Animatable and the offset state are changed.
                    Builders.launch(scope, null, null, DragUpdate(animatable, dragAmount, offset, null, 1), 3)
                }
            }
            4 -> {
                // 聊天顶部信息栏
                val profile = stateB as UserProfile?
                val navigator = stateC as Navigator
                val target = stateD as ChatTarget?
                val session = stateE as ChatSession
                val remarks = stateF as Remarks?
                val quotaState = stateG as QuotaState
                val composer = arg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The bar is padded by the current status bar insets read from the composer,
                    // so it sits below the system bar.
                    val barModifier = androidx.compose.foundation.layout.a_2.g(
                        modifierRoot,
                        LayoutKit.paddingValues(InsetsHolder.current(composer).statusBars, composer)
                    ).then(androidx.compose.foundation.layout.c_2.a)
                    // The outer Box centers children vertically at the start. Later children
                    // override the horizontal position with their own alignment modifiers.
                    val boxPolicy = Boxes.measurePolicy(Alignments.CENTER_START, false)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, barModifier)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                    RuntimeHelpers.set(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.SET_LOCALS
                    RuntimeHelpers.set(composer, localMap, setLocals)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.SET_MODIFIER
                    RuntimeHelpers.set(composer, materialized, setModifier)
                    // If the slot holds a stored value, that value is reused as the last-click
                    // time. Otherwise rememberLongState starting at 0L supplies one.
                    // DebouncedClick receives it together with the chat context.
                    val backClickState = composer.rememberedValue()
                    val backLastClick = (if (backClickState === empty) ComposeOutlines.rememberLongState(0L, composer)
                        else backClickState) as MutableLongState
                    // The click handler itself is rebuilt on every composition with the current
                    // navigator, target, profile and session. Only its last-click state lives in a
                    // slot.
                    val backClick = DebouncedClick(backLastClick, navigator, target, profile, session, 1)
                    Controls.iconButton(backClick, null, false, null, IconContents.BACK, composer, 196608, 30)
                    // The name and status column is placed at the Box center, and its children are
                    // centered horizontally.
                    val infoModifier = boxScope.a(modifierRoot, Alignments.CENTER)
                    val centerHorizontally = Alignments.CENTER_HORIZONTALLY
                    val infoPolicy = Columns.measurePolicy(Arrangements.TOP, centerHorizontally, composer, 48)
                    val infoKeyHash = composer.compositeKeyHash.hashCode()
                    val infoLocalMap = composer.currentLocalMap()
                    val infoMaterialized = Modifiers.materialize(composer, infoModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, infoPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, infoLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != infoKeyHash) {
                        ComposeOutlines.setKeyHash(infoKeyHash, composer, infoKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, infoMaterialized, setModifier)
                    // 优先显示备注，其次昵称
                    var name = remarks?.remarkOf(target?.id)
                    if (name == null) {
                        name = if (profile != null) profile.nickname else "\u6682\u65e0\u6635\u79f0"
                    }
                    val centerAlign = TextAlign(3)
                    val nameSize = UiKit.sp(14)
                    // The certified colour applies only when profile is non-null and isCertified()
                    // is true. A missing profile uses the primary text colour.
                    val nameColor = if (profile != null && profile.isCertified()) AppColors.certified else AppColors.textPrimary
                    val semiBold = FontWeight.SEMI_BOLD
                    Texts.text(
                        name, null, 0L, 0L, null, 0L, centerAlign, 0L, 0, false, 0, 0,
                        TextStyle(nameColor, nameSize, semiBold, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65022
                    )
                    val status: String?
                    if (quotaState == QuotaReady) {
                        status = if (profile != null && profile.isCertified()) {
                            "\u5b98\u65b9\u8ba4\u8bc1\u7528\u6237"
                        } else {
                            null
                        }
                    } else if (quotaState == QuotaLoading) {
                        status = "\u6b63\u5728\u83b7\u53d6\u6570\u636e"
                    } else {
                        // Any QuotaState that is none of the three handled kinds throws here,
                        // which stops the whole header from composing.
                        if (quotaState !is QuotaLimited) {
                            throw NoWhenBranchMatchedException()
                        }
                        status = Strings.surround(quotaState.remaining, "\uff08\u4eca\u5929\u53ef\u53d1\u9001",
                            " \u6761\u6d88\u606f\uff09")
                    }
                    // The null case still opens a group, under its own key, so the end(false)
                    // below always has a matching start.
                    if (status == null) {
                        composer.startReplaceGroup(-1019992001)
                    } else {
                        composer.startReplaceGroup(-1019992000)
                        val statusSize = UiKit.sp(10)
                        val statusColor = AppColors.textTertiary
                        Texts.text(
                            status, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            TextStyle(statusColor, statusSize, semiBold, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65534
                        )
                    }
                    composer.end(false)
                    // This end closes the inner Column. The end(true) further down closes the
                    // outer Box.
                    composer.end(true)
                    // The string comparison is exact and case-sensitive. A null profile yields
                    // null, which never matches, so no action button is shown.
                    if (profile?.userType == "Ordinary user") {
                        composer.startReplaceGroup(-498703885)
                        val actionClickState = composer.rememberedValue()
                        val actionLastClick = (if (actionClickState === empty) ComposeOutlines.rememberLongState(0L, composer)
                            else actionClickState) as MutableLongState
                        // This button keeps its own last-click slot, separate from the back
                        // button's, and is aligned to the Box's center end.
                        Controls.iconButton(
                            ProfileActionClick(actionLastClick, target, navigator, profile),
                            boxScope.a(modifierRoot, Alignments.CENTER_END), false, null, IconContents.UPGRADE, composer, 196608,
                            28
                        )
                    } else {
                        composer.startReplaceGroup(1705096428)
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                // 底部输入栏
                val inputState = stateB as MutableState<String>
                val imageLauncher = stateC as ResultLauncher
                val cameraLauncher = stateD as ResultLauncher
                val target = stateE as ChatTarget?
                val profile = stateF as UserProfile?
                val onSend = stateG as Function4<*, *, *, *, *>
                val composer = arg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The background is drawn before the IME and navigation bar padding are added,
                    // so it extends under those insets.
                    val background = androidx.compose.foundation.a_2.b(modifierRoot, AppColors.background, Shapes.RECTANGLE)
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.a
                    val barModifier = LayoutKit.navigationBarsPadding(LayoutKit.imePadding(background.then(fillMaxSize)))
                    val boxPolicy = Boxes.measurePolicy(Alignments.TOP_START, false)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, barModifier)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, boxPolicy, NodeSetters.SET_MEASURE_POLICY)
                    RuntimeHelpers.set(composer, localMap, NodeSetters.SET_LOCALS)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, materialized, NodeSetters.SET_MODIFIER)
                    // Reading inputState.value during composition makes this branch recompose when
                    // the text changes. That recomposition also updates the field padding and send
                    // button shown below.
                    val text = inputState.value
                    val spacing = 10f
                    // 有输入内容时右侧留出发送按钮的位置
                    val fieldPadding = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.a_2.j(modifierRoot, 0.0f, spacing, 1),
                        93f, 0.0f, if (inputState.value.length > 0) 68f else 11f, 0.0f, 10
                    )
                    val fieldBackground = AppColors.inputBackground
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.h(
                            androidx.compose.foundation.a_2.b(fieldPadding, fieldBackground, RoundedShapes.ofPercent(4))
                                .then(fillMaxSize), spacing
                        ), 0.0f, 140f, 1
                    )
                    val centerStart = Alignments.CENTER_START
                    val fieldStyle = TextStyle(AppColors.textPrimary, UiKit.sp(14), FontWeight.NORMAL, 0L, 5, 0L, null, null, 16744440)
                    // This callback is created only when the slot is empty. It keeps writing to
                    // the first inputState it was built with.
                    var onTextChange = composer.rememberedValue()
                    if (onTextChange === empty) {
                        onTextChange = TextChange(inputState, 4)
                        composer.updateRememberedValue(onTextChange)
                    }
                    Components.textField(
                        text, fieldModifier, false, false, null, null, centerStart, fieldStyle, false, false, null, null,
                        onTextChange as (String) -> Unit, composer, 102239232, 384, 3636
                    )
                    // The image, camera and send buttons each consume their own slot in this fixed
                    // order. Making any of them conditional before the others would misalign the
                    // remaining slots.
                    val imageClickState = composer.rememberedValue()
                    val imageLastClick = (if (imageClickState === empty) ComposeOutlines.rememberLongState(0L, composer)
                        else imageClickState) as MutableLongState
                    // LaunchClick combines the debounce state with imageLauncher. The camera
                    // button below builds the same kind of handler around cameraLauncher.
                    val imageClick = LaunchClick(imageLastClick, imageLauncher, 0)
                    val bottomStart = Alignments.BOTTOM_START
                    val imageButtonModifier = androidx.compose.foundation.layout.a_2.l(
                        boxScope.a(modifierRoot, bottomStart), 7f, 0.0f, 0.0f, spacing, 6
                    )
                    val iconSize = 40f
                    Controls.iconButton(
                        imageClick, androidx.compose.foundation.layout.c_2.h(imageButtonModifier, iconSize), false, null,
                        IconContents.IMAGE, composer, 196608, 28
                    )
                    val cameraClickState = composer.rememberedValue()
                    val cameraLastClick = (if (cameraClickState === empty) ComposeOutlines.rememberLongState(0L, composer)
                        else cameraClickState) as MutableLongState
                    Controls.iconButton(
                        LaunchClick(cameraLastClick, cameraLauncher, 1),
                        androidx.compose.foundation.layout.c_2.h(
                            androidx.compose.foundation.layout.a_2.l(boxScope.a(modifierRoot, bottomStart), 45f, 0.0f, 0.0f,
                                spacing, 6), iconSize
                        ), false, null, IconContents.CAMERA, composer, 196608, 28
                    )
                    // The send button is composed only while the input is non-empty. Its replace
                    // group key differs from the empty branch, so its slots are dropped when the
                    // text is cleared.
                    if (inputState.value.length > 0) {
                        composer.startReplaceGroup(1713728367)
                        val sendClickState = composer.rememberedValue()
                        val sendLastClick = (if (sendClickState === empty) ComposeOutlines.rememberLongState(0L, composer)
                            else sendClickState) as MutableLongState
                        // SendClick gets the current target, profile, onSend and inputState on
                        // every composition, plus the remembered last-click state.
                        Controls.button(
                            SendClick(sendLastClick, target, profile, onSend, inputState),
                            androidx.compose.foundation.layout.a_2.l(boxScope.a(modifierRoot, Alignments.BOTTOM_END), 0.0f,
                                0.0f, 8f, 4.5f, 3),
                            false, null, Controls.buttonColors(AppColors.accent, fieldBackground, composer, 12), null,
                            IconContents.SEND, composer, 100663296, 236
                        )
                    } else {
                        // An empty group keeps the start/end pairing balanced when no send button
                        // is shown.
                        composer.startReplaceGroup(1567965291)
                    }
                    composer.end(false)
                    // end(false) closes the replace group, and end(true) closes the Box node
                    // opened at the top of this branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                // 举报详情：原因、补充说明输入框与图片列表
                val reason = stateD as String?
                val navigator = stateE as Navigator
                val imageLauncher = stateF as ResultLauncher
                val detailState = stateB as MutableState<String>
                val images = stateG as SnapshotList
                val uploadState = stateC as MutableState<*>
                val composer = arg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val columnPolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, modifierRoot)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                    RuntimeHelpers.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.SET_LOCALS
                    RuntimeHelpers.set(composer, localMap, setLocals)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.SET_MODIFIER
                    RuntimeHelpers.set(composer, materialized, setModifier)
                    // A null reason shows a fixed default heading instead.
                    val title = reason ?: "\u539f\u56e0"
                    val sectionTop = 16f
                    val sectionStart = 20f
                    val titleModifier = androidx.compose.foundation.layout.a_2.l(modifierRoot, sectionStart, sectionTop, 0.0f,
                        sectionTop, 4)
                    val titleSize = UiKit.sp(14)
                    val textPrimary = AppColors.textPrimary
                    val normal = FontWeight.NORMAL
                    Texts.text(
                        title, titleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle(textPrimary, titleSize, normal, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65532
                    )
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.a
                    // The divider passes 0.0f as its thickness argument and lets Controls.divider
                    // resolve the result.
                    Controls.divider(fillMaxSize, 0.0f, AppColors.divider, composer, 6, 2)
                    // Titles from resources are resolved through the composer, so they follow the
                    // current configuration.
                    val detailsTitle = StringResources.string(R.string.feature_chat_remove_report_details, composer)
                    val sectionGap = 12f
                    val detailsTitleModifier = androidx.compose.foundation.layout.a_2.l(modifierRoot, sectionStart, sectionTop,
                        0.0f, sectionGap, 4)
                    val headingSize = UiKit.sp(16)
                    val medium = FontWeight.MEDIUM
                    Texts.text(
                        detailsTitle, detailsTitleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle(textPrimary, headingSize, medium, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65532
                    )
                    val inputPadding = androidx.compose.foundation.layout.a_2.j(modifierRoot, sectionGap, 0.0f, 2)
                    val panelColor = AppColors.panelBackground
                    val corner = 10f
                    // The input panel has padding, a panel colour with 10f rounded corners and a
                    // 200f size value. The text field and the counter overlay are both placed
                    // inside it.
                    val inputBoxModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.a_2.b(inputPadding, panelColor, RoundedShapes.ofSize(corner)).then(fillMaxSize),
                        200f
                    )
                    val topStart = Alignments.TOP_START
                    val boxPolicy = Boxes.measurePolicy(topStart, false)
                    val boxKeyHash = composer.compositeKeyHash.hashCode()
                    val boxLocalMap = composer.currentLocalMap()
                    val boxMaterialized = Modifiers.materialize(composer, inputBoxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, boxPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, boxLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeOutlines.setKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, boxMaterialized, setModifier)
                    // Reading detailState.value here makes both the field and the counter below
                    // recompose on each edit.
                    val detail = detailState.value
                    val fieldModifier = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.a_2.h(modifierRoot, sectionGap), 1.0f
                    )
                    val hintColor = AppColors.textHint
                    val placeholderStyle = TextStyle(hintColor, UiKit.sp(12), normal, 0L, 0, 0L, null, null, 16777208)
                    val fieldStyle = TextStyle(textPrimary, UiKit.sp(12), normal, 0L, 0, 0L, null, null, 16777208)
                    // Created only once per slot, so later edits always go to the first
                    // detailState seen.
                    var onDetailChange = composer.rememberedValue()
                    if (onDetailChange === empty) {
                        onDetailChange = TextChange(detailState, 7)
                        composer.updateRememberedValue(onDetailChange)
                    }
                    Components.textField(
                        detail, fieldModifier, false, false,
                        "\u63d0\u4f9b\u66f4\u591a\u4fe1\u606f\u6709\u52a9\u4e8e\u4e3e\u62a5\u5feb\u901f\u5904\u7406",
                        placeholderStyle, topStart, fieldStyle, false, false, null, null, onDetailChange as (String) -> Unit,
                        composer, 102263856, 384, 3588
                    )
                    // For a 12-character detail the counter reads "12 /300". The text is built
                    // from the current length on every recomposition.
                    val counter = "${detailState.value.length} /300"
                    val counterModifier = androidx.compose.foundation.layout.a_2.h(boxScope.a(modifierRoot, Alignments.BOTTOM_END), 8f)
                    Texts.text(
                        counter, counterModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle(hintColor, UiKit.sp(12), normal, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65532
                    )
                    // Closes the input Box, which holds the field and counter. Later children go
                    // back into the outer Column.
                    composer.end(true)
                    val centerVertically = Alignments.CENTER_VERTICALLY
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(modifierRoot, sectionStart, sectionTop, 0.0f,
                        sectionGap, 4)
                    // The Row centers its two texts vertically, with a spacer between the heading
                    // and the hint.
                    val rowPolicy = Rows.measurePolicy(Arrangements.START, centerVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHash.hashCode()
                    val rowLocalMap = composer.currentLocalMap()
                    val rowMaterialized = Modifiers.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, rowPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, rowLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeOutlines.setKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, rowMaterialized, setModifier)
                    val imagesTitle = StringResources.string(R.string.feature_chat_remove_report_details, composer)
                    Texts.text(
                        imagesTitle, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle(textPrimary, UiKit.sp(16), medium, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65534
                    )
                    LayoutKit.spacer(composer, androidx.compose.foundation.layout.c_2.l(modifierRoot, corner))
                    val imagesHint = StringResources.string(R.string.feature_chat_remove_report_details_image, composer)
                    Texts.text(
                        imagesHint, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle(hintColor, UiKit.sp(12), normal, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 65534
                    )
                    // Closes the Row node. The image list that follows is a direct child of the
                    // outer Column.
                    composer.end(true)
                    val listModifier = androidx.compose.foundation.layout.a_2.l(modifierRoot, sectionGap, 0.0f, 0.0f, 0.0f, 14)
                    val listSpacing = Arrangements.spacedBy(sectionGap)
                    // The non-short-circuit or makes both changedInstance calls run on every
                    // composition. Each call updates its own slot, so skipping the second would
                    // shift the slot order.
                    val listChanged = composer.changedInstance(navigator) or composer.changedInstance(imageLauncher)
                    var listContent = composer.rememberedValue()
                    if (listChanged || listContent === empty) {
                        // Only navigator and imageLauncher are checked. images and uploadState are
                        // captured when the content is built and are not compared afterwards.
                        listContent = ReportImagesContent(images, navigator, uploadState, imageLauncher)
                        composer.updateRememberedValue(listContent)
                    }
                    // The row spaces its items by sectionGap, and the remembered content lambda
                    // supplies those items.
                    Widgets.lazyRow(
                        listModifier, null, null, listSpacing, null, null, false, null, listContent as (Any?) -> Unit,
                        composer, 24582
                    )
                    LayoutKit.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifierRoot, 30f))
                    // Closes the outer Column that holds the whole report form.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                // 注册页按钮区
                val account = stateC as String?
                val password = stateD as String?
                val confirm = stateE as String?
                val onRegister = stateF as Function3<*, *, *, *>
                val navigator = stateG as Navigator
                val agreedState = stateB as MutableState<Boolean>
                val composer = arg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // IME padding is applied around the horizontally padded container, so the form
                    // moves up when the keyboard opens.
                    val formModifier = LayoutKit.imePadding(
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.a, 25f, 0.0f, 2)
                    )
                    val centerHorizontally = Alignments.CENTER_HORIZONTALLY
                    val columnPolicy = Columns.measurePolicy(Arrangements.TOP, centerHorizontally, composer, 48)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, formModifier)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, columnPolicy, NodeSetters.SET_MEASURE_POLICY)
                    RuntimeHelpers.set(composer, localMap, NodeSetters.SET_LOCALS)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, materialized, NodeSetters.SET_MODIFIER)
                    // changed compares values, so equal strings keep the old lambda. As at 643,
                    // the non-short-circuit or keeps all four slot updates happening on every
                    // composition.
                    val registerChanged = composer.changed(account) or composer.changed(password) or
                        composer.changed(confirm) or composer.changed(onRegister)
                    var onRegisterClick = composer.rememberedValue()
                    if (registerChanged || onRegisterClick === empty) {
                        // agreedState is passed into FormLambda but is not one of the keys, so
                        // only the first agreedState instance is bound to the stored lambda.
                        onRegisterClick = FormLambda(account, password, confirm, onRegister, agreedState, 5)
                        composer.updateRememberedValue(onRegisterClick)
                    }
                    // The primary button calls the remembered registration lambda, which holds the
                    // latest account, password, confirm and onRegister values.
                    UiKit.primaryButton(R.string.feature_login_enroll, onRegisterClick as () -> Unit, composer, 0)
                    LayoutKit.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifierRoot, 24f))
                    // A different Navigator instance rebuilds the return-to-login callback.
                    // Otherwise the stored callback is reused.
                    val navigatorChanged = composer.changedInstance(navigator)
                    var onBackToLogin = composer.rememberedValue()
                    if (navigatorChanged || onBackToLogin === empty) {
                        onBackToLogin = NavigatorLambda(navigator, 8)
                        composer.updateRememberedValue(onBackToLogin)
                    }
                    Widgets.textButton(R.string.feature_login_return_login, onBackToLogin as () -> Unit, composer, 0)
                    LayoutKit.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifierRoot, 27f))
                    val agreed = agreedState.value
                    // ToggleClick is stored once and flips agreedState. The checkbox shows the
                    // value read just above, so each toggle causes a recomposition.
                    var onAgreeToggle = composer.rememberedValue()
                    if (onAgreeToggle === empty) {
                        onAgreeToggle = ToggleClick(agreedState, 5)
                        composer.updateRememberedValue(onAgreeToggle)
                    }
                    // The checkbox reflects agreed from this composition and calls the stored
                    // toggle when tapped.
                    AgreementRow.checkbox(agreed, onAgreeToggle as () -> Unit, composer, 48)
                    LayoutKit.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifierRoot, 35f))
                    Images.image(
                        PainterResources.painter(R.drawable.wechat, composer, 0),
                        "\u70b9\u51fb\u5fae\u4fe1\u767b\u5f55",
                        DrawModifiers.alpha(modifierRoot, 0.0f), null, null, 0.0f, composer, 432, 120
                    )
                    LayoutKit.spacer(composer, androidx.compose.foundation.layout.c_2.c(modifierRoot, 20f))
                    // Closes the Column node that wraps the registration controls.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // 主页内容
                val hostState = stateB as HostState
                val viewModel = stateC as MainViewModel
                val uiState = stateD as HomeUiState
                val onRefresh = stateE as () -> Unit
                val onNavigate = stateF as Function2<*, *, *>
                val onAction = stateG as Function3<*, *, *, *>
                val composer = arg as Composer
                // The flags come from a constant through updateChangedFlags. The incoming changed
                // value is ignored in this branch.
                HomeScreen.content(hostState, viewModel, uiState, onRefresh, onNavigate, onAction, composer,
                    RuntimeHelpers.updateChangedFlags(7))
            }
        }
        // Every branch that completes ends here. Failed casts and the quota branch's
        // NoWhenBranchMatchedException exit earlier by throwing.
        return Unit
    }
}
