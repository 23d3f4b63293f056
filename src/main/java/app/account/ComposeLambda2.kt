/*
 * Renders one of many small Compose UI fragments from a single three-argument invoke, with the
 * fragment chosen by the integer kind fixed at construction. The caller passes a first argument, a
 * composer as the second and an Int change mask as the third. Most kinds ignore the first
 * argument, while kinds 4, 26 and 28 cast it to padding values or a lazy item scope. Apart from
 * kind 14, each branch gates its drawing on composer.N fed from the mask and otherwise calls
 * composer.Q. Every branch returns the shared unit value, and labels come from string resources
 * through v2.f_2.t or from fixed literals, coloured from ColorPalette.
 */
package app.account

import app.home.ui.HomeScreenKt
import app.route.ColorPalette
import com.dalnobex.ygl.R
import p2.i_2

// Holds the bodies of several composable lambdas and selects one by kind.
class ComposeLambda2(private val kind: Int) : yd.o_2<Any?, Any?, Any?, Any?> {
    /**
     * Arguments are cast only inside the branch that needs them, so a wrong type or a null p3
     * throws only for that kind; kind 14 never touches them.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Every branch returns this same value, so the result carries no data.
        val unit = jd.b0_2.a
        // Nothing limits the range of kind: values such as 29 or -1 fall into the else branch and
        // render the send label.
        return when (kind) {
            // Kinds 0, 1, 7 and 9 share one body: the bind-save string, a_2.j with 72f,
            // ColorPalette.buttonContentColor and size 16; kinds 5 and 8 repeat this layout with
            // other strings.
            0, 1, 7, 9 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                // The second argument to N is false only when bit 0x10 is set and bit 0x01 is
                // clear: changed = 0x10 gives (0x10 and 0x11) == 0x10, so false, while 0x11 or
                // 0x00 give true; the low bit is passed separately as changed and 1.
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    a1.y4.b(
                        v2.f_2.t(R.string.feature_setting_save_bind, composer),
                        androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 72f, 0.0f, 2),
                        ColorPalette.buttonContentColor, i.a_2.C(16), e3.k_2.f, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 199728, 0, 131024
                    )
                } else {
                    // Reached when N returns false; nothing is drawn and unit is still returned.
                    composer.Q()
                }
                unit
            }
            // Kind 2 emits a marker box followed by the cancel label.
            2 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    // One value feeds both the a_2.l argument and the c_2.h argument, so the two
                    // stay equal when it changes.
                    val size = 4f
                    // The marker box is emitted before the cancel label, so it comes first in the
                    // parent's child order.
                    b0.d_2.a(
                        composer,
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.h(
                                androidx.compose.foundation.layout.a_2.l(
                                    q1.m_2.b,
                                    0.0f, 0.0f,
                                    size, 0.0f, 11
                                ), size
                            ), ColorPalette.markerColor, j0.e_2.a
                        )
                    )
                    // Unlike the save labels, no modifier is passed here; the colour is
                    // textButtonColor and the size 14.
                    a1.y4.b(
                        v2.f_2.t(R.string.feature_setting_cancel_btn, composer), null, ColorPalette.textButtonColor,
                        i.a_2.C(14), e3.k_2.f, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131026
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kinds 3, 6 and 25 share a body that emits no content.
            3, 6, 25 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                // The condition is negated, so this branch only calls composer.Q when N returns
                // false and draws nothing either way.
                if (!composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    composer.Q()
                }
                unit
            }
            // Kind 4 reads p1 as b0.s0_2 padding values and folds the result of composer.f on them
            // into the mask before the check.
            4 -> {
                val paddingValues = p1 as b0.s0_2
                val composer = p2 as e1.t_2
                var changed: Int = p3 as Int
                // The mask is completed only when both bits of 6 are clear: 4 is added if
                // composer.f(paddingValues) returns true, else 2, so changed = 0x10 with f false
                // becomes 0x12.
                if ((changed and 6) == 0) changed = changed or if (!composer.f(paddingValues)) 2 else 4
                // With the extra argument bit the test widens to 0x13: 0x12 from the example above
                // matches and blocks drawing, while 0x14 (f true) masks to 0x10 and allows it.
                if (composer.N(changed and 1, (changed and 0x13) != 0x12)) {
                    // The padding values are applied first, then a_2.j with 10f, a_2.l with 23f
                    // and c_2.b with 1.0f; j0.e_2.a(8f) is the second argument and
                    // ComposeSingletons.surfaceContent supplies the content.
                    a1.s4.a(
                        androidx.compose.foundation.layout.c_2.b(
                            androidx.compose.foundation.layout.a_2.l(
                                androidx.compose.foundation.layout.a_2.j(
                                    androidx.compose.foundation.layout.a_2.g(
                                        q1.m_2.b,
                                        paddingValues
                                    ), 10f, 0.0f, 2
                                ), 0.0f, 0.0f, 0.0f, 23f, 7
                            ), 1.0f
                        ), j0.e_2.a(8f), ColorPalette.buttonContentColor,
                        0L, 0.0f, 0.0f, ComposeSingletons.surfaceContent, composer, 12582912, 120
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 5 differs from kinds 0, 1, 7 and 9 only in using the plain save string.
            5 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    a1.y4.b(
                        v2.f_2.t(R.string.feature_setting_save, composer),
                        androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 72f, 0.0f, 2),
                        ColorPalette.buttonContentColor, i.a_2.C(16), e3.k_2.f, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 199728, 0, 131024
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 8 uses the save-password string with the same layout as kind 5.
            8 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    a1.y4.b(
                        v2.f_2.t(R.string.feature_setting_save_password, composer),
                        androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 72f, 0.0f, 2),
                        ColorPalette.buttonContentColor, i.a_2.C(16), e3.k_2.f, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 199728, 0, 131024
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kinds 10 to 13 reuse the plain save string with no modifier, textButtonColor, size
            // 14 and e3.k_2.e instead of the e3.k_2.f used by kind 5.
            10, 11, 12, 13 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    a1.y4.b(
                        v2.f_2.t(
                            R.string.feature_setting_save,
                            composer
                        ),
                        null, ColorPalette.textButtonColor, i.a_2.C(14), e3.k_2.e,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0,
                        131026
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 14 returns unit at once without casting any argument or calling the composer.
            14 -> unit
            15 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    // The resolved string reaches the text call as it through let; the colour
                    // argument stays 0L and the size is 13, unlike the other resource labels.
                    v2.f_2.t(
                        R.string.feature_search_my_qr_save,
                        composer
                    ).let {
                        a1.y4.b(
                            it, null, 0L, i.a_2.C(13),
                            e3.k_2.f, 0L, null,
                            0L, 0, false, 0, 0, null, composer,
                            199680, 0, 131030
                        )
                    }
                } else {
                    composer.Q()
                }
                unit
            }
            // The cancel label uses ColorPalette.dialogCancelColor at size 16 with no modifier.
            16 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(
                        changed and 1,
                        (changed and 0x11) != 0x10
                    )
                ) {
                    a1.y4.b(
                        v2.f_2.t(R.string.core_ui_dialog_cancel, composer),
                        null,
                        ColorPalette.dialogCancelColor,
                        i.a_2.C(16),
                        e3.k_2.f,
                        0L,
                        null,
                        0L, 0, false, 0, 0, null, composer,
                        199680, 0, 131026
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 17 builds its node by hand: it sets up the node, fills in its values, emits a
            // fixed title and a bar, then ends with composer.p(true).
            17 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(
                        changed and 1, (changed and 0x11) != 0x10
                    )
                ) {
                    // Column node with the title and an indicator bar below it
                    val modifier = androidx.compose.foundation.layout.a_2.l(q1.m_2.b, 32f, 10f, 0.0f, 0.0f, 12)
                    // b0.s_2.a gets b0.j_2.c and q1.c_2.m; kind 21 makes the exact same call, so
                    // both nodes share this policy.
                    val measurePolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
                    // The hash of composer.T is taken before composer.Z runs and is compared
                    // further down against composer.K().
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, modifier)
                    val constructor = i_2.b
                    composer.Z()
                    // composer.S selects between composer.k with i_2.b as the constructor and
                    // composer.j0(); only one of them runs per call.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    // The policy and the local map go to e1.b_2.x with i_2.e and i_2.d in this
                    // order, before the hash check and before the materialized modifier is set
                    // with i_2.c.
                    e1.b_2.x(composer, measurePolicy, i_2.e)
                    e1.b_2.x(composer, localMap, i_2.d)
                    val setHash = i_2.f
                    // s.c_2.q runs when composer.S is true or when composer.K() differs from
                    // hashCode, so a matching hash with S false skips it.
                    if (composer.S || composer.K() != hashCode) {
                        s.c_2.q(hashCode, composer, hashCode, setHash)
                    }
                    e1.b_2.x(composer, materialized, i_2.c)
                    // The title is a fixed literal rather than a resource looked up through
                    // v2.f_2.t, shown at size 20 in ColorPalette.titleColor.
                    a1.y4.b(
                        "用户", null, ColorPalette.titleColor,
                        i.a_2.C(20), e3.k_2.f, 0L, null,
                        0L, 0, false, 0, 0,
                        null, composer, 199686, 0, 131026
                    )
                    // The bar follows the title inside the same node: c_2.c with 4f is applied to
                    // c_2.o(), then o8.j_2.n with j0.e_2.a(3f), coloured
                    // ColorPalette.indicatorColor.
                    b0.d_2.a(
                        composer,
                        androidx.compose.foundation.a_2.b(
                            o8.j_2.n(
                                androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.o(), 4f),
                                j0.e_2.a(3f)
                            ), ColorPalette.indicatorColor, x1.n_2.a
                        )
                    )
                    // Ends the sequence begun by composer.Z above; the title and bar are emitted
                    // between the two calls, and kind 21 uses the same bracket.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                unit
            }
            // Kinds 18 and 19 share the literal hint text, with 50f passed to a_2.j, hintColor,
            // size 12 and l3.k_2(3) as an extra argument.
            18, 19 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(
                        changed and 1, (changed and 0x11) != 0x10
                    )
                ) {
                    a1.y4.b(
                        "搜索用户ID或昵称",
                        androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.c_2.a, 0.0f, 50f, 1
                        ), ColorPalette.hintColor,
                        i.a_2.C(12), e3.k_2.d, 0L, l3.k_2(3), 0L, 0,
                        false, 0, 0, null, composer, 199734, 0, 130512
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            20 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    // One colour value is reused for the text and for u0_2.b so both match; the
                    // search-more string is resolved twice, once for each call.
                    val color = ColorPalette.linkColor
                    a1.y4.b(
                        v2.f_2.t(
                            R.string.feature_search_search_more,
                            composer
                        ), null,
                        color, i.a_2.C(12),
                        null, 0L, null,
                        0L,
                        0, false, 0, 0, null, composer, 3072, 0, 131058
                    )
                    // v.n_2.b() fills the first argument of u0_2.b here, the position where kind
                    // 24 passes its cached searchIcon.
                    a1.u0_2.b(v.n_2.b(), v2.f_2.t(
                        R.string.feature_search_search_more,
                        composer
                    ), null, color, composer, 0, 4)
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 21 builds a node like kind 17 but holds two literal texts separated by a spacer
            // box.
            21 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(
                        changed and 1,
                        (changed and 0x11) != 0x10
                    )
                ) {
                    // Column node with the permission title and description
                    val modifier = androidx.compose.foundation.layout.a_2.h(q1.m_2.b, 12f)
                    // Same policy and node setup as kind 17; only the modifier differs, a_2.h with
                    // 12f.
                    val measurePolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, modifier)
                    val constructor = i_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, i_2.e)
                    e1.b_2.x(composer, localMap, i_2.d)
                    val setHash = i_2.f
                    if (composer.S || composer.K() != hashCode) {
                        s.c_2.q(hashCode, composer, hashCode, setHash)
                    }
                    e1.b_2.x(composer, materialized, i_2.c)
                    // Both texts leave the colour and size arguments at 0L, unlike the other
                    // labels, so only the literal text and the trailing arguments are set.
                    a1.y4.b(
                        "未开启相机权限", null, 0L,
                        0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6,
                        0, 131070
                    )
                    // The c_2.c box with 6f sits between the title and the description inside the
                    // node.
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(
                        q1.m_2.b, 6f
                    ))
                    a1.y4.b("您还没有开启相机权限，相机权限仅用于扫码功能使用",
                        null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0,
                        131070)
                    // Ends the node begun by composer.Z, as in kind 17.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 22 colours the remove-contact title with x1.r_2.d rather than a ColorPalette
            // entry.
            22 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    a1.y4.b(
                        v2.f_2.t(R.string.feature_search_remove_contact_title, composer), null,
                        x1.r_2.d, i.a_2.C(14),
                        e3.k_2.e, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 200064,
                        0, 131026
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 23 matches kinds 10 to 13 except for the revise string.
            23 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(
                        changed and 1, (changed and 0x11) != 0x10
                    )
                ) {
                    a1.y4.b(v2.f_2.t(
                        R.string.feature_search_revise,
                        composer
                    ), null,
                        ColorPalette.textButtonColor, i.a_2.C(14),
                        e3.k_2.e, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 199680, 0,
                        131026
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 24 shows an icon followed by a literal label, building the icon only once.
            24 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(
                        changed and 1,
                        (changed and 0x11) != 0x10
                    )
                ) {
                    // Build the search icon once and cache it
                    var searchIcon: d2.f_2? = v.q0_2.a_4
                    // The icon is built only while v.q0_2.a_4 is null; once stored back, later
                    // calls of kind 24 skip the path steps and reuse the same object.
                    if (searchIcon == null) {
                        // The builder gets the literal name Filled.Search and 24f for each of its
                        // four size values.
                        val builder = d2.e_2("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        d2.i0_2.a
                        val fill = x1.m0_2(x1.r_2.b)
                        // The path calls below act on one path object in sequence and must keep
                        // this order; path.g() ends each of the two groups.
                        val path = d2.g_2(0, 0.toByte())
                        path.m(15.5f, 14.0f)
                        path.j(-0.79f)
                        path.l(-0.28f, -0.27f)
                        path.h(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                        path.h(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                        path.n(3.0f, 5.91f, 3.0f, 9.5f)
                        path.n(5.91f, 16.0f, 9.5f, 16.0f)
                        path.i(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                        path.l(0.27f, 0.28f)
                        path.q(0.79f)
                        path.l(5.0f, 4.99f)
                        path.k(20.49f, 19.0f)
                        path.l(-4.99f, -5.0f)
                        path.g()
                        path.m(9.5f, 14.0f)
                        path.h(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                        path.n(7.01f, 5.0f, 9.5f, 5.0f)
                        path.n(14.0f, 7.01f, 14.0f, 9.5f)
                        path.n(11.99f, 14.0f, 9.5f, 14.0f)
                        path.g()
                        // The path list path.b and the fill x1.m0_2(x1.r_2.b) are added to the
                        // builder before builder.b() produces the icon.
                        d2.e_2.a(builder, path.b, fill)
                        searchIcon = builder.b()
                        // Storing the built icon here is what makes the null check above skip the
                        // rebuild next time.
                        v.q0_2.a_4 = searchIcon
                    }
                    // The icon call and the text after it get the same literal, the icon as its
                    // second argument.
                    a1.u0_2.b(searchIcon, "搜索", null, 0L, composer,
                        48, 12)
                    a1.y4.b("搜索", null, 0L,
                        0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                } else {
                    composer.Q()
                }
                unit
            }
            // Kinds 26 and 28 read p1 as a lazy item scope and complete the mask the same way as
            // kind 4.
            26 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as e1.t_2
                var changed: Int = p3 as Int
                // Adds 4 when composer.f accepts itemScope and 2 otherwise, only if the caller
                // left both bits of 6 clear.
                if ((changed and 6) == 0) changed = changed or if (!composer.f(itemScope)) 2 else 4
                if (composer.N(changed and 1,
                        (changed and 0x13) != 0x12)) {
                    // Only changed and 0xe is passed on: changed = 0x14 gives 0x4 and 0x12 gives
                    // 0x2.
                    HomeScreenKt.EmptyListItem(
                        itemScope, R.string.feature_home_msg_null, R.drawable.home_chat_null, composer, changed and 0xe
                    )
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 27 sets up a constraint layout whose helpers are cached across calls and then
            // emits it with the card modifier.
            27 -> {
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(
                        changed and 1,
                        (changed and 0x11) != 0x10
                    )
                ) {
                    // Constraint layout filling the card width
                    val modifier = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 0.0f, 2f, 1), 1.0f
                    )
                    // The two composer.W calls are matched by two composer.p(false) calls, one
                    // right after them and one after n2.i1_2.a.
                    composer.W(-1003410150)
                    composer.W(212064437)
                    composer.p(false)
                    // The density from composer.j(q2.j1_2.h) is cast to m3.c_2 and only used when
                    // the measurer is first created.
                    val density = composer.j(q2.j1_2.h) as m3.c_2
                    val empty = e1.n_2.a
                    // Each block here takes composer.K() and, only when it equals the empty value,
                    // builds a new object and passes it to composer.g0; the blocks must keep this
                    // order and count, since each cast assumes the value at that position has that
                    // type.
                    var measurerSlot = composer.K()
                    if (measurerSlot == empty) {
                        measurerSlot = s3.k_2(density)
                        composer.g0(measurerSlot)
                    }
                    val measurer = measurerSlot as s3.k_2
                    var scopeSlot = composer.K()
                    if (scopeSlot == empty) {
                        scopeSlot = s3.h_2()
                        composer.g0(scopeSlot)
                    }
                    val scope = scopeSlot as s3.h_2
                    var remeasureSlot = composer.K()
                    if (remeasureSlot == empty) {
                        remeasureSlot = e1.b_2.t(false)
                        composer.g0(remeasureSlot)
                    }
                    val remeasureState = remeasureSlot as e1.c1_2
                    var constraintSetSlot = composer.K()
                    if (constraintSetSlot == empty) {
                        constraintSetSlot = s3.j_2(scope)
                        composer.g0(constraintSetSlot)
                    }
                    val constraintSet = constraintSetSlot as s3.j_2
                    var contentTrackerSlot = composer.K()
                    if (contentTrackerSlot == empty) {
                        // The content tracker starts from unit with e1.x0.c and is shared by the
                        // measure policy and the content lambda.
                        val tracker = e1.k1_2(unit, e1.x0.c)
                        composer.g0(tracker)
                        contentTrackerSlot = tracker
                    }
                    val contentTracker = contentTrackerSlot as e1.c1_2
                    // or is used rather than ||, so composer.d(257) runs even when
                    // composer.h(measurer) is already true.
                    val measurePolicyChanged = composer.h(measurer) or composer.d(257)
                    var measurePolicySlot = composer.K()
                    // The policy is rebuilt when either check reports a change, not only on the
                    // first call, so a changed measurer also yields a new p9.j_2.
                    if (measurePolicyChanged || measurePolicySlot == empty) {
                        measurePolicySlot = p9.j_2(contentTracker, measurer, constraintSet, remeasureState)
                        composer.g0(measurePolicySlot)
                    }
                    val measurePolicy = measurePolicySlot as n2.q0_2
                    var helpersChangedSlot = composer.K()
                    if (helpersChangedSlot == empty) {
                        // Created only on the first call, holding remeasureState and constraintSet
                        // from the blocks above.
                        helpersChangedSlot = a1.a2_2(7, remeasureState, constraintSet)
                        composer.g0(helpersChangedSlot)
                    }
                    val onHelpersChanged = helpersChangedSlot as yd.a_2<*>
                    // composer.h(measurer) is called a second time here, and the a1.y1_2(14,
                    // measurer) value is replaced whenever it returns true.
                    val measurerChanged = composer.h(measurer)
                    var semanticsSlot = composer.K()
                    if (measurerChanged || semanticsSlot == empty) {
                        semanticsSlot = a1.y1_2(14, measurer)
                        composer.g0(semanticsSlot)
                    }
                    // The modifier is combined with the semantics value by x2.m_2.a, and the
                    // content is wrapped by m1.i_2.d around contentTracker, scope and
                    // onHelpersChanged.
                    n2.i1_2.a(
                        x2.m_2.a(modifier, false, semanticsSlot as yd.k_2<*, *>),
                        m1.i_2.d(1200550679, a1.i_2(contentTracker, scope, onHelpersChanged), composer),
                        measurePolicy, composer, 48
                    )
                    composer.p(false)
                } else {
                    composer.Q()
                }
                unit
            }
            // Kind 28 matches kind 26 except for the contact-empty string and a mipmap image
            // instead of a drawable.
            28 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as e1.t_2
                var changed: Int = p3 as Int
                if ((changed and 6) == 0) changed = changed or if (!composer.f(itemScope)) 2 else 4
                if (composer.N(
                        changed and 1,
                        (changed and 0x13) != 0x12
                    )
                ) {
                    HomeScreenKt.EmptyListItem(itemScope,
                        R.string.feature_home_contact_null, R.mipmap.home_contact_null, composer, changed and 0xe)
                } else {
                    composer.Q()
                }
                unit
            }
            else -> {
                // The else branch catches every kind not listed above and renders a literal send
                // label.
                val composer = p2 as e1.t_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 0x10)) {
                    // The style a3.r0_2 carries buttonContentColor, size 14 and e3.k_2.g, so the
                    // colour and size arguments of y4.b below stay 0L and the style supplies them.
                    val style = a3.r0_2(
                        ColorPalette.buttonContentColor, i.a_2.C(14), e3.k_2.g, 0L, 0, 0L, null, null, 16777208
                    )
                    // a_2.i gets 12f and 5f for the label, and the style built above goes in as
                    // the style argument.
                    a1.y4.b(
                        "发送", androidx.compose.foundation.layout.a_2.i(q1.m_2.b, 12f, 5f), 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, style, composer, 54, 0, 65532
                    )
                } else {
                    composer.Q()
                }
                unit
            }
        }
    }
}
