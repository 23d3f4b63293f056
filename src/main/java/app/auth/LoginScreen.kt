/*
 * Renders one of three auth forms as the content of a screen: invoke picks enroll, reset or login
 * by kind, and each builds an outer box holding a column of app icon, title text, inputs and a
 * password field with a show/hide icon. The ten constructor fields are shared slots whose types
 * depend on kind, so each form casts them back at its start, and only the two public constructors
 * fill them in matching shapes. Every form uses the same composer sequence: check the changed
 * flags, then for each node call Z(), take the S/k or j0 branch, set policy, locals, key hash and
 * modifier through e1.b_2.x, and later match it with p(true). Callbacks passed to child inputs are
 * kept through composer.K() and composer.g0 and are rebuilt only when a change check returns true
 * or the slot holds e1.n_2.a.
 */
package app.auth

import app.coroutine.n3_2
import app.coroutine.u0_2
import app.coroutine.y4
import actions.ClickAction
import activity.ActivityAction
import android.app.Activity
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.alignment.k1_2
import app.alignment.s0_2
import app.alignment.s_2
import app.alignment.v_2
import callbacks.InputCallback
import com.dalnobex.ygl.R
import common.DefaultAction
import e1.c1_2
import e1.t_2
import f5.y_2
import inputs.LoginInputs
import navigation.NavAction
import q1.m_2
import theme.ThemeColors
import app.channel.n1_2
import verification.CodeState
import visibility.VisibilityToggle
import x1.r_2

/**
 * Scaffold content of the login feature. [kind] 0 shows the enrollment form,
 * 1 the password reset form, any other value the login form.
 */
