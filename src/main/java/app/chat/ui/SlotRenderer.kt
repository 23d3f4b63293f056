/*
 * Draws one of several fixed pieces of chat and login UI from a single Function3, picking the body
 * by the integer kind given at construction. Each call casts its three untyped arguments to a
 * receiver scope, a composer of type e1.t_2 and an Int flag mask. Each body feeds bits of that
 * mask to composer.N and, depending on the result, either emits content through helpers such as
 * y4.b, b0.d_2.a and n3_2.b or only calls composer.Q. Kinds 0 and 1 emit a spacer, kind 4 adds an
 * icon after its label, kind 10 and the fallback branch build their own nested nodes, and most
 * other kinds emit one text label. The only state is the immutable kind.
 */
package app.chat.ui

import app.coroutine.n3_2
import app.coroutine.u0_2
import app.coroutine.y4
import app.lambdas.r0_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.route.ColorPalette
import app.alignment.c1_2
import app.alignment.s0_2
import com.dalnobex.ygl.R
import app.channel.q0_2

/**
 * Composable slot content for chat and login screens; [kind] selects which body is drawn.
 */
class SlotRenderer(val kind: Int) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Every branch ends by returning Unit, so the Any result carries no data. The casts run before
     * anything is emitted, so a receiver, composer or flag argument of the wrong type, or a null
     * flag, makes the call throw before any output.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Kinds 0 and 1 share one body, and any value outside 0 to 13, negatives included, falls
        // through to the launch-screen branch at the end.
        when (kind) {
            0, 1 -> {
                // Fixed-height spacer inside a lazy list item
                val composer = composerArg as e1.t_2
                val mask = changedArg as Int
                // The first argument to N is bit 0 of the mask, and the second is true unless bits
                // 0x11 equal exactly 16. For example, mask 16 gives (0, false) while mask 17 gives
                // (1, true) and mask 0 gives (0, true).
                if (composer.N(mask and 1, (mask and 0x11) != 16)) {
                    // The spacer's modifier is q1.m_2.b passed with 15f to c_2.c.
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(q1.m_2.b, 15f))
                } else {
                    // When the gate call returns false, nothing is emitted and only Q runs. Every
                    // kind keeps this same if/else shape, so a new kind should follow it too.
                    composer.Q()
                }
                return Unit
            }
            2 -> {
                // Cancel button label
                val scope = receiver as c1_2
                val composer = composerArg as e1.t_2
                val mask = changedArg as Int
                // Same gate as the spacer. The receiver cast above still throws if the receiver is
                // not a c1_2, even though the body never reads the scope.
                if (composer.N(mask and 1, (mask and 0x11) != 16)) {
                    // The color, the size built from 16 and the weight are passed positionally
                    // with a null style object. Kinds 3 and 11 use the same form, while the other
                    // labels bundle these values into an r0_2 style instead.
                    y4.b(
                        v2.f_2.t(R.string.core_ui_dialog_cancel, composer),
                        null,
                        ColorPalette.textCancel,
                        i.a_2.C(16),
                        e3.k_2.f,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        199680,
                        0,
                        131026,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            3 -> {
                // Save button label
                val scope3 = receiver as c1_2
                val composer3 = composerArg as e1.t_2
                val mask2 = changedArg as Int
                if (composer3.N(mask2 and 1, (mask2 and 0x11) != 16)) {
                    // The label differs from Cancel only in its string, its ColorPalette.primary
                    // color, the size 14 and the e3.k_2.e weight. The trailing int arguments are
                    // identical.
                    y4.b(
                        v2.f_2.t(R.string.feature_chat_save, composer3),
                        null,
                        ColorPalette.primary,
                        i.a_2.C(14),
                        e3.k_2.e,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer3,
                        199680,
                        0,
                        131026,
                    )
                } else {
                    composer3.Q()
                }
                return Unit
            }
            4 -> {
                // Settings item label with a trailing icon
                val box = receiver as androidx.compose.foundation.layout.b_2
                val composer = composerArg as e1.t_2
                val flags = changedArg as Int
                // If either of bits 2 or 4 (mask 6) is already set, the flags are kept as given.
                // Otherwise 4 is added when composer.f(box) is true and 2 when it is false. For
                // example, flags 16 with f false become 18.
                val mask = if ((flags and 6) != 0) flags else flags or (if (composer.f(box)) 4 else 2)
                // This gate tests bits 0x13 against 18 rather than 0x11 against 16, so the bits
                // derived from the box take part. Flags 18 give (0, false), while flags 20 give
                // (0, true).
                if (composer.N(mask and 1, (mask and 0x13) != 18)) {
                    val fs = i.a_2.C(14)
                    // This style passes 0L in the color slot and ends with 16777209. The styles in
                    // kinds 6 to 13 pass a ColorPalette color and end with 16777208.
                    val style = r0_2(0L, fs, e3.k_2.e, 0L, 0, 0L, null, null, 16777209)
                    val padding = 16f
                    val modifier = q1.m_2.b
                    val title = "\u67e5\u627e\u804a\u5929\u8bb0\u5f55"
                    // The text modifier passes 16f for three of its four edge values and 0f for
                    // the third to a_2.l, then chains c_2.a.
                    y4.b(
                        title,
                        androidx.compose.foundation.layout.a_2.l(modifier, padding, padding, 0f, padding, 4)
                            .i(androidx.compose.foundation.layout.c_2.a),
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer,
                        54,
                        1572864,
                        65532,
                    )
                    // The icon is drawn after the label. Its modifier comes from the box receiver
                    // aligned with q1.c_2.f and is then given 6f to a_2.h. An empty string goes in
                    // the description slot.
                    u0_2.b(
                        v.n_2.b(),
                        "",
                        androidx.compose.foundation.layout.a_2.h(box.a(modifier, q1.c_2.f), 6f),
                        0L,
                        composer,
                        48,
                        8,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            5 -> {
                // Settings item label
                val scope4 = receiver as androidx.compose.foundation.layout.b_2
                val composer4 = composerArg as e1.t_2
                val mask4 = changedArg as Int
                // Unlike kind 4, this body never derives bits from composer.f, so it uses the
                // plain 0x11 against 16 gate even though it has the same receiver type.
                if (composer4.N(mask4 and 1, (mask4 and 0x11) != 16)) {
                    val fs = i.a_2.C(14)
                    val style = r0_2(0L, fs, e3.k_2.e, 0L, 0, 0L, null, null, 16777209)
                    val padding = 16f
                    val title = "\u5220\u9664\u804a\u5929\u8bb0\u5f55"
                    y4.b(
                        title,
                        androidx.compose.foundation.layout.a_2.l(q1.m_2.b, padding, padding, 0f, padding, 4)
                            .i(androidx.compose.foundation.layout.c_2.a),
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer4,
                        54,
                        1572864,
                        65532,
                    )
                } else {
                    composer4.Q()
                }
                return Unit
            }
            6 -> {
                // Remove-user title text
                val scope5 = receiver as androidx.compose.foundation.layout.b_2
                val composer5 = composerArg as e1.t_2
                val mask5 = changedArg as Int
                // Same derivation as kind 4: 4 or 2 is added from composer5.f(scope5) only when
                // neither bit of mask 6 is set, and then bits 0x13 are compared with 18.
                val mask6 = if (mask5 and 6 != 0) mask5 else mask5 or (if (composer5.f(scope5)) 4 else 2)
                if (composer5.N(mask6 and 1, (mask6 and 0x13) != 18)) {
                    val title = v2.f_2.t(R.string.feature_chat_remove_user_title, composer5)
                    val fontSize = i.a_2.C(14)
                    val weight = e3.k_2.e
                    val color = ColorPalette.textTitle
                    // The title color, size 14 and weight e are bundled into one r0_2 style, so
                    // y4.b receives 0L in its own color slot.
                    val style = r0_2(color, fontSize, weight, 0L, 0, 0L, null, null, 16777208)
                    val alignment = q1.c_2.e
                    y4.b(
                        title,
                        androidx.compose.foundation.layout.a_2.j(scope5.a(q1.m_2.b, alignment), 0f, 12f, 1),
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer5,
                        0,
                        0,
                        65532,
                    )
                } else {
                    composer5.Q()
                }
                return Unit
            }
            7 -> {
                // Report button label
                val scope6 = receiver as c1_2
                val composer6 = composerArg as e1.t_2
                val mask7 = changedArg as Int
                if (composer6.N(mask7 and 1, (mask7 and 0x11) != 16)) {
                    // The label string is looked up through the composer on every pass through
                    // this branch, and ColorPalette.textHint goes only into the style.
                    val label = v2.f_2.t(R.string.feature_chat_remove_user_report, composer6)
                    val fontSize = i.a_2.C(14)
                    val weight = e3.k_2.e
                    val color = ColorPalette.textHint
                    // Unlike the other style-based labels, this call passes a null modifier and
                    // 65534 as its last argument.
                    y4.b(
                        label,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        r0_2(color, fontSize, weight, 0L, 0, 0L, null, null, 16777208),
                        composer6,
                        0,
                        0,
                        65534,
                    )
                } else {
                    composer6.Q()
                }
                return Unit
            }
            8 -> {
                // Submit button label
                val scope7 = receiver as c1_2
                val composer7 = composerArg as e1.t_2
                val mask8 = changedArg as Int
                if (composer7.N(mask8 and 1, (mask8 and 0x11) != 16)) {
                    val fontSize = i.a_2.C(14)
                    val color = ColorPalette.primary
                    val weight = e3.k_2.f
                    // The literal is passed straight to y4.b rather than being resolved from
                    // resources, and the first flag is 6.
                    y4.b(
                        "\u63d0\u4ea4",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        r0_2(color, fontSize, weight, 0L, 0, 0L, null, null, 16777208),
                        composer7,
                        6,
                        0,
                        65534,
                    )
                } else {
                    composer7.Q()
                }
                return Unit
            }
            9 -> {
                // Fallback text for content that cannot be shown
                val scope8 = receiver as b0.v_2
                val composer8 = composerArg as e1.t_2
                val mask9 = changedArg as Int
                // Same bit derivation as kind 4, using composer8.f on the b0.v_2 receiver.
                val checkedMask = if ((mask9 and 6) != 0) mask9 else mask9 or (if (composer8.f(scope8)) 4 else 2)
                if (composer8.N(checkedMask and 1, (checkedMask and 0x13) != 18)) {
                    val fontSize = i.a_2.C(14)
                    val color = ColorPalette.primary
                    val weight = e3.k_2.f
                    val style = r0_2(color, fontSize, weight, 0L, 0, 0L, null, null, 16777208)
                    // Passing 75f with flag 1 to a_2.j spaces the fallback text well away from its
                    // neighbours. The result is then chained with a HorizontalAlignElement built
                    // from q1.c_2.n.
                    val padded = androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 0f, 75f, 1)
                    val centered = q1.c_2.n
                    y4.b(
                        "\u5f53\u524d\u5185\u5bb9\u65e0\u6cd5\u663e\u793a\uff0c\u8bf7\u66f4\u65b0APP\u540e\u67e5\u770b",
                        padded.i(HorizontalAlignElement(centered)),
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer8,
                        6,
                        0,
                        65532,
                    )
                } else {
                    composer8.Q()
                }
                return Unit
            }
            10 -> {
                // Column with the current time and a content block below it
                val scope9 = receiver as s0_2
                val composer9 = composerArg as e1.t_2
                val mask10 = changedArg as Int
                // Same bit derivation as kind 4, using composer9.f on the s0_2 receiver.
                val mask11 = if ((mask10 and 6) != 0) mask10 else mask10 or (if (composer9.f(scope9)) 4 else 2)
                if (composer9.N(mask11 and 1, (mask11 and 0x13) != 18)) {
                    val modifier = q1.m_2.b
                    // The base modifier is combined with the scope through a_2.g, and b0.s_2.a
                    // receives b0.j_2.c and q1.c_2.m together with the composer.
                    val insets = androidx.compose.foundation.layout.a_2.g(modifier, scope9)
                    val measurer = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer9, 0)
                    // This hash is captured before Z is called. It is later compared with
                    // composer9.K() to decide whether s.c_2.q must run.
                    val slots = composer9.T.hashCode()
                    val locals = composer9.l()
                    val baseMod = q1.a_2.c(composer9, insets)
                    val updater = p2.i_2.b
                    // The order Z, then k(updater) or j0() chosen by S, then the writes through
                    // e1.b_2.x, must stay intact. The single Z here is matched by the single
                    // p(true) after the button.
                    composer9.Z()
                    if (composer9.S) {
                        composer9.k(updater)
                    } else {
                        composer9.j0()
                    }
                    // The measure policy and locals are written with p2.i_2.e and p2.i_2.d before
                    // the conditional call, and the modifier is written with p2.i_2.c after it.
                    e1.b_2.x(composer9, measurer, p2.i_2.e)
                    e1.b_2.x(composer9, locals, p2.i_2.d)
                    val factory = p2.i_2.f
                    // s.c_2.q runs when S is true or when K() no longer equals the hash captured
                    // above. Otherwise it is skipped.
                    if (composer9.S || composer9.K() != slots) {
                        s.c_2.q(slots, composer9, slots, factory)
                    }
                    e1.b_2.x(composer9, baseMod, p2.i_2.c)
                    val padded = androidx.compose.foundation.layout.a_2.j(modifier, 0f, 12f, 1)
                    val centered = q1.c_2.n
                    val spaced = padded.i(HorizontalAlignElement(centered))
                    // The wall clock is read on each pass through this branch and the millis are
                    // handed to v2.f_2.e, so the label shows the time of the latest run, not the
                    // time the screen opened.
                    val clockText = v2.f_2.e(System.currentTimeMillis())
                    val labelColor = ColorPalette.textHint
                    val weight = e3.k_2.e
                    val textSize = i.a_2.C(14)
                    val style = r0_2(labelColor, textSize, weight, 0L, 0, 0L, null, null, 16777208)
                    y4.b(
                        clockText,
                        spaced,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer9,
                        0,
                        0,
                        65532,
                    )
                    // The button modifier passes 16f, 0f and flag 2 to a_2.j, chains c_2.a, and
                    // then passes 150f, 0.0f and 2 to c_2.e.
                    val btn = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.j(modifier, 16f, 0f, 2)
                            .i(androidx.compose.foundation.layout.c_2.a),
                        150f,
                        0.0f,
                        2,
                    )
                    val onClicks = ColorPalette.secondary
                    val offColors = ColorPalette.primary
                    // The button content comes from SlotContents.contentSlot. The two palette
                    // colors go through n3_2.k before reaching n3_2.b.
                    n3_2.b(
                        btn,
                        null,
                        n3_2.k(onClicks, offColors, composer9, 12),
                        null,
                        SlotContents.contentSlot,
                        composer9,
                        196614,
                        26,
                    )
                    // This closes the node opened by the Z call earlier in this branch.
                    composer9.p(true)
                } else {
                    composer9.Q()
                }
                return Unit
            }
            11 -> {
                // Forgot-password link label
                val scope10 = receiver as c1_2
                val composer10 = composerArg as e1.t_2
                val mask12 = changedArg as Int
                if (composer10.N(mask12 and 1, (mask12 and 0x11) != 16)) {
                    val label = v2.f_2.t(R.string.feature_login_forget_password_sign, composer10)
                    val fontSize = i.a_2.C(12)
                    val weight = e3.k_2.e
                    y4.b(
                        label,
                        null,
                        ColorPalette.primary,
                        fontSize,
                        weight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer10,
                        199680,
                        0,
                        131026,
                    )
                } else {
                    composer10.Q()
                }
                return Unit
            }
            12 -> {
                // Decline-and-exit button label
                val scope11 = receiver as c1_2
                val composer11 = composerArg as e1.t_2
                val mask13 = changedArg as Int
                if (composer11.N(mask13 and 1, (mask13 and 0x11) != 16)) {
                    val color = ColorPalette.textHint
                    val weight = e3.k_2.f
                    val fontSize = i.a_2.C(14)
                    val style = r0_2(color, fontSize, weight, 0L, 0, 0L, null, null, 16777208)
                    // l3.k_2(3) occupies the same argument slot that kind 13 fills with its
                    // textAlign value. The last argument is 65022 rather than 65534.
                    y4.b(
                        "\u4e0d\u540c\u610f\u5e76\u9000\u51fa",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        l3.k_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer11,
                        6,
                        0,
                        65022,
                    )
                } else {
                    composer11.Q()
                }
                return Unit
            }
            13 -> {
                // Agree-and-continue button label
                val scope12 = receiver as c1_2
                val composer12 = composerArg as e1.t_2
                val mask14 = changedArg as Int
                if (composer12.N(mask14 and 1, (mask14 and 0x11) != 16)) {
                    val color = ColorPalette.onPrimary
                    val weight = e3.k_2.f
                    val fontSize = i.a_2.C(14)
                    val style = r0_2(color, fontSize, weight, 0L, 0, 0L, null, null, 16777208)
                    val textAlign = l3.k_2(3)
                    // Unlike kind 12, this call passes q1.m_2.b as an explicit modifier and 54 as
                    // its first flag.
                    y4.b(
                        "\u540c\u610f\u5e76\u4f7f\u7528",
                        q1.m_2.b,
                        0L,
                        0L,
                        null,
                        0L,
                        textAlign,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer12,
                        54,
                        0,
                        65020,
                    )
                } else {
                    composer12.Q()
                }
                return Unit
            }
            else -> {
                // Launch screen: app icon, badge and title
                val scope13 = receiver as s0_2
                val composer13 = composerArg as e1.t_2
                val mask15 = changedArg as Int
                // Same bit derivation as kind 4, using composer13.f on the s0_2 receiver.
                val mask16 = if (mask15 and 6 != 0) mask15 else mask15 or (if (composer13.f(scope13)) 4 else 2)
                if (composer13.N(mask16 and 1, (mask16 and 0x13) != 18)) {
                    val modifier = q1.m_2.b
                    // The outer modifier combines the scope via a_2.g and passes 1.0f to c_2.b.
                    val outer = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.a_2.g(modifier, scope13),
                        1.0f,
                    )
                    val centered = q1.c_2.n
                    // Here b0.s_2.a receives b0.j_2.e, the centered alignment and flag 54, where
                    // kind 10 passes b0.j_2.c, q1.c_2.m and 0.
                    val center = b0.s_2.a(b0.j_2.e, centered, composer13, 54)
                    val slots = composer13.T.hashCode()
                    val locals = composer13.l()
                    val mod = q1.a_2.c(composer13, outer)
                    val updater = p2.i_2.b
                    // This branch opens two nested nodes, each with its own Z call, and closes
                    // them with two p(true) calls. The inner node must be closed before the
                    // trailing 0.7f spacer and the outer one after it.
                    composer13.Z()
                    if (composer13.S) {
                        composer13.k(updater)
                    } else {
                        composer13.j0()
                    }
                    val setMeasurePolicy = p2.i_2.e
                    e1.b_2.x(composer13, center, setMeasurePolicy)
                    val setLocals = p2.i_2.d
                    e1.b_2.x(composer13, locals, setLocals)
                    val factory = p2.i_2.f
                    if (composer13.S || composer13.K() != slots) {
                        s.c_2.q(slots, composer13, slots, factory)
                    }
                    val setModifier = p2.i_2.c
                    e1.b_2.x(composer13, mod, setModifier)
                    // The 0.3f here and the 0.7f passed to b0.v_2.a after the inner node sum to
                    // the 1.0f given to the outer modifier.
                    b0.d_2.a(composer13, b0.v_2.a(0.3f))
                    q0_2.a(
                        v2.d_2.h(R.drawable.core_ui_app_icon, composer13, 0),
                        v2.f_2.t(R.string.feature_login_app_icon, composer13),
                        null,
                        null,
                        null,
                        0f,
                        composer13,
                        0,
                        124,
                    )
                    // A 30f spacer separates the icon from the badge and title block.
                    b0.d_2.a(composer13, androidx.compose.foundation.layout.c_2.c(modifier, 30f))
                    // The inner node reuses the updater, setter and factory values from the outer
                    // node, but it captures its own hash and locals and uses the plain base
                    // modifier.
                    val column = b0.o_2.d(q1.c_2.a, false)
                    val innerSlots = composer13.T.hashCode()
                    val innerLocals = composer13.l()
                    val mod2 = q1.a_2.c(composer13, modifier)
                    composer13.Z()
                    if (composer13.S) {
                        composer13.k(updater)
                    } else {
                        composer13.j0()
                    }
                    e1.b_2.x(composer13, column, setMeasurePolicy)
                    e1.b_2.x(composer13, innerLocals, setLocals)
                    if (composer13.S || composer13.K() != innerSlots) {
                        // The same S-or-hash-mismatch rule as the outer node applies, checked
                        // against the inner hash.
                        s.c_2.q(innerSlots, composer13, innerSlots, factory)
                    }
                    e1.b_2.x(composer13, mod2, setModifier)
                    // The badge is a 92f by 15f block filled with ColorPalette.badgeBackground.
                    // Its modifier is aligned with q1.c_2.i, and 100 is passed to j0.e_2.a.
                    b0.d_2.a(
                        composer13,
                        androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.a_2.b(
                                o8.j_2.n(
                                    androidx.compose.foundation.layout.b_2.a.a(modifier, q1.c_2.i),
                                    j0.e_2.a(100),
                                ),
                                ColorPalette.badgeBackground,
                                x1.n_2.a,
                            ),
                            92f,
                            15f,
                        ),
                    )
                    // The title is emitted after the badge inside the same inner node, with size
                    // 30, color x1.r_2.b and flag 200064.
                    y4.b(
                        v2.f_2.t(R.string.feature_login_launch_title, composer13),
                        null,
                        x1.r_2.b,
                        i.a_2.C(30),
                        e3.k_2.f,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer13,
                        200064,
                        0,
                        131026,
                    )
                    // This closes the inner node, so the following spacer belongs to the outer
                    // one.
                    composer13.p(true)
                    b0.d_2.a(composer13, b0.v_2.a(0.7f))
                    // This closes the outer node opened at the start of this branch.
                    composer13.p(true)
                } else {
                    composer13.Q()
                }
                return Unit
            }
        }
    }
}
