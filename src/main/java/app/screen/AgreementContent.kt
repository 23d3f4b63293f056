/*
 * Renders four different pieces of UI from one function object, and the kind field set at
 * construction picks the branch. The four are a button chosen by a ScreenType ordinal, a component
 * driven by a UserInfo and a list, an avatar row with two text lines, and the service-agreement
 * dialog body with two linked spans and two buttons. Each branch casts the three invoke parameters
 * and the stored fields to its own types, so the constructor arguments must match the kind. Each
 * branch draws only when e1.t_2.N returns true and otherwise calls Q. Lambdas are read with K;
 * when the read gives e1.n_2.a or a dependency check returns true, they are rebuilt and passed to
 * g0.
 */
package app.screen

import app.coroutine.n3_2
import app.coroutine.y4
import app.lambdas.i0_2
import app.lambdas.p0_2
import app.lambdas.r0_2
import androidx.datastore.preferences.protobuf.j1_2
import app.alignment.k0_2
import app.alignment.z0_2
import app.route.AppColors
import e1.c1_2
import e1.i1_2
import image.Images
import screen.ScreenType
import user.UserInfo
import util.ScrollModifiers

/**
 * Implements a three-argument function so it can be passed where such a lambda is expected; invoke
 * returns Unit in every branch except the one that throws.
 */
class AgreementContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0, 1, 2, or any other value for the agreement dialog.
     */
    val kind: Int
    /**
     * Despite its name this slot holds a String in kind 2, the title text, and an f5.y_2 in every
     * other kind.
     */
    val viewModel: Any?
    val firstArg: Any?
    val secondArg: Any?

    constructor(viewModel: f5.y_2, firstArg: Any?, secondArg: Any?, kind: Int) {
        this.kind = kind
        this.viewModel = viewModel
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * The mapping differs from the other constructor: first goes to firstArg, second to viewModel
     * and third to secondArg. Callers must pass values in the order that the chosen branch casts
     * them.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int,
    ) {
        this.kind = kind
        firstArg = first
        viewModel = second
        secondArg = third
    }

    override fun invoke(param1: Any?, param2: Any?, param3: Any?): Any? {
        // Base modifier from which every layout in the branches starts.
        val modifier = q1.m_2.b
        // Marker compared with K() results; a match means nothing is stored yet, so a new value is
        // built and passed to g0.
        val empty = e1.n_2.a
        return when (kind) {
            0 -> {
                // In kind 0 the third invoke parameter is the change-bit integer. The first
                // parameter is the receiver whose a(modifier, mid) yields the button modifier.
                val titleRes = param3 as Int
                val viewModel = this.viewModel as f5.y_2
                val contentId = secondArg as c1_2
                val suffix = param1 as androidx.compose.foundation.layout.b_2
                val xLen = param2 as e1.t_2

                val dataList = firstArg as ScreenType
                val mid = q1.c_2.f
                var o = titleRes
                // When the bits under mask 6 are both clear, they are filled from xLen.f(suffix):
                // 4 if it returns true, 2 otherwise. Example: titleRes 0 becomes 4 or 2, while
                // titleRes 6 is left as it is.
                if ((o and 6) == 0) {
                    o = o or if (xLen.f(suffix)) 4 else 2
                }
                // The body runs only when N returns true. N receives the low bit and whether o
                // masked with 19 differs from 18. For o = 18 the second argument is false; for o =
                // 2 or 4 it is true.
                if (xLen.N(
                        o and 1,
                        (o and 19) != 18,
                    )
                ) {
                    // Ordinal 0 draws nothing. Ordinals 1 and 2 draw the same component with
                    // different lambdas and contents. Any other ordinal throws.
                    when (dataList.ordinal) {
                        0 -> {
                            // Every case opens with W and its own fixed key and closes with
                            // p(false).
                            xLen.W(
                                395122540,
                            )
                            xLen.p(
                                false,
                            )
                        }

                        1 -> {
                            xLen.W(
                                395186896,
                            )
                            // The lambda from ab.d0_2(contentId, 23) is built only when K returns
                            // the empty marker.
                            var array = xLen.K()
                            if (array == empty) {
                                array = ab.d0_2(
                                    contentId,
                                    23,
                                )
                                xLen.g0(
                                    array,
                                )
                            }
                            // Draws the component with the stored lambda, the suffix-aligned
                            // modifier and a_2.h as content; the integer arguments are passed as
                            // they stand.
                            n3_2.i(
                                array as () -> Unit,
                                suffix.a(
                                    modifier,
                                    mid,
                                ),
                                false,
                                null,
                                null,
                                null,
                                a_2.h,
                                xLen,
                                805306374,
                                508,
                            )
                            xLen.p(
                                false,
                            )
                        }

                        2 -> {
                            xLen.W(
                                1813884854,
                            )
                            // Unlike ordinal 1, this case rebuilds the lambda when h(viewModel)
                            // returns true, as well as when nothing is stored.
                            val array = xLen.h(
                                viewModel,
                            )
                            var value = xLen.K()
                            if (array or (value == empty)) {
                                value = ab.b_2(
                                    viewModel,
                                    25,
                                )
                                xLen.g0(
                                    value,
                                )
                            }
                            n3_2.i(
                                value as () -> Unit,
                                suffix.a(
                                    modifier,
                                    mid,
                                ),
                                false,
                                null,
                                null,
                                null,
                                a_2.i_3,
                                xLen,
                                805306368,
                                508,
                            )
                            xLen.p(
                                false,
                            )
                        }

                        else -> {
                            xLen.W(
                                1813860599,
                            )
                            xLen.p(
                                false,
                            )
                            // p(false) is called before the throw, so the W opened above is
                            // matched on this path too.
                            throw j1_2(0)
                        }
                    }
                } else {
                    // When N returns false, this branch draws nothing and calls Q instead.
                    xLen.Q()
                }
                Unit
            }

            1 -> {
                val viewModel = this.viewModel as f5.y_2
                val cardState = firstArg as UserInfo
                val responseList = secondArg as List<*>
                val correctEndEdge = param1 as b0.v_2
                val internalIntOffset = param2 as e1.t_2
                val changed = param3 as Int
                // Same check as kind 0 but with mask 0x11 against 16. For changed = 16 the second
                // argument is false; for 0 or 17 it is true.
                if (
                    internalIntOffset.N(
                        changed and 1,
                        (changed and 0x11) != 16,
                    )
                ) {
                    // The rebuild flag is true if h or f returns true for any of viewModel,
                    // cardState or responseList. All three calls always run because Kotlin's or
                    // does not short-circuit; switching to || would skip the later calls.
                    val dataValue = (internalIntOffset.h(
                        viewModel,
                    ) or internalIntOffset.h(cardState)) or internalIntOffset.f(responseList)
                    var value = internalIntOffset.K()
                    if (dataValue or (value == empty)) {
                        // Builds the callback from the list, viewModel and cardState; the trailing
                        // 10 is passed as it stands.
                        value = f.c_2(
                            responseList,
                            viewModel,
                            cardState,
                            10,
                        )
                        internalIntOffset.g0(
                            value,
                        )
                    }
                    // Passes only the callback and xLen; every other optional slot is null or
                    // false, and the mask 511 is passed along with them.
                    a.a_2.a(
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        null,
                        value as (Any?) -> Unit,
                        internalIntOffset,
                        0,
                        511,
                    )
                } else {
                    internalIntOffset.Q()
                }
                Unit
            }

            2 -> {
                // Kind 2 takes three strings: firstArg is the avatar source, the viewModel slot
                // holds the title, and secondArg holds the detail line.
                val dataHost = firstArg as String
                val arg = this.viewModel as String
                val detail = secondArg as String
                val correctEndEdge = param1 as b0.v_2
                val internalIntOffset = param2 as e1.t_2
                val changed = param3 as Int
                if (
                    internalIntOffset.N(
                        changed and 1,
                        (changed and 0x11) != 16,
                    )
                ) {
                    val mid2 = q1.c_2.k
                    val spacing = 8f
                    // Row modifier: the base modifier with spacing (8) applied through a_2.i.
                    val rowModifier = androidx.compose.foundation.layout.a_2.i(modifier, spacing, 6)
                    // Measure policy for the row, built from b0.j_2.a and q1.c_2.k.
                    val boxMeasurePolicy = z0_2.a(
                        b0.j_2.a,
                        mid2,
                        internalIntOffset,
                        48,
                    )
                    // Every layout node in this class follows the same fixed order of steps. First
                    // take T.hashCode(), read l() and build the modifier with q1.a_2.c, then call
                    // Z(). Next call k(scopeMain) when S is true, or j0() otherwise. After that,
                    // set the policy and locals with x, call s.c_2.q if needed, and finally set
                    // the modifier.
                    val primaryLength = internalIntOffset.T.hashCode()
                    val bodyColor = internalIntOffset.l()
                    val outerPadding = q1.a_2.c(internalIntOffset, rowModifier)
                    val scopeMain = p2.i_2.b
                    internalIntOffset.Z()
                    if (internalIntOffset.S) {
                        internalIntOffset.k(scopeMain)
                    } else {
                        internalIntOffset.j0()
                    }
                    val scopeCross = p2.i_2.e
                    e1.b_2.x(internalIntOffset, boxMeasurePolicy, scopeCross)
                    val allIntegerBodyHeight = p2.i_2.d
                    e1.b_2.x(internalIntOffset, bodyColor, allIntegerBodyHeight)
                    val endEdge = p2.i_2.f
                    // The hash is written only when S is true or K() differs from it; an unchanged
                    // hash skips s.c_2.q.
                    if (internalIntOffset.S || internalIntOffset.K()
                            != primaryLength
                    ) {
                        s.c_2.q(
                            primaryLength,
                            internalIntOffset,
                            primaryLength,
                            endEdge,
                        )
                    }
                    val bodyVerticalOffsetStrategy = p2.i_2.c
                    e1.b_2.x(internalIntOffset, outerPadding, bodyVerticalOffsetStrategy)
                    // Avatar loaded from dataHost, using the modifier from c_2.h(modifier, 48f)
                    // clipped with j0.e_2.a.
                    Images.avatar(
                        dataHost,
                        ScrollModifiers.clip(
                            androidx.compose.foundation.layout.c_2.h(modifier, 48f),
                            j0.e_2.a,
                        ),
                        internalIntOffset,
                        0,
                    )
                    // Gap of spacing (8) between the avatar and the text column.
                    b0.d_2.a(internalIntOffset, androidx.compose.foundation.layout.c_2.l(modifier, spacing))
                    // Inner column node; it repeats the node steps above with its own hash, locals
                    // and modifier.
                    val columnMeasurePolicy = b0.s_2.a(
                        b0.j_2.c,
                        q1.c_2.m,
                        internalIntOffset,
                        0,
                    )
                    val castBase = internalIntOffset.T.hashCode()
                    val viewModelX = internalIntOffset.l()
                    val mid6 = q1.a_2.c(internalIntOffset, modifier)
                    internalIntOffset.Z()
                    if (internalIntOffset.S) {
                        internalIntOffset.k(scopeMain)
                    } else {
                        internalIntOffset.j0()
                    }
                    e1.b_2.x(internalIntOffset, columnMeasurePolicy, scopeCross)
                    e1.b_2.x(internalIntOffset, viewModelX, allIntegerBodyHeight)
                    if (internalIntOffset.S || internalIntOffset.K()
                            != castBase
                    ) {
                        s.c_2.q(
                            castBase,
                            internalIntOffset,
                            castBase,
                            endEdge,
                        )
                    }
                    e1.b_2.x(internalIntOffset, mid6, bodyVerticalOffsetStrategy)
                    val textColor = AppColors.textPrimary
                    val titleSize = i.a_2.C(14)
                    val titleWeight = e3.k_2.f
                    val unitValue = 1f
                    // Title line: size 14, weight e3.k_2.f, AppColors.textPrimary.
                    y4.b(
                        arg,
                        null,
                        textColor,
                        titleSize,
                        titleWeight,
                        0L,
                        null,
                        i.a_2.H(unitValue, 8589934592L),
                        0,
                        false,
                        1,
                        0,
                        null,
                        internalIntOffset,
                        199680,
                        3078,
                        121810,
                    )
                    // Space of 3 between the title and the detail line.
                    b0.d_2.a(internalIntOffset, androidx.compose.foundation.layout.c_2.c(modifier, 3f))
                    // Detail line: same colour as the title, but size 12 and weight e3.k_2.e.
                    y4.b(
                        detail,
                        null,
                        textColor,
                        i.a_2.C(12),
                        e3.k_2.e,
                        0L,
                        null,
                        i.a_2.H(unitValue, 8589934592L),
                        0,
                        false,
                        1,
                        0,
                        null,
                        internalIntOffset,
                        199680,
                        3078,
                        121810,
                    )
                    // The two p(true) calls match the two Z() calls above, inner first: this one
                    // closes the column, the next one closes the row.
                    internalIntOffset.p(
                        true,
                    )
                    internalIntOffset.p(
                        true,
                    )
                } else {
                    internalIntOffset.Q()
                }
                Unit
            }

            else -> {
                // Any other kind builds the agreement dialog; firstArg and secondArg are the left
                // and right button callbacks.
                val viewModel = this.viewModel as f5.y_2
                val onLeftButtonClick = firstArg as () -> Unit
                val onRightButtonClick = secondArg as () -> Unit
                val correctEndEdge = param1 as b0.v_2
                val internalIntOffset = param2 as e1.t_2
                val changed = param3 as Int
                if (
                    internalIntOffset.N(
                        changed and 1,
                        (changed and 0x11) != 16,
                    )
                ) {
                    // Outer column node, set up with the same node steps as in kind 2.
                    val columnMeasurePolicy = b0.s_2.a(
                        b0.j_2.c,
                        q1.c_2.m,
                        internalIntOffset,
                        0,
                    )
                    val primaryLength = internalIntOffset.T.hashCode()
                    val bodyColor = internalIntOffset.l()
                    val outerPadding = q1.a_2.c(internalIntOffset, modifier)
                    val scopeMain = p2.i_2.b
                    internalIntOffset.Z()
                    if (internalIntOffset.S) {
                        internalIntOffset.k(scopeMain)
                    } else {
                        internalIntOffset.j0()
                    }
                    val scopeCross = p2.i_2.e
                    e1.b_2.x(internalIntOffset, columnMeasurePolicy, scopeCross)
                    val allIntegerBodyHeight = p2.i_2.d
                    e1.b_2.x(internalIntOffset, bodyColor, allIntegerBodyHeight)
                    val endEdge = p2.i_2.f
                    if (internalIntOffset.S || internalIntOffset.K()
                            != primaryLength
                    ) {
                        s.c_2.q(
                            primaryLength,
                            internalIntOffset,
                            primaryLength,
                            endEdge,
                        )
                    }
                    val bodyVerticalOffsetStrategy = p2.i_2.c
                    e1.b_2.x(internalIntOffset, outerPadding, bodyVerticalOffsetStrategy)

                    // Title
                    val sidePadding = 16f
                    // Title padding is 16 on both sides, 30 on top and 0 at the bottom; the
                    // trailing 8 is passed as it stands.
                    val titlePadding = androidx.compose.foundation.layout.a_2.l(
                        modifier,
                        sidePadding,
                        30f,
                        sidePadding,
                        0.0f,
                        8,
                    )
                    val scopeMeasure = androidx.compose.foundation.layout.c_2.a
                    val titleModifier = titlePadding.i(scopeMeasure)
                    val semiBold = e3.k_2.f
                    val titleSize = i.a_2.C(20)
                    // Fixed title text meaning "Service Agreement and Privacy Policy", in size 20
                    // with weight e3.k_2.f, styled through r0_2.
                    y4.b(
                        "服务协议和隐私政策",
                        titleModifier,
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
                        r0_2(0L, titleSize, semiBold, 0L, 3, 0L, null, null, 16744441),
                        internalIntOffset,
                        6,
                        0,
                        65532,
                    )

                    // Agreement text with clickable links
                    internalIntOffset.W(700302958)
                    // Builds the annotated agreement text: c appends plain text, e opens a tagged
                    // span and returns its index, and d closes that span.
                    val builder = a3.e_2()
                    builder.c("请你务必审慎阅读、充分理解用户协议和隐私政策各条款，包括但不限于用户注意事项、用户行为规范以及为了向你提供服务而收集、使用、存储你个人信息的情况等。你可阅读")
                    val linkColor = x1.r_2.b
                    val agreementSpan = i0_2(
                        linkColor, 0L, semiBold, null, null, null, null, 0L, null, null, null, 0L, null, null,
                        65530,
                    )
                    val agreementStyles = p0_2(agreementSpan, null, null, null)
                    // The link listener is rebuilt when h(viewModel) returns true or nothing is
                    // stored. ab.v_2 receives 3 for the agreement link and 4 for the privacy link.
                    val agreementChanged = internalIntOffset.h(viewModel)
                    var agreementListener = internalIntOffset.K()
                    if (agreementChanged || agreementListener == empty) {
                        agreementListener = ab.v_2(viewModel, 3)
                        internalIntOffset.g0(agreementListener)
                    }
                    // Tag "userAgreement" marks the first link; the span carries the tag, the link
                    // styles and the listener.
                    val agreementIndex = builder.e(
                        a3.m_2("userAgreement", agreementStyles, agreementListener as a3.p_2),
                    )
                    // d runs in finally, so the span is closed even if appending the link text
                    // throws.
                    try {
                        builder.c("《示例应用户服务协议》")
                    } finally {
                        builder.d(agreementIndex)
                    }
                    builder.c("和")
                    val privacySpan = i0_2(
                        linkColor, 0L, semiBold, null, null, null, null, 0L, null, null, null, 0L, null, null,
                        65530,
                    )
                    val privacyStyles = p0_2(privacySpan, null, null, null)
                    // A separate K/g0 pair holds the privacy listener.
                    val privacyChanged = internalIntOffset.h(viewModel)
                    var privacyListener = internalIntOffset.K()
                    if (privacyChanged || privacyListener == empty) {
                        privacyListener = ab.v_2(viewModel, 4)
                        internalIntOffset.g0(privacyListener)
                    }
                    val privacyIndex = builder.e(
                        a3.m_2("privacyPolicy", privacyStyles, privacyListener as a3.p_2),
                    )
                    try {
                        builder.c("《示例应用隐私权政策》")
                    } finally {
                        builder.d(privacyIndex)
                    }
                    builder.c("了解详细信息。如你同意，请点击下方按钮开始接受我们的服务。")
                    // g returns the finished text; p(false) then closes the group opened by
                    // W(700302958).
                    val agreementText = builder.g()
                    internalIntOffset.p(false)

                    val normalBackgroundColor = 26f
                    val layoutWidth = 22f
                    // Body modifier: a_2.k with 22, 26, 22 and 24, followed by i(scopeMeasure),
                    // the same step the title uses.
                    val localSearch = androidx.compose.foundation.layout.a_2
                        .k(modifier, layoutWidth, normalBackgroundColor, layoutWidth, 24f)
                        .i(scopeMeasure)
                    val normalResources = e3.k_2.d
                    val bodySize = i.a_2.C(16)
                    // Draws the annotated text in size 16 with weight e3.k_2.d; the listeners on
                    // its spans handle link taps.
                    y4.c(
                        agreementText,
                        localSearch,
                        0L,
                        0L,
                        null,
                        0L,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        r0_2(0L, bodySize, normalResources, 0L, 3, 0L, null, null, 16744441),
                        internalIntOffset,
                        0,
                        0,
                        131068,
                    )

                    // Button row
                    val minSize = k0_2.Min
                    // Button row modifier: a_2.c() with i(scopeMeasure), then a_2.l with only the
                    // fourth value set, to 26. The variable normalBackgroundColor is used here as
                    // a length.
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.a_2.c().i(scopeMeasure),
                        0.0f,
                        0.0f,
                        0.0f,
                        normalBackgroundColor,
                        7,
                    )
                    // Row node for the two buttons, set up with the same node steps as the other
                    // layouts.
                    val rowMeasurePolicy = z0_2.a(b0.j_2.g, q1.c_2.j, internalIntOffset, 6)
                    val rowHash = internalIntOffset.T.hashCode()
                    val rowLocals = internalIntOffset.l()
                    val rowMaterialized = q1.a_2.c(internalIntOffset, rowModifier)
                    internalIntOffset.Z()
                    if (internalIntOffset.S) {
                        internalIntOffset.k(scopeMain)
                    } else {
                        internalIntOffset.j0()
                    }
                    e1.b_2.x(internalIntOffset, rowMeasurePolicy, scopeCross)
                    e1.b_2.x(internalIntOffset, rowLocals, allIntegerBodyHeight)
                    if (internalIntOffset.S || internalIntOffset.K()
                            != rowHash
                    ) {
                        s.c_2.q(
                            rowHash,
                            internalIntOffset,
                            rowHash,
                            endEdge,
                        )
                    }
                    e1.b_2.x(internalIntOffset, rowMaterialized, bodyVerticalOffsetStrategy)

                    // Uses the stored i1_2, or one from s.c_2.g(0L, ...) when K returns the empty
                    // marker. sa.f_2 combines it with the left callback and the index 1.
                    val leftStored = internalIntOffset.K()
                    val leftClickTime = (if (leftStored == empty) s.c_2.g(0L, internalIntOffset) else leftStored) as i1_2
                    val leftClick = sa.f_2(leftClickTime, onLeftButtonClick, 1)
                    val buttonWidth = 116f
                    val leftModifier = androidx.compose.foundation.layout.c_2.l(modifier, buttonWidth)
                    val defaultElevation = 2f
                    val pressedElevation = 10f
                    // Both buttons get elevation from a1.c_2.b, with 2 as the default value and 10
                    // as the pressed value.
                    val leftElevation = a1.c_2.b(defaultElevation, pressedElevation, 28)
                    val buttonColor = AppColors.buttonBackground
                    // Left button: width 116, colour AppColors.buttonBackground, content t9.a_2.b.
                    n3_2.a(
                        leftClick,
                        leftModifier,
                        false,
                        null,
                        a1.c_2.a(buttonColor, 0L, internalIntOffset, 14),
                        leftElevation,
                        androidx.compose.foundation.layout.a_2.a(0.0f, 0.0f, 3),
                        t9.a_2.b,
                        internalIntOffset,
                        817889328,
                        332,
                    )
                    // The right button repeats the left one but uses its own stored value,
                    // onRightButtonClick, index 2 and content t9.a_2.c.
                    val rightStored = internalIntOffset.K()
                    val rightClickTime = (if (rightStored == empty) s.c_2.g(0L, internalIntOffset) else rightStored) as i1_2
                    val rightClick = sa.f_2(rightClickTime, onRightButtonClick, 2)
                    val rightModifier = androidx.compose.foundation.layout.c_2.l(modifier, buttonWidth)
                    val rightElevation = a1.c_2.b(defaultElevation, pressedElevation, 28)
                    n3_2.a(
                        rightClick,
                        rightModifier,
                        false,
                        null,
                        a1.c_2.a(buttonColor, 0L, internalIntOffset, 14),
                        rightElevation,
                        androidx.compose.foundation.layout.a_2.a(0.0f, 0.0f, 3),
                        t9.a_2.c,
                        internalIntOffset,
                        817889328,
                        332,
                    )
                    // Closes the button row first, then the outer column.
                    internalIntOffset.p(
                        true,
                    )
                    internalIntOffset.p(
                        true,
                    )
                } else {
                    // When N returns false, the dialog draws nothing and Q is called.
                    internalIntOffset.Q()
                }
                Unit
            }
        }
    }
}