@Suppress("UNCHECKED_CAST")
class LoginScreen private constructor(
    val kind: Int,
    val passwordOrOption: Any?,
    val activityOrCodeState: Any?,
    val passwordOrOtherCallback: Function<*>,
    val account: String,
    val onAccountChange: (String) -> Unit,
    val handlerOrNav: Any?,
    val codeOrPassword: String,
    val onCodeOrPasswordChange: (String) -> Unit,
    val passwordVisible: c1_2
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Login form constructor: kind is always 2, so invoke always routes to login. showOtherLogins,
     * activity, onOtherLogin and navController go into the shared Any-typed slots, and password
     * goes into codeOrPassword, which is where login reads it back.
     */
    constructor(
        showOtherLogins: Boolean?,
        activity: Activity,
        onOtherLogin: () -> Unit,
        account: String,
        onAccountChange: (String) -> Unit,
        navController: y_2,
        password: String,
        onPasswordChange: (String) -> Unit,
        passwordVisible: c1_2
    ) : this(
        2,
        showOtherLogins,
        activity,
        onOtherLogin,
        account,
        onAccountChange,
        navController,
        password,
        onPasswordChange,
        passwordVisible
    )

    /**
     * Enrollment and reset constructor. kind must be 0 or 1 here, because any other value sends
     * invoke to login, which casts activityOrCodeState to Activity and handlerOrNav to y_2, and
     * those casts fail on a CodeState and a Function2. The arguments are reordered: password and
     * onPasswordChange fill passwordOrOption and passwordOrOtherCallback, and code and
     * onCodeChange fill codeOrPassword and onCodeOrPasswordChange.
     */
    constructor(
        account: String,
        codeState: CodeState,
        onAccountChange: (String) -> Unit,
        handler: Function2<*, *, *>,
        code: String,
        onCodeChange: (String) -> Unit,
        password: String,
        onPasswordChange: (String) -> Unit,
        passwordVisible: c1_2,
        kind: Int
    ) : this(
        kind,
        password,
        codeState,
        onPasswordChange,
        account,
        onAccountChange,
        handler,
        code,
        onCodeChange,
        passwordVisible
    )

    /**
     * Satisfies the three-argument function type: the arguments arrive untyped and are cast to
     * s0_2 padding, t_2 composer and Int flags. A caller passing other types gets a
     * ClassCastException before any UI is emitted.
     */
    override fun invoke(innerPadding: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> enroll(innerPadding as s0_2, composer as t_2, changed as Int)
            1 -> reset(innerPadding as s0_2, composer as t_2, changed as Int)
            else -> login(innerPadding as s0_2, composer as t_2, changed as Int)
        }
        // The result is always Unit, whichever branch ran, so callers cannot tell the forms apart
        // by the return value.
        return Unit
    }

    /**
     * Enrollment form: icon, title, an account input with a CodeState-driven action, a code field
     * and a password field with a visibility toggle. It mirrors reset except for the title text
     * and size, the column arguments and the int tags given to the callbacks and AccountAction.
     */
    private fun enroll(innerPadding: s0_2, composer: t_2, changed: Int) {
        // These casts rely on the second constructor having filled the shared slots; a LoginScreen
        // built by the first constructor with kind forced to 0 would fail here.
        val codeState = activityOrCodeState as CodeState
        val handler = handlerOrNav as Function2<*, *, *>
        val password = passwordOrOption as String
        val onPasswordChange = passwordOrOtherCallback as (String) -> Unit
        var flags = changed
        // When bits 1 and 2 (mask 6) of changed are both clear, the padding's state is filled in
        // from composer.f. For example, changed = 0 with f returning false gives flags = 2, and f
        // returning true gives flags = 4.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.f(innerPadding)) 4 else 2
        }
        // The second argument is false only when bits 0x13 equal exactly 18. For example, changed
        // = 18 skips the padding check because 18 and 6 = 2, then 18 and 0x13 = 18 gives false,
        // while flags = 2 gives 2 != 18, which is true. Whatever N returns picks between building
        // the whole form and the else branch's composer.Q().
        if (composer.N(flags and 1, (flags and 0x13) != 18)) {
            val modifier = m_2.b
            val boxModifier = androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), innerPadding
            )
            val boxAlignment = q1.c_2.a
            val boxPolicy = b0.o_2.d(boxAlignment, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = q1.a_2.c(composer, boxModifier)
            val nodeFactory = p2.i_2.b
            // First of three Z() node starts in this method: outer box, column and password box.
            // Each needs its own later composer.p(true), so adding or removing a node means adding
            // or removing a matching p(true).
            composer.Z()
            // Only when composer.S is true is nodeFactory passed to k; otherwise j0 is called.
            // Every node start in this file repeats this branch.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = p2.i_2.e
            e1.b_2.x(composer, boxPolicy, setMeasurePolicy)
            val setLocals = p2.i_2.d
            e1.b_2.x(composer, boxLocals, setLocals)
            val setKeyHash = p2.i_2.f
            // The key hash from composer.T is compared with composer.K(), and s.c_2.q is called
            // only on the S path or when they differ, so an unchanged hash skips that call.
            if (composer.S || composer.K() != boxKeyHash) {
                s.c_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = p2.i_2.c
            e1.b_2.x(composer, boxMaterialized, setModifier)
            // The column modifier starts from the same fill-by-1.0 base, adds n1_2.m with
            // n1_2.i(composer), applies a_2.j with 25f, and applies k1_2(0, innerPadding). So the
            // scaffold padding reaches both the outer box and the column.
            val columnModifier = b0.d_2.f(
                q1.a_2.a(
                    androidx.compose.foundation.layout.a_2.j(
                        n1_2.m(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), n1_2.i(composer)),
                        25f, 0.0f, 2
                    ),
                    k1_2(0, innerPadding)
                )
            )
            val horizontalAlignment = q1.c_2.n
            // Enroll passes b0.j_2.d with 54, while reset and login pass b0.j_2.c with 48; the
            // extra int must stay in step with the arrangement argument chosen.
            val columnPolicy = s_2.a(b0.j_2.d, horizontalAlignment, composer, 54)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = q1.a_2.c(composer, columnModifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, columnPolicy, setMeasurePolicy)
            e1.b_2.x(composer, columnLocals, setLocals)
            if (composer.S || composer.K() != columnKeyHash) {
                s.c_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, columnMaterialized, setModifier)
            // The b0.d_2.a calls with v_2.a fractions (0.5, 0.58, 0.34, 0.2, 0.41) sit between the
            // elements. Changing a fraction affects only the gap at that point.
            b0.d_2.a(composer, v_2.a(0.5f))
            v.q0_2.a(
                v2.d_2.h(R.drawable.core_ui_app_icon, composer, 0),
                v2.f_2.t(R.string.feature_login_app_icon, composer), null, null, null, 0.0f, composer, 0, 124
            )
            b0.d_2.a(composer, v_2.a(0.58f))
            y4.b(
                v2.f_2.t(R.string.feature_login_user_enroll, composer), null, r_2.b, i.a_2.C(26), e3.k_2.f, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026
            )
            b0.d_2.a(composer, v_2.a(0.34f))
            val accountChange = onAccountChange
            val accountChangeChanged = composer.f(accountChange)
            var accountCallback = composer.K()
            val empty = e1.n_2.a
            // The account callback is rebuilt when composer.f reports onAccountChange changed, or
            // when the slot still holds the e1.n_2.a value. Otherwise the stored InputCallback is
            // reused, so children receive the same instance from one pass to the next.
            if (accountChangeChanged || accountCallback === empty) {
                accountCallback = InputCallback(accountChange, 4)
                composer.g0(accountCallback)
            }
            val accountInputChange = accountCallback as (String) -> Unit
            val handlerChanged = composer.f(handler)
            val currentAccount = account
            // Kotlin's or is not short-circuit, so composer.f(currentAccount) runs even when
            // handlerChanged is already true. Using || would skip that call on some passes and
            // change the sequence of composer calls.
            val accountActionChanged = handlerChanged or composer.f(currentAccount)
            var accountAction = composer.K()
            if (accountActionChanged || accountAction === empty) {
                // AccountAction captures the account value from this pass, so it is rebuilt
                // whenever the account changes, not only when the handler does.
                accountAction = AccountAction(0, currentAccount, handler)
                composer.g0(accountAction)
            }
            // Enroll and reset route the account through accountInput together with codeState and
            // the remembered action, while login uses a plain textInput for the account.
            LoginInputs.accountInput(
                currentAccount, codeState, accountInputChange, 6, accountAction as () -> Unit, composer, 196608
            )
            b0.d_2.a(composer, v_2.a(0.2f))
            val codeChange = onCodeOrPasswordChange
            val codeChangeChanged = composer.f(codeChange)
            var codeCallback = composer.K()
            if (codeChangeChanged || codeCallback === empty) {
                codeCallback = InputCallback(codeChange, 5)
                composer.g0(codeCallback)
            }
            val codeInputChange = codeCallback as (String) -> Unit
            // The code field always passes false as the last argument, unlike the password field,
            // which passes the live visibility flag.
            LoginInputs.textInput(
                R.string.feature_login_input_code, 3, 3456, 16, composer, codeOrPassword, codeInputChange, false
            )
            b0.d_2.a(composer, v_2.a(0.2f))
            val passwordBoxPolicy = b0.o_2.d(boxAlignment, false)
            val passwordBoxKeyHash = composer.T.hashCode()
            val passwordBoxLocals = composer.l()
            // The password box gets the bare modifier rather than the padded fill modifier, so it
            // does not repeat the outer padding.
            val passwordBoxMaterialized = q1.a_2.c(composer, modifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, passwordBoxPolicy, setMeasurePolicy)
            e1.b_2.x(composer, passwordBoxLocals, setLocals)
            if (composer.S || composer.K() != passwordBoxKeyHash) {
                s.c_2.q(passwordBoxKeyHash, composer, passwordBoxKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, passwordBoxMaterialized, setModifier)
            val visibleState = passwordVisible
            // The visibility state is read here for the field and again for the icon choice; both
            // reads happen in the same pass.
            val visible = visibleState.getValue() as Boolean
            val passwordChangeChanged = composer.f(onPasswordChange)
            var passwordCallback = composer.K()
            if (passwordChangeChanged || passwordCallback === empty) {
                passwordCallback = InputCallback(onPasswordChange, 6)
                composer.g0(passwordCallback)
            }
            LoginInputs.textInput(
                R.string.feature_login_input_password, 7, 3456, 0, composer, password,
                passwordCallback as (String) -> Unit, visible
            )
            // A true value selects v2.f_2.k() and false selects v2.d_2.f(), so the icon follows
            // the same flag passed to the password field.
            val visibilityIcon = if (visibleState.getValue() as Boolean) v2.f_2.k() else v2.d_2.f()
            val iconAlignment = q1.c_2.f
            val iconModifier = o8.j_2.n(
                androidx.compose.foundation.layout.b_2.a.a(modifier, iconAlignment), j0.e_2.a(30)
            )
            // Unlike the input callbacks, the toggle is rebuilt only when the slot is empty. It
            // therefore keeps the passwordVisible object from the pass that first built it, even
            // if a different state object arrives later.
            var toggle = composer.K()
            if (toggle === empty) {
                toggle = VisibilityToggle(visibleState, 4)
                composer.g0(toggle)
            }
            // The toggle is attached through ma.e_2.k on the icon modifier, and the result is then
            // passed through a_2.h with 10f, so the clickable area and the 10f adjustment share
            // the icon's alignment and size.
            u0_2.b(
                visibilityIcon, "\u662f\u5426\u663e\u793a\u5bc6\u7801",
                androidx.compose.foundation.layout.a_2.h(ma.e_2.k(7, iconModifier, toggle as () -> Unit, false), 10f),
                0L, composer, 48, 8
            )
            // The three p(true) calls match, in reverse order, the Z() calls for the password box,
            // the column and the outer box; there is a b0.d_2.a gap between the first and second.
            composer.p(true)
            b0.d_2.a(composer, v_2.a(0.41f))
            composer.p(true)
            composer.p(true)
        } else {
            // Reached when N returns false; nothing in the form is emitted on this pass.
            composer.Q()
        }
    }

    /**
     * Password reset form with the same node and callback structure as enroll. Differences: the
     * reset title at size 30, b0.j_2.c with 48 for the column, accountInput arg 4 and
     * AccountAction kind 1, and callback tags 9, 10, 11 with toggle tag 8.
     */
    private fun reset(innerPadding: s0_2, composer: t_2, changed: Int) {
        val codeState = activityOrCodeState as CodeState
        val handler = handlerOrNav as Function2<*, *, *>
        val password = passwordOrOption as String
        val onPasswordChange = passwordOrOtherCallback as (String) -> Unit
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if (composer.f(innerPadding)) 4 else 2
        }
        if (composer.N(flags and 1, (flags and 0x13) != 18)) {
            val modifier = m_2.b
            val boxModifier = androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), innerPadding
            )
            val boxAlignment = q1.c_2.a
            val boxPolicy = b0.o_2.d(boxAlignment, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = q1.a_2.c(composer, boxModifier)
            val nodeFactory = p2.i_2.b
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = p2.i_2.e
            e1.b_2.x(composer, boxPolicy, setMeasurePolicy)
            val setLocals = p2.i_2.d
            e1.b_2.x(composer, boxLocals, setLocals)
            val setKeyHash = p2.i_2.f
            if (composer.S || composer.K() != boxKeyHash) {
                s.c_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = p2.i_2.c
            e1.b_2.x(composer, boxMaterialized, setModifier)
            val columnModifier = b0.d_2.f(
                q1.a_2.a(
                    androidx.compose.foundation.layout.a_2.j(
                        n1_2.m(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), n1_2.i(composer)),
                        25f, 0.0f, 2
                    ),
                    k1_2(0, innerPadding)
                )
            )
            val horizontalAlignment = q1.c_2.n
            // Uses b0.j_2.c with 48, where enroll uses b0.j_2.d with 54.
            val columnPolicy = s_2.a(b0.j_2.c, horizontalAlignment, composer, 48)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = q1.a_2.c(composer, columnModifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, columnPolicy, setMeasurePolicy)
            e1.b_2.x(composer, columnLocals, setLocals)
            if (composer.S || composer.K() != columnKeyHash) {
                s.c_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, columnMaterialized, setModifier)
            b0.d_2.a(composer, v_2.a(0.5f))
            v.q0_2.a(
                v2.d_2.h(R.drawable.core_ui_app_icon, composer, 0),
                v2.f_2.t(R.string.feature_login_app_icon, composer), null, null, null, 0.0f, composer, 0, 124
            )
            b0.d_2.a(composer, v_2.a(0.58f))
            y4.b(
                v2.f_2.t(R.string.feature_login_reset_password, composer), null, r_2.b, i.a_2.C(30), e3.k_2.f,
                0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026
            )
            b0.d_2.a(composer, v_2.a(0.34f))
            val accountChange = onAccountChange
            val accountChangeChanged = composer.f(accountChange)
            var accountCallback = composer.K()
            val empty = e1.n_2.a
            if (accountChangeChanged || accountCallback === empty) {
                accountCallback = InputCallback(accountChange, 9)
                composer.g0(accountCallback)
            }
            val accountInputChange = accountCallback as (String) -> Unit
            val handlerChanged = composer.f(handler)
            val currentAccount = account
            val accountActionChanged = handlerChanged or composer.f(currentAccount)
            var accountAction = composer.K()
            if (accountActionChanged || accountAction === empty) {
                // The first argument 1 separates this action from enroll's AccountAction(0, …);
                // account and handler are captured the same way.
                accountAction = AccountAction(1, currentAccount, handler)
                composer.g0(accountAction)
            }
            // Passes 4 where enroll passes 6; the other arguments and the 196608 flag are the
            // same.
            LoginInputs.accountInput(
                currentAccount, codeState, accountInputChange, 4, accountAction as () -> Unit, composer, 196608
            )
            b0.d_2.a(composer, v_2.a(0.2f))
            val codeChange = onCodeOrPasswordChange
            val codeChangeChanged = composer.f(codeChange)
            var codeCallback = composer.K()
            if (codeChangeChanged || codeCallback === empty) {
                codeCallback = InputCallback(codeChange, 10)
                composer.g0(codeCallback)
            }
            val codeInputChange = codeCallback as (String) -> Unit
            LoginInputs.textInput(
                R.string.feature_login_input_code, 3, 3456, 16, composer, codeOrPassword, codeInputChange, false
            )
            b0.d_2.a(composer, v_2.a(0.2f))
            val passwordBoxPolicy = b0.o_2.d(boxAlignment, false)
            val passwordBoxKeyHash = composer.T.hashCode()
            val passwordBoxLocals = composer.l()
            val passwordBoxMaterialized = q1.a_2.c(composer, modifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, passwordBoxPolicy, setMeasurePolicy)
            e1.b_2.x(composer, passwordBoxLocals, setLocals)
            if (composer.S || composer.K() != passwordBoxKeyHash) {
                s.c_2.q(passwordBoxKeyHash, composer, passwordBoxKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, passwordBoxMaterialized, setModifier)
            val visibleState = passwordVisible
            val visible = visibleState.getValue() as Boolean
            val passwordChangeChanged = composer.f(onPasswordChange)
            var passwordCallback = composer.K()
            if (passwordChangeChanged || passwordCallback === empty) {
                passwordCallback = InputCallback(onPasswordChange, 11)
                composer.g0(passwordCallback)
            }
            LoginInputs.textInput(
                R.string.feature_login_input_password, 7, 3456, 0, composer, password,
                passwordCallback as (String) -> Unit, visible
            )
            val visibilityIcon = if (visibleState.getValue() as Boolean) v2.f_2.k() else v2.d_2.f()
            val iconAlignment = q1.c_2.f
            val iconModifier = o8.j_2.n(
                androidx.compose.foundation.layout.b_2.a.a(modifier, iconAlignment), j0.e_2.a(30)
            )
            var toggle = composer.K()
            if (toggle === empty) {
                // Same empty-only rule as enroll, so this toggle also holds on to the first
                // passwordVisible it received.
                toggle = VisibilityToggle(visibleState, 8)
                composer.g0(toggle)
            }
            u0_2.b(
                visibilityIcon, "\u662f\u5426\u663e\u793a\u5bc6\u7801",
                androidx.compose.foundation.layout.a_2.h(ma.e_2.k(7, iconModifier, toggle as () -> Unit, false), 10f),
                0L, composer, 48, 8
            )
            // Closes the password box, column and outer box in that order, matching the three Z()
            // calls above.
            composer.p(true)
            b0.d_2.a(composer, v_2.a(0.41f))
            composer.p(true)
            composer.p(true)
        } else {
            // Skip branch taken when N returns false, as in enroll.
            composer.Q()
        }
    }

    /**
     * Login form: an extra title box with a background, a login title, an account text field, a
     * password field with a toggle, a button that calls NavAction, and optional other-login
     * entries. It has four Z() node starts plus one W() group, each closed further down.
     */
    private fun login(innerPadding: s0_2, composer: t_2, changed: Int) {
        // A nullable Boolean; only true shows the other-login entries, and both null and false
        // take the else branch.
        val showOtherLogins = passwordOrOption as Boolean?
        val activity = activityOrCodeState as Activity
        val onOtherLogin = passwordOrOtherCallback as () -> Unit
        val navController = handlerOrNav as y_2
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if (composer.f(innerPadding)) 4 else 2
        }
        if (composer.N(flags and 1, (flags and 0x13) != 18)) {
            val modifier = m_2.b
            val boxModifier = androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), innerPadding
            )
            val boxAlignment = q1.c_2.a
            val boxPolicy = b0.o_2.d(boxAlignment, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = q1.a_2.c(composer, boxModifier)
            val nodeFactory = p2.i_2.b
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = p2.i_2.e
            e1.b_2.x(composer, boxPolicy, setMeasurePolicy)
            val setLocals = p2.i_2.d
            e1.b_2.x(composer, boxLocals, setLocals)
            val setKeyHash = p2.i_2.f
            if (composer.S || composer.K() != boxKeyHash) {
                s.c_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = p2.i_2.c
            e1.b_2.x(composer, boxMaterialized, setModifier)
            val columnModifier = b0.d_2.f(
                q1.a_2.a(
                    androidx.compose.foundation.layout.a_2.j(
                        n1_2.m(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), n1_2.i(composer)),
                        25f, 0.0f, 2
                    ),
                    k1_2(0, innerPadding)
                )
            )
            val horizontalAlignment = q1.c_2.n
            val columnPolicy = s_2.a(b0.j_2.c, horizontalAlignment, composer, 48)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = q1.a_2.c(composer, columnModifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, columnPolicy, setMeasurePolicy)
            e1.b_2.x(composer, columnLocals, setLocals)
            if (composer.S || composer.K() != columnKeyHash) {
                s.c_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, columnMaterialized, setModifier)
            b0.d_2.a(composer, v_2.a(0.5f))
            v.q0_2.a(
                v2.d_2.h(R.drawable.core_ui_app_icon, composer, 0),
                v2.f_2.t(R.string.feature_login_app_icon, composer), null, null, null, 0.0f, composer, 0, 124
            )
            b0.d_2.a(composer, v_2.a(0.3f))
            // Extra box that wraps the launch title; its own p(true) comes right after the title
            // text.
            val titleBoxPolicy = b0.o_2.d(boxAlignment, false)
            val titleBoxKeyHash = composer.T.hashCode()
            val titleBoxLocals = composer.l()
            val titleBoxMaterialized = q1.a_2.c(composer, modifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, titleBoxPolicy, setMeasurePolicy)
            e1.b_2.x(composer, titleBoxLocals, setLocals)
            if (composer.S || composer.K() != titleBoxKeyHash) {
                s.c_2.q(titleBoxKeyHash, composer, titleBoxKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, titleBoxMaterialized, setModifier)
            val titleAlignment = q1.c_2.i
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // The background box behind the launch title: aligned by q1.c_2.i in the box scope,
            // shaped with j0.e_2.a(100), filled with ThemeColors.titleBackground, and sized with
            // c_2.i(92f, 15f). It is emitted before the text, so the text is drawn above it.
            b0.d_2.a(
                composer,
                androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.a_2.b(
                        o8.j_2.n(boxScope.a(modifier, titleAlignment), j0.e_2.a(100)),
                        ThemeColors.titleBackground, x1.n_2.a
                    ),
                    92f, 15f
                )
            )
            val launchTitle = v2.f_2.t(R.string.feature_login_launch_title, composer)
            val titleColor = r_2.b
            val launchTitleSize = i.a_2.C(30)
            val titleWeight = e3.k_2.f
            y4.b(
                launchTitle, null, titleColor, launchTitleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 200064, 0, 131026
            )
            // Ends the title box, so the login title below goes back into the column.
            composer.p(true)
            b0.d_2.a(composer, v_2.a(0.44f))
            y4.b(
                v2.f_2.t(R.string.feature_login_login_title, composer), null, titleColor, i.a_2.C(26), titleWeight,
                0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026
            )
            b0.d_2.a(composer, v_2.a(0.34f))
            val accountChange = onAccountChange
            val accountChangeChanged = composer.f(accountChange)
            var accountCallback = composer.K()
            val empty = e1.n_2.a
            if (accountChangeChanged || accountCallback === empty) {
                accountCallback = InputCallback(accountChange, 7)
                composer.g0(accountCallback)
            }
            val accountInputChange = accountCallback as (String) -> Unit
            // Unlike enroll and reset, the account goes through a plain textInput with the
            // phone/email label and false for the last argument, with no CodeState or
            // AccountAction.
            LoginInputs.textInput(
                R.string.feature_login_phone_email_input, 6, 3456, 16, composer, account, accountInputChange, false
            )
            b0.d_2.a(composer, v_2.a(0.2f))
            val passwordBoxPolicy = b0.o_2.d(boxAlignment, false)
            val passwordBoxKeyHash = composer.T.hashCode()
            val passwordBoxLocals = composer.l()
            val passwordBoxMaterialized = q1.a_2.c(composer, modifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            e1.b_2.x(composer, passwordBoxPolicy, setMeasurePolicy)
            e1.b_2.x(composer, passwordBoxLocals, setLocals)
            if (composer.S || composer.K() != passwordBoxKeyHash) {
                s.c_2.q(passwordBoxKeyHash, composer, passwordBoxKeyHash, setKeyHash)
            }
            e1.b_2.x(composer, passwordBoxMaterialized, setModifier)
            val visibleState = passwordVisible
            val visible = visibleState.getValue() as Boolean
            // In login, codeOrPassword holds the password and onCodeOrPasswordChange its handler,
            // because the first constructor put them there.
            val passwordChange = onCodeOrPasswordChange
            val passwordChangeChanged = composer.f(passwordChange)
            var passwordCallback = composer.K()
            if (passwordChangeChanged || passwordCallback === empty) {
                passwordCallback = InputCallback(passwordChange, 8)
                composer.g0(passwordCallback)
            }
            val passwordInputChange = passwordCallback as (String) -> Unit
            LoginInputs.textInput(
                R.string.feature_login_input_password, 7, 3456, 0, composer, codeOrPassword, passwordInputChange,
                visible
            )
            val visibilityIcon = if (visibleState.getValue() as Boolean) v2.f_2.k() else v2.d_2.f()
            val iconModifier = o8.j_2.n(boxScope.a(modifier, q1.c_2.f), j0.e_2.a(30))
            var toggle = composer.K()
            if (toggle === empty) {
                // Empty-only rule as in the other forms, with tag 7.
                toggle = VisibilityToggle(visibleState, 7)
                composer.g0(toggle)
            }
            u0_2.b(
                visibilityIcon, "\u662f\u5426\u663e\u793a\u5bc6\u7801",
                androidx.compose.foundation.layout.a_2.h(ma.e_2.k(7, iconModifier, toggle as () -> Unit, false), 10f),
                0L, composer, 48, 8
            )
            // Ends the password box; the button below is emitted in the column.
            composer.p(true)
            // Uses composer.h rather than composer.f for the change check; NavAction is rebuilt
            // when it returns true or the slot is empty.
            val navChanged = composer.h(navController)
            var navAction = composer.K()
            if (navChanged || navAction === empty) {
                navAction = NavAction(navController, 10)
                composer.g0(navAction)
            }
            val onButtonClick = navAction as () -> Unit
            val buttonAlignment = q1.c_2.o
            // The button receives the remembered NavAction and HorizontalAlignElement(q1.c_2.o),
            // and LoginParts.buttonContent as its content.
            n3_2.i(
                onButtonClick, HorizontalAlignElement(buttonAlignment), false, null, null, null,
                LoginParts.buttonContent, composer, 805306368, 508
            )
            b0.d_2.a(composer, v_2.a(0.1f))
            // Ends the column. The other-login block that follows sits between this and the outer
            // box's closing p(true) at the end.
            composer.p(true)
            // For example, null compares false here, so it takes the W(-2045799017) branch with no
            // entries.
            if (showOtherLogins == true) {
                // Each branch calls W with its own int, and the single p(false) after the if/else
                // matches whichever W ran. Both branches must keep calling W, or that p(false) is
                // unmatched.
                composer.W(-2034483490)
                var firstAction = composer.K()
                // DefaultAction(24) captures nothing from this pass, so it is built once when the
                // slot is empty and reused afterwards.
                if (firstAction === empty) {
                    firstAction = DefaultAction(24)
                    composer.g0(firstAction)
                }
                val firstClick = firstAction as () -> Unit
                val activityChanged = composer.h(activity)
                var activityAction = composer.K()
                // Rebuilt when composer.h reports a different activity, so the action never keeps
                // an activity from an earlier pass.
                if (activityChanged || activityAction === empty) {
                    activityAction = ActivityAction(17, activity)
                    composer.g0(activityAction)
                }
                val activityClick = activityAction as () -> Unit
                val otherLoginChanged = composer.f(onOtherLogin)
                var otherLoginAction = composer.K()
                if (otherLoginChanged || otherLoginAction === empty) {
                    otherLoginAction = ClickAction(17, onOtherLogin)
                    composer.g0(otherLoginAction)
                }
                // The three remembered actions are passed in the same order they were read from
                // the composer: default, activity, then the onOtherLogin wrapper.
                LoginParts.otherLoginEntries(firstClick, activityClick, otherLoginAction as () -> Unit, composer, 6)
            } else {
                composer.W(-2045799017)
            }
            composer.p(false)
            // Matches the outer box's Z(); after it, every node started in login has been matched.
            composer.p(true)
        } else {
            // Skip branch taken when N returns false; nothing in the login form is emitted,
            // including the W group.
            composer.Q()
        }
    }
}
