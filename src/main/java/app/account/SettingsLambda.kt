/*
 * Bundles many two-argument callbacks into one class: the constructor stores three captured values
 * and a case index, and each invoke call branches on that index, casts the captured values and the
 * two call arguments to the types that branch expects, and passes them on. Most branches treat the
 * first call argument as a composer and forward everything to a screen or item function with a
 * fixed integer. Two branches instead update positions held in Ref cells. If the captured values
 * do not match the index, the first cast in the branch throws a ClassCastException. Every path
 * returns Unit.
 */
package app.account

import app.auth.LoginPageKt
import app.chat.SettingsScreensKt
import app.chat.model2.ChatGroupCount
import app.home.ui.HomeScreenKt
import app.route.ColorPalette
import app.schedule.MutableItemList
import app.screen.ScreenLambda
import app.screen.SearchComposables
import app.ui2.ComposeUiKt
import app.ui3.ChatUtils
import app.user.HomeChatListItem
import app.user.UserInfoDetails
import app.viewmodel.UserLocationUiState
import com.dalnobex.ygl.R
import kotlin.jvm.internal.Ref
import network.model.CityApi

/**
 * The three captured values and caseIndex are read-only fields, so one instance always runs the
 * same branch with the same captured objects.
 */
class SettingsLambda(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
    // The fourth argument is not used.
    constructor(arg1: Any?, arg2: Any?, arg3: jd.e_2, marker: Int, caseIndex: Int) : this(arg1, arg2, arg3, caseIndex)

    /**
     * In most branches first is the composer; second is read as Int flags in cases 0, 2, 3 and 10
     * and as a size in case 12. Case 5 and the fallback read first as a Float.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val oldPwd = arg1 as e1.c1_2
                val newPwd = arg2 as e1.c1_2
                val confirmPwd = arg3 as e1.c1_2
                val composer = first as e1.t_2
                val flags = second as Int
                // N gets the low bit of flags and whether the two low bits differ from 2, so flags
                // 2 gives N(0, false) and flags 3 gives N(1, true); when N returns false, only Q
                // runs and nothing is emitted.
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val rowModifier = androidx.compose.foundation.layout.c_2.a
                    val rowPolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
                    val rowCompositionKey = composer.T.hashCode()
                    val rowCompositionLocalMap = composer.l()
                    val rowModifiedModifier = q1.a_2.c(composer, rowModifier)
                    val rowNodeFactory = p2.i_2.b
                    // The row node is built in a fixed order: Z, then k with the factory or j0
                    // depending on S, then the policy, local map, key hash and modifier setters,
                    // closed by p(true) after the three fields.
                    composer.Z()
                    if (composer.S) {
                        composer.k(rowNodeFactory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, rowPolicy, p2.i_2.e)
                    e1.b_2.x(composer, rowCompositionLocalMap, p2.i_2.d)
                    val setCompositeKeyHash = p2.i_2.f
                    // The key hash setter runs when S is set or when the stored slot value differs
                    // from rowCompositionKey, so an unchanged key is not written again.
                    if (composer.S || composer.K() != rowCompositionKey) {
                        s.c_2.q(rowCompositionKey, composer, rowCompositionKey, setCompositeKeyHash)
                    }
                    e1.b_2.x(composer, rowModifiedModifier, p2.i_2.c)
                    val firstInput = composer
                    val firstValue = oldPwd.value as String
                    // K reads the stored slot, and a StateUpdateLambda is created and stored with
                    // g0 only when the slot holds the sentinel e1.n_2.a; otherwise the object
                    // already stored is reused.
                    var firstOnValueChange = composer.K()
                    val empty = e1.n_2.a
                    if (firstOnValueChange === empty) {
                        // Cases 17, 18 and 19 of StateUpdateLambda are bound to the old, new and
                        // confirmation password states respectively.
                        firstOnValueChange = StateUpdateLambda(oldPwd, 17)
                        composer.g0(firstOnValueChange)
                    }
                    // The three fields share 24576, 4 and false and differ only in icon, label,
                    // current value and change callback; the old-password field alone uses the
                    // code icon.
                    ChatUtils.CodeInputField(R.drawable.feature_setting_icon_code, R.string.feature_setting_input_old_pwd, 24576,
                        4, firstInput, firstValue, firstOnValueChange as (String) -> Unit, false)

                    // The divider modifier combines q1.m_2.b with 16 and 0 and the row's base
                    // modifier; the same divider call is repeated before the confirmation field.
                    val dividerModifier = androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 16.0f, 0.0f, 2)
                    val dividerModifierWithHorizontal = dividerModifier.i(rowModifier)
                    val dividerComposer = composer
                    a1.n3_2.e(dividerModifierWithHorizontal, 1.0f, ColorPalette.divider, dividerComposer, 54, 0)
                    val secondInput = composer
                    val secondValue = newPwd.value as String
                    var secondOnValueChange = composer.K()
                    if (secondOnValueChange === empty) {
                        secondOnValueChange = StateUpdateLambda(newPwd, 18)
                        composer.g0(secondOnValueChange)
                    }
                    ChatUtils.CodeInputField(R.drawable.feature_setting_icon_update_pwd, R.string.feature_setting_input_new_pwd, 24576, 4,
                        secondInput, secondValue, secondOnValueChange as (String) -> Unit, false)
                    val dividerModifierWithHorizontal2 = androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 16.0f, 0.0f, 2).i(rowModifier)
                    val dividerComposer2 = composer
                    a1.n3_2.e(dividerModifierWithHorizontal2, 1.0f, ColorPalette.divider, dividerComposer2, 54, 0)
                    val thirdInput = composer
                    val thirdValue = confirmPwd.value as String
                    var thirdOnValueChange = composer.K()
                    if (thirdOnValueChange === empty) {
                        thirdOnValueChange = StateUpdateLambda(confirmPwd, 19)
                        composer.g0(thirdOnValueChange)
                    }
                    ChatUtils.CodeInputField(R.drawable.feature_setting_icon_update_pwd, R.string.feature_setting_input_new_pwd2, 24576,
                        4, thirdInput, thirdValue, thirdOnValueChange as (String) -> Unit, false)
                    // p(true) ends the node begun by Z above and must stay paired with it.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
            1 -> {
                val index = arg1 as CityApi
                val selectedCity = arg2 as CityApi
                val onSelect = arg3 as () -> Unit
                val composer = first as e1.t_2
                // The last argument comes from e1.b_2.A(1); cases 4, 6 and 9 pass 385 and case 11
                // passes 7.
                SettingsScreensKt.cityItem(index, selectedCity, onSelect, composer, e1.b_2.A(1))
            }
            2 -> {
                val viewModel = arg1 as f5.y_2
                val state = arg2 as UserLocationUiState
                val onBack = arg3 as Function1<*, *>
                val composer = first as e1.t_2
                val flags = second as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val title = R.string.feature_setting_location
                    // The callback is rebuilt when h reports a different viewModel or the slot
                    // still holds the sentinel, so a new view model never gets the ScreenAction
                    // bound to the old one.
                    val changed = composer.h(viewModel)
                    var onBackCallback = composer.K()
                    if (changed || onBackCallback === e1.n_2.a) {
                        onBackCallback = ScreenAction(viewModel, 10)
                        composer.g0(onBackCallback)
                    }
                    val onPop = onBackCallback as () -> Unit
                    // m1.i_2.d gets a fixed key, ComposeLambda case 2 over state and onBack, and
                    // the composer; 27648 and 2 are forwarded unchanged.
                    ComposeUiKt.TopBar(title, null, onPop, true, m1.i_2.d(-1645943574, ComposeLambda(2, state, onBack), composer),
                        composer, 27648, 2)
                } else {
                    composer.Q()
                }
                return Unit
            }
            3 -> {
                val viewModel = arg1 as f5.y_2
                val category = arg2 as MutableItemList
                val onBack = arg3 as Function1<*, *>
                val composer = first as e1.t_2
                val flags = second as Int
                // Same structure as case 2, with the images title, ScreenAction case 13 and
                // ComposeLambda case 3 over category.
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val title = R.string.feature_setting_images
                    val changed = composer.h(viewModel)
                    var onBackCallback = composer.K()
                    if (changed || onBackCallback === e1.n_2.a) {
                        onBackCallback = ScreenAction(viewModel, 13)
                        composer.g0(onBackCallback)
                    }
                    val onPop = onBackCallback as () -> Unit
                    ComposeUiKt.TopBar(title, null, onPop, true, m1.i_2.d(1262596449, ComposeLambda(3, category, onBack), composer),
                        composer, 27648, 2)
                } else {
                    composer.Q()
                }
                return Unit
            }
            4 -> {
                val entry = arg1 as f5.j_2
                val stateHolder = arg2 as n1.d_2
                val content = arg3 as m1.d_2
                val composer = first as e1.t_2
                h2.c_2.b(entry, stateHolder, content, composer, e1.b_2.A(385))
            }
            5 -> {
                val userState = arg1 as ug.b0_2
                val selectedAvatar = arg2 as t.w0
                val readImage = arg3 as f5.j_2
                val scrollOffset = first as Float
                // The entry, selected avatar and scroll offset go into a new g5.u_2; the two nulls
                // and 3 are passed as given, and second is ignored.
                ug.d0_2.z(userState, null, null, g5.u_2(scrollOffset, selectedAvatar, readImage, null), 3)
            }
            6 -> {
                val group = arg1 as q1.p_2
                val style = arg2 as v0.m1_2
                val content = arg3 as m1.d_2
                val composer = first as e1.t_2
                k0.s0_2.h(group, style, content, composer, e1.b_2.A(385))
            }
            7 -> {
                val location = arg1 as ChatGroupCount
                val backgroundColor = arg2 as String
                val index = arg3 as () -> Unit
                val composer = first as e1.t_2
                SearchComposables.showChatGroupItem(location, backgroundColor, index, composer, e1.b_2.A(1))
            }
            8 -> {
                val title = arg1 as Int?
                val status = arg2 as HomeChatListItem
                // Despite its name, this callback is forwarded to DrawStatusItem.
                val unusedCallback = arg3 as () -> Unit
                val composer = first as e1.t_2
                HomeScreenKt.DrawStatusItem(title, status, unusedCallback, composer, e1.b_2.A(1))
            }
            9 -> {
                val state = arg1 as UserInfoDetails
                // Both callbacks are forwarded to HomeContent despite their names.
                val unusedCallback1 = arg2 as () -> Unit
                val unusedCallback2 = arg3 as () -> Unit
                val composer = first as e1.t_2
                HomeScreenKt.HomeContent(state, unusedCallback1, unusedCallback2, composer, e1.b_2.A(385))
            }
            10 -> {
                val viewModel = arg1 as f5.y_2
                val onBack = arg2 as () -> Unit
                val onClick = arg3 as () -> Unit
                val composer = first as e1.t_2
                val flags = second as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    // The content modifier uses 14 and 0 instead of the divider's 16 and 0, on the
                    // same base modifier as the password row.
                    val contentModifier = androidx.compose.foundation.layout.a_2.j(q1.m_2.b, 14.0f, 0.0f, 2)
                        .i(androidx.compose.foundation.layout.c_2.a)
                    val emptyText = null
                    val textSize = a1.n3_2.k(ColorPalette.cardContainer, ColorPalette.cardContent, composer, 12)
                    val nullComposable3 = null
                    // The body is ScreenLambda case 3 capturing viewModel, onBack and onClick
                    // under a fixed key; 196614 and 26 are forwarded, and the two nulls fill the
                    // second and fourth slots.
                    val bodyContent = m1.i_2.d(-1833538512, ScreenLambda(viewModel, onBack, onClick, 3), composer)
                    val composerArg = composer
                    a1.n3_2.b(contentModifier, emptyText, textSize, nullComposable3, bodyContent, composerArg, 196614, 26)
                } else {
                    composer.Q()
                }
                return Unit
            }
            11 -> {
                val showDialog = arg1 as () -> Unit
                val onDismiss = arg2 as () -> Unit
                val confirmInput = arg3 as () -> Unit
                val composer = first as e1.t_2
                LoginPageKt.confirmDialog(showDialog, onDismiss, confirmInput, composer, e1.b_2.A(7))
            }
            12 -> {
                val callback = arg1 as x.h0_2
                val intrinsic = arg2 as Ref.LongRef
                val children = arg3 as k2.d_2
                val alignment = first as j2.u_2
                val size = second as w1.a_2
                // resolvedMax comes from r(0L) on the object p2.f_2.u returns for callback, while
                // intrinsic still holds the value from the previous call of this instance.
                val resolvedMax = p2.f_2.u(callback).r(0L)
                // Shift the tracked position when the node itself has moved since the last event.
                if (!w1.a_2.c(resolvedMax, intrinsic.element)) {
                    // The difference from e is folded into callback.x_3 through f, so x_3 follows
                    // the node's own movement before children are placed.
                    val shift = w1.a_2.e(resolvedMax, intrinsic.element)
                    callback.x_3 = w1.a_2.f(callback.x_3, shift)
                }
                // Stored only after the comparison; storing it first would compare the new value
                // with itself and lose the shift.
                intrinsic.element = resolvedMax
                wh.l_2.f(children, alignment, callback.x_3)
                val onClick = callback.u
                // u is optional; when it is null the size is not reported.
                if (onClick != null) {
                    val id = x.n_2(size.a)
                    onClick.n(id)
                }
                return Unit
            }
            else -> {
                // Any caseIndex outside 0 to 12 lands here. intrinsic holds the last position
                // accounted for, and the change since then is passed through d and h on callback.
                val intrinsic = arg1 as Ref.FloatRef
                val callback = arg2 as x.s1_2
                val composer = arg3 as x.q1_2
                val previousPosition = first as Float
                val resolvedWidth = callback.h(callback.d(previousPosition - intrinsic.element))
                val logic = composer.a
                // The change goes through c on composer.a with its k field and 1, then through g
                // and d, and the returned amount is what was actually applied.
                val modifier = callback.d(callback.g(logic.c(logic.k, resolvedWidth, 1)))
                // Only the applied amount is added, so when it is smaller than the requested
                // change, the rest shows up again in the next call's difference.
                intrinsic.element += modifier
            }
        }
        return Unit
    }
}
