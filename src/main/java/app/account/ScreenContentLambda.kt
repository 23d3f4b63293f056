/*
 * Builds one of four composable bodies, picked by `index`, from a shared `state` and three untyped
 * captures that each branch casts to its own types. Every branch follows the same order: check the
 * changed flags, emit a layout node, add children, then close the node with `composer.p(true)`, or
 * call `composer.Q()` when the flags check fails. Branch 0 shows a rounded surface over a gradient
 * button. Branch 1 shows a clickable padded column holding a grid and a styled hint text. Branch 2
 * shows three text options split by dividers, and any other index hosts
 * `ModalBottomSheetComponent`.
 */
package app.account

import app.coroutine.n3_2
import app.coroutine.s4
import app.coroutine.y4
import androidx.compose.foundation.layout.FillElement
import app.avatar.AvatarActionLambda
import app.component.ModalBottomSheetComponents
import app.lambdas.GridItemsLambda
import app.lambdas.LauncherClickLambda
import app.lambdas.StateContentLambda
import app.modifier.ClickModifiers
import app.route.ColorPalette
import app.user.UserInfoDetails

/**
 * Several composable content lambdas sharing one class; [index] selects the body that runs.
 */
class ScreenContentLambda(
    @JvmField val state: e1.c1_2,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val index: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Reorders its arguments into the primary slots, so `userInfo`, `controller` and `launcher`
     * become the first, second and third captures with index 2, which is the order branch 2 casts
     * them back in.
     */
    constructor(userInfo: UserInfoDetails, controller: f5.y_2, launcher: f.j_2, state: e1.c1_2) :
        this(state, userInfo, controller, launcher, 2)

    /**
     * Each branch casts `receiver` and the captures without checks, so a capture of the wrong type
     * for the chosen `index` throws `ClassCastException` when the lambda is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Compared by identity (`===`) against values read with `composer.K()` to decide when a
        // lambda or state has to be created.
        val empty = e1.n_2.a
        val modifier = q1.m_2.b
        // Indices 0, 1 and 2 have their own bodies, and every other value, negative ones included,
        // falls to the `else` body.
        return when (index) {
            0 -> {
                val firstState = firstCapture as e1.c1_2
                val secondState = secondCapture as e1.c1_2
                val onConfirm = thirdCapture as (Any?, Any?) -> Unit
                val paddingValues = receiver as b0.s0_2
                val composer = composerArg as e1.t_2
                var changed = changedArg as Int
                // When bits 1 and 2 of `changed` are both zero, one of them is set from
                // `composer.f(paddingValues)`: 4 if that call returns true, 2 otherwise. For
                // example, 0 becomes 4 or 2.
                if (changed and 6 == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                // `0x13` keeps bits 0, 1 and 4, and the second argument is false only when exactly
                // bits 1 and 4 remain (18). For example, `changed` = 2 gives 2 != 18, so it is
                // true, while `changed` = 18 gives false.
                if (composer.N(changed and 1, changed and 0x13 != 18)) {
                    val padded = androidx.compose.foundation.layout.a_2.g(modifier, paddingValues)
                    val horizontalAlignment = q1.c_2.n
                    val measurePolicy = b0.s_2.a(b0.j_2.c, horizontalAlignment, composer, 48)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, padded)
                    // Emits the layout node and applies its measure policy, locals and modifier
                    val factory = p2.i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setCompositeKeyHash = p2.i_2.f
                    // The hash is written when `composer.S` is true, or when the value read by
                    // `K()` differs from the current hash.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        s.c_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    val surfaceModifier = androidx.compose.foundation.layout.a_2.j(modifier, 10f, 0.0f, 2)
                        .i(androidx.compose.foundation.layout.c_2.a)
                    val surfaceColor = ColorPalette.surface
                    // The surface content is a `SurfaceContentLambda` over `state`, `firstState`
                    // and `secondState` with index 0, passed through `m1.i_2.d` with the fixed key
                    // 745077338.
                    s4.a(surfaceModifier, j0.e_2.a(8f), surfaceColor, 0L, 0.0f, 0.0f,
                        m1.i_2.d(745077338, SurfaceContentLambda(state, firstState, secondState, 0), composer),
                        composer, 12582918, 120)
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 30f))
                    // Only when `K()` returns the `empty` sentinel is a new value made with
                    // `s.c_2.g(0L, composer)`. Otherwise the value read is reused, and either way
                    // it is cast to `e1.i1_2`.
                    val remembered = composer.K()
                    val longState = (if (remembered === empty) s.c_2.g(0L, composer) else remembered) as e1.i1_2
                    // The click handler captures `longState` along with `onConfirm` and all three
                    // states, so it can read and write them when clicked.
                    val onClick = ButtonClickLambda(longState, onConfirm, state, firstState, secondState, 0)
                    // The two gradient stops come from fixed ARGB-style longs passed through
                    // `x1.n_2.e`, in array order.
                    val gradientColors = arrayOfNulls<x1.r_2>(2)
                    gradientColors[0] = x1.r_2(x1.n_2.e(4294215168L))
                    gradientColors[1] = x1.r_2(x1.n_2.e(4294075136L))
                    val colorList = h2.c_2.M(gradientColors)
                    // Gradient offsets (0, 0) and (100, 100), each packed as two float bit patterns
                    val startX = 0.0f.toRawBits().toLong()
                    // The x bits go in the high 32 bits and the y bits in the low 32. Because 0f
                    // has all-zero raw bits, `start` is 0L.
                    val start = (0.0f.toRawBits().toLong() and 0xffffffffL) or (startX shl 32)
                    // Both halves hold the raw bits of 100f (0x42C80000), giving
                    // 0x42C8000042C80000.
                    val end = (100.0f.toRawBits().toLong() shl 32) or (100.0f.toRawBits().toLong() and 0xffffffffL)
                    val gradientModifier = androidx.compose.foundation.a_2.a(
                        x1.a0_2(colorList, start, end), j0.e_2.a(23f))
                    val defaultPadding: b0.u0_2 = a1.c_2.a
                    // The button uses `gradientModifier` for its background shape and
                    // `ScreenComposables.buttonContent` for its label, and its colors come from
                    // `a1.c_2.a` with the primary and surface colors.
                    n3_2.a(onClick, gradientModifier, false, null,
                        a1.c_2.a(ColorPalette.primary, surfaceColor, composer, 12), null, null,
                        ScreenComposables.buttonContent, composer, 805306368, 492)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            1 -> {
                val images = firstCapture as o1.q_2
                val launcher = secondCapture as f.j_2
                val controller = thirdCapture as f5.y_2
                val paddingValues = receiver as b0.s0_2
                val composer = composerArg as e1.t_2
                var changed = changedArg as Int
                if (changed and 6 == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.N(changed and 1, changed and 0x13 != 18)) {
                    val filled = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.a_2.g(modifier, paddingValues), 1.0f)
                    // `state` must hold a `Boolean` in this branch. Its current value is passed as
                    // the last argument of `wnoRepeatedClick`.
                    val enabled = state.value as Boolean
                    // The handler is built only when `K()` returns `empty`, then stored through
                    // `g0`. Later passes reuse it, so it always acts on the same `state` object.
                    var onClick = composer.K()
                    if (onClick === empty) {
                        onClick = StateActionLambda(state, 6)
                        composer.g0(onClick)
                    }
                    // The click modifier wraps `filled`, the padding plus `c_2.b(..., 1.0f)`, so
                    // it applies to the whole column.
                    val clickable = ClickModifiers.wnoRepeatedClick(14, filled, onClick as () -> Unit, enabled)
                    val horizontalAlignment = q1.c_2.n
                    val measurePolicy = b0.s_2.a(b0.j_2.c, horizontalAlignment, composer, 48)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, clickable)
                    // Emits the layout node and applies its measure policy, locals and modifier
                    val factory = p2.i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setCompositeKeyHash = p2.i_2.f
                    if (composer.S || composer.K() != compositeKeyHash) {
                        s.c_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 22f))
                    val cells = e0.a_2()
                    val horizontalPadding = androidx.compose.foundation.layout.a_2.j(modifier, 16f, 0.0f, 2)
                    val surfaceColor = ColorPalette.surface
                    val wide = 10f
                    val background = androidx.compose.foundation.a_2.b(horizontalPadding, surfaceColor, j0.e_2.a(wide))
                    val narrow = 6f
                    val side = 9f
                    // Applies padding of 9, 2, 9 and 6 to the background modifier, then `c_2.a`,
                    // then `c_2.e` with the values 0 and 360.
                    val gridModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.k(background, side, 2f, side, narrow)
                            .i(androidx.compose.foundation.layout.c_2.a), 0.0f, 360f, 1)
                    val narrowSpacing = b0.j_2.g(narrow)
                    val wideSpacing = b0.j_2.g(wide)
                    // Uses a non-short-circuit `or`, so all three checks run on every pass in a
                    // fixed order, even when an earlier one is already true.
                    val changedInputs = composer.f(images) or composer.h(launcher) or composer.h(controller)
                    var content = composer.K()
                    // `GridItemsLambda` is rebuilt when `images`, `launcher` or `controller`
                    // changes, or when nothing is stored yet, so the grid never keeps items from
                    // an older capture.
                    if (changedInputs || content === empty) {
                        content = GridItemsLambda(images, launcher, controller, state)
                        composer.g0(content)
                    }
                    // The grid gets 10f spacing in one direction and 6f in the other, plus the
                    // content lambda stored above.
                    wh.d_2.c(cells, gridModifier, null, null, wideSpacing, narrowSpacing, null, false, null,
                        content as (Any?) -> Unit, composer, 1769472)
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 20f))
                    val builder = a3.e_2()
                    // The hint is built in three segments: a plain first segment, a middle one
                    // between `f` and `d`, and a plain last one.
                    builder.c("\u6700\u591a\u652f\u6301\u516b\u5f20\u56fe\u7247\u54e6,\u957f\u6309\u56fe\u7247\u8fdb\u5165")
                    val spanFontSize = i.a_2.C(12)
                    val normalWeight = e3.k_2.d
                    val highlight = ColorPalette.highlight
                    // `f` returns an index that the matching `d` call takes. The span is given the
                    // highlight color, 12 font size and `e3.k_2.d` weight.
                    val styleIndex = builder.f(a3.i0_2(highlight, spanFontSize, normalWeight, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, 65528))
                    // `d(styleIndex)` sits in `finally`, so it still runs if appending the middle
                    // segment throws, which keeps the `f`/`d` calls paired.
                    try {
                        builder.c("\u5220\u9664")
                    } finally {
                        builder.d(styleIndex)
                    }
                    builder.c("\u6a21\u5f0f")
                    // `g()` runs only after all three segments and the closing `d` call, so the
                    // text it returns holds the full hint.
                    val hint = builder.g()
                    val textFontSize = i.a_2.C(12)
                    val textColor = ColorPalette.textPrimary
                    y4.c(hint, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, null,
                        a3.r0_2(textColor, textFontSize, normalWeight, 0L, 0, 0L, null, null, 16777208),
                        composer, 0, 0, 131070)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            2 -> {
                val userInfo = firstCapture as UserInfoDetails
                val controller = secondCapture as f5.y_2
                val launcher = thirdCapture as f.j_2
                val composer = composerArg as e1.t_2
                val changed = changedArg as Int
                // This branch does not read `receiver`, so no flag is set for it. `0x11` keeps
                // bits 0 and 4, and only 16 alone gives false.
                if (composer.N(changed and 1, changed and 0x11 != 16)) {
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    // Only the fourth value is 40f, and the last argument 7 goes with the three
                    // zeros before it.
                    val sheetModifier = androidx.compose.foundation.layout.a_2.l(fillWidth, 0.0f, 0.0f, 0.0f, 40f, 7)
                    val horizontalAlignment = q1.c_2.n
                    val measurePolicy = b0.s_2.a(b0.j_2.c, horizontalAlignment, composer, 48)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, sheetModifier)
                    // Emits the layout node and applies its measure policy, locals and modifier
                    val factory = p2.i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setCompositeKeyHash = p2.i_2.f
                    if (composer.S || composer.K() != compositeKeyHash) {
                        s.c_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    val itemPadding = 20f
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, itemPadding))
                    val viewFontSize = i.a_2.C(16)
                    val normalWeight = e3.k_2.e
                    val textColor = ColorPalette.textPrimary
                    val viewStyle = a3.r0_2(textColor, viewFontSize, normalWeight, 0L, 0, 0L, null, null, 16777208)
                    // The view-avatar handler is rebuilt when `userInfo` or `controller` changes,
                    // and it also captures `state`.
                    val changedInputs = composer.h(userInfo) or composer.h(controller)
                    var onView = composer.K()
                    if (changedInputs || onView === empty) {
                        onView = AvatarActionLambda(userInfo, controller, state, 1)
                        composer.g0(onView)
                    }
                    // All three options use the same wrapper: a `wnoRepeatedClick` over
                    // `fillWidth` with code 15, vertical padding of `itemPadding`, and alignment
                    // `l3.k_2(3)`.
                    y4.b("\u67e5\u770b\u5934\u50cf",
                        androidx.compose.foundation.layout.a_2.j(
                            ClickModifiers.wnoRepeatedClick(15, fillWidth, onView as () -> Unit, false), 0.0f,
                            itemPadding, 1), 0L, 0L, null, 0L, l3.k_2(3), 0L, 0, false, 0, 0, viewStyle, composer, 6, 0,
                        65020)
                    val dividerColor = ColorPalette.divider
                    // A full-width divider goes between each pair of options, two in total.
                    n3_2.e(fillWidth, 0.0f, dividerColor, composer, 6, 2)
                    val pickFontSize = i.a_2.C(16)
                    val pickStyle = a3.r0_2(textColor, pickFontSize, normalWeight, 0L, 0, 0L, null, null, 16777208)
                    val launcherChanged = composer.h(launcher)
                    var onPick = composer.K()
                    if (launcherChanged || onPick === empty) {
                        // Only a change to `launcher` rebuilds the pick handler, because `state`
                        // is the same object for the whole life of this instance.
                        onPick = LauncherClickLambda(2, launcher, state)
                        composer.g0(onPick)
                    }
                    y4.b("\u4ece\u76f8\u518c\u9009\u62e9",
                        androidx.compose.foundation.layout.a_2.j(
                            ClickModifiers.wnoRepeatedClick(15, fillWidth, onPick as () -> Unit, false), 0.0f,
                            itemPadding, 1), 0L, 0L, null, 0L, l3.k_2(3), 0L, 0, false, 0, 0, pickStyle, composer, 6, 0,
                        65020)
                    n3_2.e(fillWidth, 0.0f, dividerColor, composer, 6, 2)
                    val cancelFontSize = i.a_2.C(16)
                    val cancelWeight = e3.k_2.f
                    // The cancel option differs from the two above only in its weight, `e3.k_2.f`.
                    val cancelStyle = a3.r0_2(textColor, cancelFontSize, cancelWeight, 0L, 0, 0L, null, null, 16777208)
                    var onCancel = composer.K()
                    if (onCancel === empty) {
                        // Built only when `K()` returns `empty`, and it uses `StateActionLambda`
                        // index 7 where branch 1 uses index 6.
                        onCancel = StateActionLambda(state, 7)
                        composer.g0(onCancel)
                    }
                    y4.b("\u53d6\u6d88",
                        androidx.compose.foundation.layout.a_2.j(
                            ClickModifiers.wnoRepeatedClick(15, fillWidth, onCancel as () -> Unit, false), 0.0f,
                            itemPadding, 1), 0L, 0L, null, 0L, l3.k_2(3), 0L, 0, false, 0, 0, cancelStyle, composer, 6,
                        0, 65020)
                    // A 10f spacer after the last option closes the column before the node ends.
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 10f))
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                // Any index other than 0, 1 or 2 runs here, and all three captures must be
                // `e1.c1_2`.
                val firstState = firstCapture as e1.c1_2
                val secondState = secondCapture as e1.c1_2
                val thirdState = thirdCapture as e1.c1_2
                val paddingValues = receiver as b0.s0_2
                val composer = composerArg as e1.t_2
                var changed = changedArg as Int
                if (changed and 6 == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.N(changed and 1, changed and 0x13 != 18)) {
                    val padded = androidx.compose.foundation.layout.a_2.g(modifier, paddingValues)
                    // Unlike the column branches, this one uses `b0.o_2.d` with `q1.c_2.a` and
                    // `false` as its measure policy.
                    val measurePolicy: n2.q0_2 = b0.o_2.d(q1.c_2.a, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, padded)
                    // Emits the layout node and applies its measure policy, locals and modifier
                    val factory = p2.i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setCompositeKeyHash = p2.i_2.f
                    if (composer.S || composer.K() != compositeKeyHash) {
                        s.c_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    // Only `state` and `firstState` are checked. A change limited to `secondState`
                    // or `thirdState` keeps the stored `StateContentLambda`.
                    val changedInputs = composer.f(state) or composer.f(firstState)
                    var content = composer.K()
                    if (changedInputs || content === empty) {
                        // `StateContentLambda` takes its arguments in the order state,
                        // `secondState`, `thirdState`, `firstState`, with index 9, which differs
                        // from the order of the captures.
                        content = StateContentLambda(state, secondState, thirdState, firstState, 9)
                        composer.g0(content)
                    }
                    // The sheet gets default or null for every slot except its content, which is
                    // the stored lambda. The trailing 511 goes with the nine leading arguments.
                    ModalBottomSheetComponents.ModalBottomSheetComponent(null, null, null, false, null, null, null,
                        false, null, content as (Any?) -> Unit, composer, 0, 511)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
        }
    }
}
