/*
 * Renders one of two composable bodies, picked by the constructor that built the instance. The
 * HomeViewModel constructor (kind 0) fills a column inside the padding with the QR code from
 * viewModel.uiState and a save button that runs a DispatchTask holding callback and the permission
 * state. The Friend constructor (kind 1) draws a fixed title and a switch inside a box scope,
 * whose change handler captures friend and callback. Both kinds keep their handler lambdas
 * remembered and rebuild them only when a captured input differs.
 */
package app.screen

import app.coroutine.n3_2
import app.coroutine.y4
import app.lambdas.r0_2
import app.common.ViewModelCallback
import app.model.data.Friend
import app.flow.collect.HomeViewModel
import app.user.UserInfoDetails
import app.route.ColorPalette
import app.chat.DispatchTask
import app.alignment.s0_2
import e1.c1_2
import e1.t_2

class ComposeLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * 0 from the HomeViewModel constructor and 1 from the Friend one; invoke runs the Friend
     * branch for any value other than 0.
     */
    val kind: Int
    /**
     * The HomeViewModel for kind 0 or the Friend for kind 1, while second holds the y7.b_2
     * permission state or the c1_2 switch state; invoke casts both to what its kind expects, so
     * they must match.
     */
    val first: Any?
    val callback: (Any?) -> Any?
    val flag: Boolean
    val second: Any?

    constructor(friend: Friend, onClick: (Any?) -> Any?, flag: Boolean, state: c1_2) {
        kind = 1
        this.first = friend
        this.callback = onClick
        this.flag = flag
        this.second = state
    }

    /**
     * Here flag carries selected, which goes first to showMyQrCode; in the Friend constructor flag
     * goes to the switch as its fourth argument instead.
     */
    constructor(homeViewModel: HomeViewModel, selected: Boolean, onHideQrDialog: (Any?) -> Any?, permissionState: y7.b_2) {
        kind = 0
        this.first = homeViewModel
        this.flag = selected
        this.callback = onHideQrDialog
        this.second = permissionState
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = first as HomeViewModel
                val permissionState = second as y7.b_2
                val paddingValues = receiver as s0_2
                val composer = composerArg as t_2
                var dirty = changedArg as Int
                // When neither bit of 6 is set in changedArg, the receiver is checked here: 4 if
                // composer.f(paddingValues) is true, 2 if false. Example: changedArg 0 with a true
                // result gives dirty 4.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.f(paddingValues)) 4 else 2)
                }
                // The second argument is false only when dirty masked by 0x13 equals 18 exactly:
                // dirty 18 (0x10 plus 2) gives false, while dirty 4 masks to 0 and gives true.
                if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                    val userInfoState = e1.b_2.l(viewModel.uiState, composer)
                    val modifier = q1.m_2.b
                    val columnModifier = androidx.compose.foundation.layout.a_2.g(modifier, paddingValues)
                        .i(androidx.compose.foundation.layout.c_2.a)
                    val measurePolicy = b0.s_2.a(b0.j_2.c, q1.c_2.n, composer, 48)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, columnModifier)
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
                    if (composer.S || composer.K() != compoundKeyHash) {
                        s.c_2.q(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    b0.d_2.a(composer, b0.v_2.a(1.0f))
                    // The cast throws if uiState holds anything other than a UserInfoDetails.
                    val userInfoDetails = userInfoState.value as UserInfoDetails
                    // Reuse the remembered callback unless the view model changed
                    val viewModelChanged = composer.h(viewModel)
                    var onDismiss = composer.K()
                    if (viewModelChanged || onDismiss === e1.n_2.a) {
                        onDismiss = ViewModelCallback(27, viewModel)
                        composer.g0(onDismiss)
                    }
                    // onDismiss is either the remembered value or a fresh ViewModelCallback of
                    // kind 27 on viewModel, and it is cast to (Any?) -> Unit here.
                    SearchComposables.showMyQrCode(flag, userInfoDetails, viewModel, onDismiss as (Any?) -> Unit, composer, 0)
                    b0.d_2.a(composer, b0.v_2.a(2.0f))
                    // Boolean or, unlike ||, evaluates both operands, so both composer.f checks
                    // run on every pass even when the first one is true.
                    val inputsChanged = composer.f(callback) or composer.f(permissionState)
                    var onSave = composer.K()
                    if (inputsChanged || onSave === e1.n_2.a) {
                        onSave = DispatchTask(callback, permissionState)
                        composer.g0(onSave)
                    }
                    // onSave is the button's first argument; its text colour is
                    // ColorPalette.textPrimary and its content is
                    // SearchComposables.saveButtonContent.
                    n3_2.i(
                        onSave as () -> Unit, null, false, null,
                        a1.c_2.d(0L, ColorPalette.textPrimary, composer, 13), null,
                        SearchComposables.saveButtonContent, composer, 805306368, 494
                    )
                    b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 13f))
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val friend = first as Friend
                val state = second as c1_2
                val boxScope = receiver as androidx.compose.foundation.layout.b_2
                val composer = composerArg as t_2
                var dirty = changedArg as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.f(boxScope)) 4 else 2)
                }
                if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                    val textStyle = r0_2(0L, i.a_2.C(14), e3.k_2.e, 0L, 0, 0L, null, null, 16777209)
                    val padding = 16f
                    val modifier = q1.m_2.b
                    y4.b(
                        "消息通知",
                        androidx.compose.foundation.layout.a_2.l(modifier, padding, padding, 0f, padding, 4)
                            .i(androidx.compose.foundation.layout.c_2.a),
                        0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 54, 1572864, 65532
                    )
                    // The switch shows the negation of state.value, which must be a Boolean: a
                    // false state gives a checked switch.
                    val checked = !(state.value as Boolean)
                    val thumb = ColorPalette.switchThumb
                    val trackOn = ColorPalette.switchTrackOn
                    val trackOff = ColorPalette.switchTrackOff
                    val switchColors = n3_2.m(thumb, trackOn, trackOn, thumb, trackOff, trackOff, composer)
                    val switchModifier = androidx.compose.foundation.layout.a_2.h(boxScope.a(modifier, q1.c_2.f), 6f)
                    // Friend goes through composer.h and callback through composer.f; or keeps
                    // both checks running, as in the kind 0 branch.
                    val inputsChanged = composer.h(friend) or composer.f(callback)
                    var onCheckedChange = composer.K()
                    if (inputsChanged || onCheckedChange === e1.n_2.a) {
                        // The handler is a g_2 of kind 20 capturing friend and callback; it is
                        // cast to (Boolean) -> Unit at the switch, so it must accept a Boolean.
                        onCheckedChange = io.ktor.client.engine.cio.g_2(20, friend, callback)
                        composer.g0(onCheckedChange)
                    }
                    androidx.compose.material3.a_2.a(
                        checked, onCheckedChange as (Boolean) -> Unit, switchModifier, flag, switchColors, composer, 0, 72
                    )
                } else {
                    composer.Q()
                }
            }
        }
        // Both kinds, and the skipped paths through composer.Q, return Unit.
        return Unit
    }
}
