/*
 * Implements a single three-argument function object whose behaviour is fixed by the integer kind
 * given at construction. The two captured values, first and second, are cast to the types each
 * kind expects inside invoke. Kinds 0 to 3 and 7 to 9 emit Compose content through the composer
 * passed as arg2, guarded by the changed bitmask in arg3. Kind 4 returns one of two float bounds
 * for a pager, kind 5 applies a typeface span, and kind 6 appends a navigation argument to a route
 * builder. Every other kind feeds pointer changes into a velocity tracker and a channel.
 */
package app.account

import app.coroutine.n3_2
import app.coroutine.s4
import app.coroutine.y4
import android.graphics.Typeface
import android.text.Spannable
import android.util.Log
import androidx.compose.foundation.layout.LayoutWeightElement
import app.chat.ChatIcons
import app.chat.TopBarClick
import app.model.data.Friend
import app.model.data.User
import app.profile.ProfileClick
import app.route.ColorPalette
import app.settings.SettingClick
import app.topbar.TopBarState
import app.user.UserInfoDetails
import app.widget.ImageWidgets
import com.dalnobex.ygl.R
import e1.s2

/**
 * kind selects the branch of invoke, and first and second carry that branch's captured values.
 * Pairing a kind with values of other types fails with ClassCastException on the first call. Kinds
 * 0 to 9 each have their own branch, and every other value reaches the else branch.
 */
class ComposeLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds a kind 7 instance. The order flips here, so userInfo becomes first and navController
     * becomes second, matching the casts in branch 7.
     */
    constructor(navController: f5.y_2?, userInfo: UserInfoDetails?) : this(7, userInfo, navController)

    /**
     * The three parameters change meaning per kind. Composable branches receive a scope, the
     * composer and a changed bitmask, while kind 4 receives three floats. Every branch returns
     * Unit except kind 4, which returns a Float.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        return when (kind) {
            0 -> {
                val list = first as ArrayList<*>
                val navController = second as f5.y_2
                val innerPadding = arg1 as b0.s0_2
                val composer = arg2 as e1.t_2
                var changed = arg3 as Int
                // When changed has neither bit 2 nor bit 4 set (mask 6), it gets 4 if
                // composer.f(innerPadding) is true and 2 otherwise. Example: changed = 0 with f
                // true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(innerPadding)) 4 else 2)
                }
                // The second argument is false only when the masked bits equal 18 exactly. With
                // changed = 4, 4 and 0x13 is 4, so it is true; with changed = 18 it is false.
                // Content is emitted only when composer.N returns true, and composer.Q runs
                // otherwise.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // The chain is built inside out, so innerPadding is applied first and c_2.b
                    // with 1.0f last.
                    val modifier = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.a_2.j(
                                androidx.compose.foundation.layout.a_2.g(q1.m_2.b, innerPadding), 10f, 0.0f, 2
                            ),
                            0.0f, 0.0f, 0.0f, 23f, 7
                        ),
                        1.0f
                    )
                    val color = ColorPalette.cardBackground
                    // The content is ComposeLambda3 of kind 1, which gets the same list and
                    // navController, wrapped by m1.i_2.d under a fixed key.
                    s4.a(
                        modifier, j0.e_2.a(8f), color, 0L, 0.0f, 0.0f,
                        m1.i_2.d(966454378, ComposeLambda3(1, list, navController), composer), composer,
                        12582912, 120
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            1 -> {
                // showEdit is declared as s2 but must hold an e1.c1_2. Its value is read as a
                // String, so any other stored type throws when the row is built.
                val showEdit: s2 = first as e1.c1_2
                val showDialog = second as e1.c1_2
                val columnScope = arg1 as b0.v_2
                val composer = arg2 as e1.t_2
                val changed = arg3 as Int
                // changed is not adjusted first here, and the test uses mask 0x11 against 16. For
                // example, changed = 16 makes the second argument false.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val verticalAlignment = q1.c_2.k
                    val rowModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.c_2.a, 10f, 15f
                    )
                    // Row node
                    val rowPolicy = b0.z0_2.a(b0.j_2.a, verticalAlignment, composer, 48)
                    // Shared node sequence: take the hash of composer.T and read composer.l, then
                    // build the materialized modifier. Next call Z and then k(factory) or j0
                    // depending on composer.S. Finally write the policy, locals, hash and modifier
                    // through e1.b_2.x. Each Z is matched later by one composer.p(true).
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = q1.a_2.c(composer, rowModifier)
                    val factory = p2.i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, rowPolicy, p2.i_2.e)
                    e1.b_2.x(composer, locals, p2.i_2.d)
                    val setHash = p2.i_2.f
                    // The hash goes through s.c_2.q only when composer.S is true or composer.K
                    // differs from keyHash, so an unchanged hash is not written again.
                    if (composer.S || composer.K() != keyHash) {
                        s.c_2.q(keyHash, composer, keyHash, setHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    val value = showEdit.value as String
                    val fontSize = i.a_2.C(14)
                    val textColor = ColorPalette.textPrimary
                    val valueWeight = e3.k_2.e
                    y4.b(
                        value, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        a3.r0_2(textColor, fontSize, valueWeight, 0L, 0, 0L, null, null, 16777208), composer, 0, 0,
                        65534
                    )
                    if (!(1.0f > 0.0)) {
                        c0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Adds an element with weight 1.0f and fill true. Inside a Row this takes the
                    // leftover width, so the label that follows sits at the row's end.
                    b0.d_2.a(composer, LayoutWeightElement(1.0f, true))
                    val editFontSize = i.a_2.C(14)
                    val editWeight = e3.k_2.f
                    val editStyle = a3.r0_2(textColor, editFontSize, editWeight, 0L, 0, 0L, null, null, 16777208)
                    // The callback is reused from composer.K unless K returns the e1.n_2.a marker.
                    // In that case a ComposeAction with showDialog and code 5 is created and
                    // stored with g0.
                    var onEdit = composer.K()
                    if (onEdit === e1.n_2.a) {
                        onEdit = ComposeAction(showDialog, 5)
                        composer.g0(onEdit)
                    }
                    // onEdit is attached to the label through a_2.e with mask 15.
                    y4.b(
                        "修改", androidx.compose.foundation.a_2.e(q1.m_2.b, null, onEdit as Function0<*>, 15), 0L, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, editStyle, composer, 6, 0, 65532
                    )
                    // Matches the Z call made for this Row.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            2 -> {
                val topBarState = first as TopBarState
                val onAction = second as Function1<*, *>
                val boxScope = arg1 as androidx.compose.foundation.layout.b_2
                val composer = arg2 as e1.t_2
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(boxScope)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // Kotlin's or does not short-circuit, so composer.h(topBarState) and
                    // composer.f(onAction) both run on every pass. The callback is rebuilt when
                    // either one is true or nothing is stored yet.
                    val invalid = composer.h(topBarState) or composer.f(onAction)
                    var onTap = composer.K()
                    if (invalid || onTap === e1.n_2.a) {
                        // TopBarClick kind 0 captures the state and the callback. Branch 3 uses
                        // TopBarClick kind 1 with attachments instead.
                        onTap = TopBarClick(0, topBarState, onAction)
                        composer.g0(onTap)
                    }
                    val alignment = q1.c_2.f
                    // Aligned by the Box scope with q1.c_2.f, and ChatIcons.lambda10 is passed as
                    // the content.
                    n3_2.i(
                        onTap as Function0<*>, boxScope.a(q1.m_2.b, alignment), false, null, null, null,
                        ChatIcons.lambda10, composer, 805306368, 508
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            3 -> {
                val attachments = first as o1.q_2
                val onAction = second as Function1<*, *>
                val boxScope = arg1 as androidx.compose.foundation.layout.b_2
                val composer = arg2 as e1.t_2
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(boxScope)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // Uses the same caching rule as kind 2, except that attachments is checked
                    // with composer.f rather than composer.h.
                    val invalid = composer.f(attachments) or composer.f(onAction)
                    var onTap = composer.K()
                    if (invalid || onTap === e1.n_2.a) {
                        onTap = TopBarClick(1, attachments, onAction)
                        composer.g0(onTap)
                    }
                    val alignment = q1.c_2.f
                    // The same call as kind 2, but with ChatIcons.lambda13 as the content.
                    n3_2.i(
                        onTap as Function0<*>, boxScope.a(q1.m_2.b, alignment), false, null, null, null,
                        ChatIcons.lambda13, composer, 805306368, 508
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            4 -> {
                val pagerState = first as g0.c0_2
                val layoutDirection = second as m3.m_2
                val velocity = arg1 as Float
                var lowerBound = arg2 as Float
                val upperBound = arg3 as Float
                // forward starts from ue.b_2.h(pagerState, velocity). It is inverted for any
                // non-vertical orientation whose layout direction is not Ltr, so right-to-left
                // horizontal pagers swap which bound counts as forward.
                var forward = ue.b_2.h(pagerState, velocity)
                val orientation = pagerState.k().e
                var direction = 0
                // horizontal layouts that are not left-to-right flip the direction
                if (orientation != x.x0.Vertical && layoutDirection != m3.m_2.Ltr) {
                    forward = !forward
                }
                val pageCount = pagerState.k().b
                // Divides ue.b_2.c(pagerState) by the page count, and a count of zero yields 0
                // instead of dividing. fraction keeps only the part after the integer: 2.7 gives
                // 0.7, and -1.3 gives -0.3 because toInt truncates toward zero.
                val pageOffset = if (pageCount == 0) 0.0f else ue.b_2.c(pagerState) / pageCount
                val fraction = pageOffset - pageOffset.toInt()
                val density = pagerState.q
                // direction stays 0 when the absolute velocity is below the threshold from
                // density.e0(y.j_2.a). Otherwise it is 1 for a positive velocity and 2 for a
                // negative one.
                if (!(Math.abs(velocity) < density.e0(y.j_2.a))) {
                    direction = if (velocity > 0.0f) 1 else 2
                }
                // Without enough velocity, a fraction above 0.5 in magnitude picks upperBound when
                // forward. Otherwise an offset at or past the min(...)/m() ratio picks upperBound
                // when not forward. Failing both, the bound nearer zero wins and ties go to
                // upperBound. Example: lowerBound -30 and upperBound 70 with a small offset return
                // -30.
                if (direction == 0) {
                    val useUpper = if (Math.abs(fraction) > 0.5f) {
                        forward
                    } else if (Math.abs(pageOffset) >= Math.abs(
                            Math.min(pagerState.q.e0(g0.g0_2.a), pagerState.m() / 2.0f) / pagerState.m()
                        )
                    ) {
                        !forward
                    } else {
                        !(Math.abs(lowerBound) < Math.abs(upperBound))
                    }
                    if (useUpper) {
                        lowerBound = upperBound
                    }
                } else if (direction != 1) {
                    if (direction != 2) {
                        lowerBound = 0.0f
                    }
                } else {
                    // Direction 1 (positive velocity) returns upperBound, while direction 2 leaves
                    // lowerBound as the result.
                    lowerBound = upperBound
                }
                lowerBound
            }
            5 -> {
                val spannable = first as Spannable
                val resolver = second as b6.a_2
                val spanStyle = arg1 as a3.i0_2
                val start = arg2 as Int
                val end = arg3 as Int
                // Null style fields fall back: weight to e3.k_2.d, style to 0 and synthesis to
                // 65535.
                val fontFamily = spanStyle.f
                val weight = spanStyle.c ?: e3.k_2.d
                val fontStyle = spanStyle.d?.a ?: 0
                val synthesis = spanStyle.e?.a ?: 65535
                val typefaceState = resolver.b as i3.c_2
                // Resolution uses the e3.e_2 held in field e of the resolver's i3.c_2 state.
                val result = (typefaceState.e as e3.e_2).b(fontFamily, weight, fontStyle, synthesis)
                val typeface: Typeface
                // An e3.r_2 result carries the Typeface directly in a. Any other result is wrapped
                // in zb.c_2 together with the previous typefaceState.j and stored back into j, and
                // the Typeface is read from the holder's d.
                if (result !is e3.r_2) {
                    val previous = typefaceState.j
                    val holder = zb.c_2(result, previous)
                    typefaceState.j = holder
                    typeface = holder.d as Typeface
                } else {
                    typeface = result.a as Typeface
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // start..end is not covered by the d3.b_2 span.
                spannable.setSpan(d3.b_2(1, typeface), start, end, 33)
                Unit
            }
            6 -> {
                val argValues = first as Map<*, *>
                val builder = second as af.f_2
                val index = arg1 as Int
                val name = arg2 as String
                val navType = arg3 as f5.g0_2
                // Each argument name must map to a List in argValues, and a missing name throws
                // NullPointerException from !!.
                val values = argValues[name]!! as List<*>
                // j5.e_2.PATH is chosen only when navType is not an f5.e_2 and b().n(index) on the
                // builder's gh.a_2 is false; otherwise QUERY is chosen.
                val ordinal = (if (navType !is f5.e_2 && !(builder.c as gh.a_2).b().n(index)) j5.e_2.PATH
                else j5.e_2.QUERY).ordinal
                // Ordinal 0 appends one path segment, and ordinal 1 passes each value to builder.u
                // under the same name. Any other ordinal throws j1_2.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw androidx.datastore.preferences.protobuf.j1_2(0)
                    }
                    for (value in values) {
                        builder.u(name, value as String)
                    }
                } else {
                    // Path-style arguments need exactly one value. Example: values ["42"] with
                    // builder.b "user" make b "user/42", while zero or two values throw
                    // IllegalArgumentException.
                    if (values.size != 1) {
                        throw IllegalArgumentException(
                            "Expected one value for argument " + name + ", found " + values.size + "values instead."
                        )
                    }
                    val value = kd.p_2.w0(values) as String
                    builder.b = (builder.b as String) + "/" + value
                }
                Unit
            }
            7 -> {
                val navController = second as f5.y_2
                val userInfo = first as UserInfoDetails?
                val itemScope = arg1 as androidx.compose.foundation.lazy.a_2
                val composer = arg2 as e1.t_2
                val changed = arg3 as Int
                // Emits a Column holding a Row that triggers SettingClick(navController, 0),
                // followed by a divider from n3_2.e.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // Column node
                    val columnPolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = q1.a_2.c(composer, fillWidth)
                    val factory = p2.i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    val setPolicy = p2.i_2.e
                    e1.b_2.x(composer, columnPolicy, setPolicy)
                    val setLocals = p2.i_2.d
                    e1.b_2.x(composer, locals, setLocals)
                    val setHash = p2.i_2.f
                    if (composer.S || composer.K() != keyHash) {
                        s.c_2.q(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = p2.i_2.c
                    e1.b_2.x(composer, materialized, setModifier)
                    // The callback is rebuilt when composer.h(navController) is true or when no
                    // value is stored yet.
                    val invalid = composer.h(navController)
                    var onClick = composer.K()
                    if (invalid || onClick === e1.n_2.a) {
                        onClick = SettingClick(navController, 0)
                        composer.g0(onClick)
                    }
                    val clickable = androidx.compose.foundation.a_2.e(fillWidth, null, onClick as Function0<*>, 15)
                    val vertical = 20f
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(clickable, 24f, vertical, 10f, vertical)
                    val verticalAlignment = q1.c_2.k
                    // Row node
                    val rowPolicy = b0.z0_2.a(b0.j_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = q1.a_2.c(composer, rowModifier)
                    // The Row reuses the Column's factory. Its Z is matched by the p(true) after
                    // the end icon, and the Column's Z by the final p(true).
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, rowPolicy, setPolicy)
                    e1.b_2.x(composer, rowLocals, setLocals)
                    if (composer.S || composer.K() != rowKeyHash) {
                        s.c_2.q(rowKeyHash, composer, rowKeyHash, setHash)
                    }
                    e1.b_2.x(composer, rowMaterialized, setModifier)
                    val countdownIcon = v2.d_2.h(R.drawable.icon_countdown, composer, 0)
                    val modifier = q1.m_2.b
                    a1.u0_2.a(
                        countdownIcon, "陌生人消息设置", androidx.compose.foundation.layout.c_2.h(modifier, 18f), 0L,
                        composer, 432, 8
                    )
                    val spacing = 15f
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.l(modifier, spacing))
                    Log.d("", "PersonalInformation: 陌生人设置userInfoBean=${userInfo}")
                    // Builds an annotated sentence with maxDay and maxNum in
                    // ColorPalette.highlight. Each d call sits in finally, so it runs with the
                    // index from f even when appending throws.
                    val text = a3.e_2()
                    text.c("陌生人每隔")
                    val highlight = ColorPalette.highlight
                    val dayStyle = text.f(
                        a3.i0_2(highlight, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                    )
                    try {
                        text.c(userInfo?.maxDay.toString())
                    } finally {
                        text.d(dayStyle)
                    }
                    text.c("天，可给你发送")
                    val numStyle = text.f(
                        a3.i0_2(highlight, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                    )
                    try {
                        text.c(userInfo?.maxNum.toString())
                    } finally {
                        text.d(numStyle)
                    }
                    text.c("条消息")
                    val annotated = text.g()
                    val fontSize = i.a_2.C(14)
                    val textColor = ColorPalette.textBody
                    val weight = e3.k_2.e
                    y4.c(
                        annotated, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, null,
                        a3.r0_2(textColor, fontSize, weight, 0L, 0, 0L, null, null, 16777208), composer, 0, 0, 131070
                    )
                    if (!(1.0f > 0.0)) {
                        c0.a_2.a("invalid weight; must be greater than zero")
                    }
                    b0.d_2.a(composer, LayoutWeightElement(1.0f, true))
                    a1.u0_2.a(
                        v2.d_2.h(R.drawable.icon_item_end, composer, 0), "陌生人消息设置", null, 0L, composer, 48, 12
                    )
                    composer.p(true)
                    // The divider is inset by spacing through a_2.j and colored with
                    // ColorPalette.divider. Because it comes after the Row's p(true), it is the
                    // Column's second child.
                    n3_2.e(
                        androidx.compose.foundation.layout.a_2.j(modifier, spacing, 0.0f, 2), 0.0f, ColorPalette.divider,
                        composer, 6, 2
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            8 -> {
                val userInfo = first as User?
                val navController = second as f5.y_2
                val boxScope = arg1 as androidx.compose.foundation.layout.b_2
                val composer = arg2 as e1.t_2
                val changed = arg3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // Box node
                    val boxPolicy = b0.o_2.d(q1.c_2.d, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = q1.a_2.c(composer, fillWidth)
                    val factory = p2.i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, boxPolicy, p2.i_2.e)
                    e1.b_2.x(composer, locals, p2.i_2.d)
                    val setHash = p2.i_2.f
                    if (composer.S || composer.K() != keyHash) {
                        s.c_2.q(keyHash, composer, keyHash, setHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    // A null userInfo gives an empty string rather than null.
                    val avatar = userInfo?.avatar ?: ""
                    val start = 16f
                    val vertical = 12f
                    val modifier = q1.m_2.b
                    // The avatar modifier is built in steps: padding with start 16 and vertical
                    // 12, then o8.j_2.n with j0.e_2.a, then clickableModifier with onClick, and
                    // finally c_2.h with 50f.
                    val avatarModifier = o8.j_2.n(
                        androidx.compose.foundation.layout.a_2.l(modifier, start, vertical, 0.0f, vertical, 4),
                        j0.e_2.a
                    )
                    // The callback is rebuilt when either user or navController reports a change.
                    // ProfileClick kind 1 takes navController first and the user second.
                    val invalid = composer.h(userInfo) or composer.h(navController)
                    var onClick = composer.K()
                    if (invalid || onClick === e1.n_2.a) {
                        onClick = ProfileClick(1, navController, userInfo)
                        composer.g0(onClick)
                    }
                    ImageWidgets.networkImage(
                        avatar,
                        androidx.compose.foundation.layout.c_2.h(
                            ImageWidgets.clickableModifier(15, avatarModifier, onClick as Function0<*>, false), 50f
                        ),
                        composer, 0
                    )
                    // A null user or a null name both show the fallback nickname text.
                    val nickname = userInfo?.name ?: "用户暂未设置昵称"
                    // The 78 start inset equals the avatar's 16 padding plus its 50 size plus 12.
                    val nameModifier = androidx.compose.foundation.layout.a_2.l(modifier, 78f, 0.0f, 40f, 0.0f, 10)
                        .i(fillWidth)
                    val fontSize = i.a_2.C(14)
                    val weight = e3.k_2.g
                    y4.b(
                        nickname, nameModifier, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                        a3.r0_2(0L, fontSize, weight, 0L, 0, 0L, null, null, 16777209), composer, 48, 1575984, 55292
                    )
                    val arrowIcon = v.n_2.b()
                    val alignment = q1.c_2.f
                    a1.u0_2.b(
                        arrowIcon, "",
                        androidx.compose.foundation.layout.a_2.h(
                            androidx.compose.foundation.layout.b_2.a.a(modifier, alignment), 6f
                        ),
                        0L, composer, 48, 8
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            9 -> {
                val userInfo = first as Friend?
                val index = second as Int?
                val boxScope = arg1 as androidx.compose.foundation.layout.b_2
                val composer = arg2 as e1.t_2
                var changed = arg3 as Int
                val alignment = q1.c_2.f
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(boxScope)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val fontSize = i.a_2.C(14)
                    val weight = e3.k_2.e
                    val labelStyle = a3.r0_2(0L, fontSize, weight, 0L, 0, 0L, null, null, 16777209)
                    val padding = 16f
                    val modifier = q1.m_2.b
                    y4.b(
                        "备注",
                        androidx.compose.foundation.layout.a_2.l(modifier, padding, padding, 0.0f, padding, 4)
                            .i(androidx.compose.foundation.layout.c_2.a),
                        0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 54, 1572864, 65532
                    )
                    // getRemark receives the nullable index, and a null user gives a null remark.
                    val remark = userInfo?.getRemark(index)
                    // Group keys differ per path. A null remark opens 502574705 and closes it at
                    // once. A non-empty remark opens 502574706 and then -963479595, while an empty
                    // one opens -974634945 in place of the latter. Each W is matched by one
                    // p(false).
                    if (remark == null) {
                        composer.W(502574705)
                        composer.p(false)
                    } else {
                        composer.W(502574706)
                        if (remark.length > 0) {
                            composer.W(-963479595)
                            val remarkFontSize = i.a_2.C(14)
                            val remarkColor = ColorPalette.textHint
                            val remarkStyle = a3.r0_2(
                                remarkColor, remarkFontSize, weight, 0L, 0, 0L, null, null, 16777208
                            )
                            // The remark text is aligned by boxScope with q1.c_2.f, padded 35
                            // through a_2.l with mask 11, and colored with ColorPalette.textHint.
                            y4.b(
                                remark,
                                androidx.compose.foundation.layout.a_2.l(
                                    boxScope.a(modifier, alignment), 0.0f, 0.0f, 35f, 0.0f, 11
                                ),
                                0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, remarkStyle, composer, 0, 0, 65532
                            )
                        } else {
                            composer.W(-974634945)
                        }
                        composer.p(false)
                        composer.p(false)
                    }
                    // The arrow is drawn on every path, after the remark groups have been closed.
                    a1.u0_2.b(
                        v.n_2.b(), "",
                        androidx.compose.foundation.layout.a_2.h(boxScope.a(modifier, alignment), 6f),
                        0L, composer, 48, 8
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                val dragNode = first as x.h0_2
                val velocityTracker = second as k2.d_2
                val change = arg1 as j2.u_2
                val current = arg2 as j2.u_2
                val offset = arg3 as w1.a_2
                // x_3 is reset to 0L on every call, before the r check.
                dragNode.x_3 = 0L
                // Only changes for which dragNode.r returns true go any further.
                if (dragNode.r.invoke(change) as Boolean) {
                    // On the first accepted change while w is false, u is created through
                    // v2.f_2.a(Int.MAX_VALUE, 6, null) if it is null. Then w is set and ug.d0_2.z
                    // starts x.g0_2 on B0(). Later calls with w already true skip this block.
                    if (!dragNode.w) {
                        if (dragNode.u == null) {
                            dragNode.u = v2.f_2.a(Int.MAX_VALUE, 6, null)
                        }
                        dragNode.w = true
                        ug.d0_2.z(dragNode.B0(), null, null, x.g0_2(dragNode, null), 3)
                    }
                    // Each accepted change is passed to wh.l_2.f with the velocity tracker before
                    // the delta is sent.
                    wh.l_2.f(velocityTracker, change, 0L)
                    // delta combines current.c and offset.a through w1.a_2.e. It is sent wrapped
                    // in x.o_2 only when u is not null.
                    val delta = w1.a_2.e(current.c, offset.a)
                    val channel = dragNode.u
                    if (channel != null) {
                        channel.n(x.o_2(delta))
                    }
                }
                Unit
            }
        }
    }
}
