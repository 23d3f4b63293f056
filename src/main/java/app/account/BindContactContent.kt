/*
 * Renders either a two-step form for changing a stored contact value or a forwarding call to
 * ContactScreens.ContactContent, chosen by an integer variant fixed at construction. Variants 0
 * and 1 build one column: the current value, a code field whose send action uses that value, a
 * new-value field, and a second code field whose confirm action uses the new-value state, each
 * followed by a divider. The shared fields are untyped because each constructor fills them with
 * different types, and invoke casts them back to match. Callbacks are kept in composer slots and
 * rebuilt only when the values they capture are reported changed.
 */
package app.account

import app.coroutine.n3_2
import account.AccountData
import androidx.compose.foundation.layout.FillElement
import com.dalnobex.ygl.R
import common.InputCallback
import components.SettingInputs
import contact.ContactScreens
import state.SettingState
import app.route.AppColors
import user.UserData

/**
 * Composable body shared by the e-mail (variant 0) and phone (variant 1) binding forms;
 * variant 2 forwards to the contact screen with the stored arguments.
 */
class BindContactContent : yd.n_2 {
    /**
     * The field types depend on variant. For variants 0 and 1, currentValue is a String?, callback
     * a yd.n_2?, and the three state fields e1.c1_2. For variant 2 they hold the Int?,
     * AccountData?, SettingState?, UserData? and yd.k_2? that are forwarded to ContactContent.
     */
    val variant: Int
    val currentValue: Any?
    val callback: Any?
    val codeState: Any?
    val newValueState: Any?
    val newCodeState: Any?
    val primaryInt: Int
    /**
     * For variants 0 and 1, primaryInt feeds the first CodeTextField and secondaryInt the second.
     * For variant 2 they carry the changed and default flags passed on to ContactContent.
     */
    val secondaryInt: Int

    /**
     * This constructor always sets variant 2 and stores the ContactContent arguments in the shared
     * fields in parameter order, so that invoke's default branch can cast each one back.
     */
    constructor(
        value: Int?,
        account: AccountData?,
        settingState: SettingState?,
        user: UserData?,
        onChange: yd.k_2?,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        variant = 2
        currentValue = value
        callback = account
        codeState = settingState
        newValueState = user
        newCodeState = onChange
        primaryInt = changedFlags
        secondaryInt = defaultFlags
    }

    /**
     * Variants 0 and 1 differ only in their icon and string resources and in the integer tags
     * given to InputCallback, StateSetter, SendCodeAction and ConfirmBindAction. Any other variant
     * takes the forwarding branch.
     */
    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        return when (variant) {
            0 -> {
                // The three state fields are cast to non-null e1.c1_2, so variant 0 needs all
                // three to be non-null or this cast throws. current and onSendCode may be null.
                val current = currentValue as String?
                val onSendCode = callback as yd.n_2?
                val code = codeState as e1.c1_2
                val newValue = newValueState as e1.c1_2
                val newCode = newCodeState as e1.c1_2
                val composer = composerObj as e1.t_2
                val changed = changedObj as Int
                // The body runs only when composer.N returns true. Its second argument is false
                // only when the low two bits of changed equal 2: changed = 6 gives 6 and 3 = 2, so
                // false; changed = 1 gives true. Otherwise Q is called and nothing is emitted.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val measurePolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val columnModifier = q1.a_2.c(composer, fillWidth)
                    val nodeFactory = p2.i_2.b
                    // Start the column layout node
                    composer.Z()
                    // When composer.S is set, a node is created from nodeFactory; otherwise j0 is
                    // called instead. Then the measure policy, local map and modifier are each
                    // written through e1.b_2.x with their own p2.i_2 setter.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setKeyHash = p2.i_2.f
                    // The key hash is written only when S is set or when the value returned by K
                    // differs from compositeKeyHash.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        s.c_2.q(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    e1.b_2.x(composer, columnModifier, p2.i_2.c)
                    // A null current value is shown as empty text.
                    val currentText = current ?: ""
                    var onCurrentChange = composer.K()
                    val emptyMarker: e1.x0 = e1.n_2.a
                    // K returns the stored slot value; finding emptyMarker means nothing is stored
                    // yet. In that case a new InputCallback is created and saved with g0, and
                    // later passes reuse the saved one, since no input is compared here.
                    if (onCurrentChange === emptyMarker) {
                        onCurrentChange = InputCallback(10)
                        composer.g0(onCurrentChange)
                    }
                    SettingInputs.IconTextField(R.drawable.feature_setting_icon_bind_email, R.string.feature_setting_input_email,
                            24576, 4, composer, currentText, onCurrentChange as yd.k_2, false)
                    val horizontalPadding = 16f
                    val modifierBase = q1.m_2.b
                    // Every divider uses the same chain: 16f passed to a_2.j on modifierBase, then
                    // fill width. The three later dividers rebuild this chain inline.
                    val dividerModifier = androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth)
                    val thickness = 1f
                    val dividerColor = AppColors.dividerColor
                    n3_2.e(dividerModifier, thickness, dividerColor, composer, 54, 0)
                    val codeText = code.getValue() as String?
                    var onCodeChange = composer.K()
                    if (onCodeChange === emptyMarker) {
                        onCodeChange = StateSetter(code, 14)
                        composer.g0(onCodeChange)
                    }
                    val codeChange = onCodeChange as yd.k_2
                    // Boolean `or` does not short-circuit, so f runs for both current and
                    // onSendCode on every pass. SendCodeAction captures both, so it is rebuilt
                    // when either one reports a change.
                    val sendChanged = composer.f(current) or composer.f(onSendCode)
                    var onSend = composer.K()
                    if (sendChanged || onSend === emptyMarker) {
                        onSend = SendCodeAction(0, current, onSendCode)
                        composer.g0(onSend)
                    }
                    val send = onSend as yd.k_2
                    // The first code field gets true, primaryInt and the send action. The second
                    // gets false, secondaryInt and the confirm action.
                    SettingInputs.CodeTextField(true, primaryInt, codeText, codeChange, send, composer, 196992, 0)
                    n3_2.e(androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth), thickness, dividerColor, composer, 54, 0)
                    val newText = newValue.getValue() as String?
                    var onNewChange = composer.K()
                    if (onNewChange === emptyMarker) {
                        onNewChange = StateSetter(newValue, 15)
                        composer.g0(onNewChange)
                    }
                    SettingInputs.IconTextField(R.drawable.feature_setting_icon_bind_email, R.string.feature_setting_input_new_email,
                            24576, 4, composer, newText, onNewChange as yd.k_2, false)
                    n3_2.e(androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth), thickness, dividerColor, composer, 54, 0)
                    val newCodeText = newCode.getValue() as String?
                    var onNewCodeChange = composer.K()
                    if (onNewCodeChange === emptyMarker) {
                        onNewCodeChange = StateSetter(newCode, 16)
                        composer.g0(onNewCodeChange)
                    }
                    val newCodeChange = onNewCodeChange as yd.k_2
                    // ConfirmBindAction captures the newValue state object rather than its text,
                    // so only onSendCode is compared to decide on a rebuild.
                    val confirmChanged = composer.f(onSendCode)
                    var onConfirm = composer.K()
                    if (confirmChanged || onConfirm === emptyMarker) {
                        onConfirm = ConfirmBindAction(onSendCode, newValue, 1)
                        composer.g0(onConfirm)
                    }
                    val confirm = onConfirm as yd.k_2
                    SettingInputs.CodeTextField(false, secondaryInt, newCodeText, newCodeChange, confirm, composer, 196608, 4)
                    n3_2.e(androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth), thickness, dividerColor, composer, 54, 0)
                    // This p(true) pairs with the Z that started the column, so every field and
                    // divider above ends up inside it.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                jd.b0_2.a
            }
            1 -> {
                // Same steps as variant 0, with the phone icon and strings. The same non-null rule
                // applies to the three state fields.
                val current = currentValue as String?
                val onSendCode = callback as yd.n_2?
                val code = codeState as e1.c1_2
                val newValue = newValueState as e1.c1_2
                val newCode = newCodeState as e1.c1_2
                val composer = composerObj as e1.t_2
                val changed = changedObj as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val measurePolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val columnModifier = q1.a_2.c(composer, fillWidth)
                    val nodeFactory = p2.i_2.b
                    // Start the column layout node
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setKeyHash = p2.i_2.f
                    if (composer.S || composer.K() != compositeKeyHash) {
                        s.c_2.q(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    e1.b_2.x(composer, columnModifier, p2.i_2.c)
                    val currentText = current ?: ""
                    var onCurrentChange = composer.K()
                    val emptyMarker: e1.x0 = e1.n_2.a
                    if (onCurrentChange === emptyMarker) {
                        onCurrentChange = InputCallback(11)
                        composer.g0(onCurrentChange)
                    }
                    SettingInputs.IconTextField(R.drawable.feature_setting_icon_update_phone, R.string.feature_setting_input_phone,
                            24576, 4, composer, currentText, onCurrentChange as yd.k_2, false)
                    val horizontalPadding = 16f
                    val modifierBase = q1.m_2.b
                    val dividerModifier = androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth)
                    val thickness = 1f
                    val dividerColor = AppColors.dividerColor
                    n3_2.e(dividerModifier, thickness, dividerColor, composer, 54, 0)
                    val codeText = code.getValue() as String?
                    var onCodeChange = composer.K()
                    if (onCodeChange === emptyMarker) {
                        onCodeChange = StateSetter(code, 20)
                        composer.g0(onCodeChange)
                    }
                    val codeChange = onCodeChange as yd.k_2
                    val sendChanged = composer.f(current) or composer.f(onSendCode)
                    var onSend = composer.K()
                    if (sendChanged || onSend === emptyMarker) {
                        onSend = SendCodeAction(1, current, onSendCode)
                        composer.g0(onSend)
                    }
                    val send = onSend as yd.k_2
                    SettingInputs.CodeTextField(true, primaryInt, codeText, codeChange, send, composer, 196992, 0)
                    n3_2.e(androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth), thickness, dividerColor, composer, 54, 0)
                    val newText = newValue.getValue() as String?
                    var onNewChange = composer.K()
                    if (onNewChange === emptyMarker) {
                        onNewChange = StateSetter(newValue, 21)
                        composer.g0(onNewChange)
                    }
                    SettingInputs.IconTextField(R.drawable.feature_setting_icon_update_phone, R.string.feature_setting_input_new_phone,
                            24576, 4, composer, newText, onNewChange as yd.k_2, false)
                    n3_2.e(androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth), thickness, dividerColor, composer, 54, 0)
                    val newCodeText = newCode.getValue() as String?
                    var onNewCodeChange = composer.K()
                    if (onNewCodeChange === emptyMarker) {
                        onNewCodeChange = StateSetter(newCode, 22)
                        composer.g0(onNewCodeChange)
                    }
                    val newCodeChange = onNewCodeChange as yd.k_2
                    val confirmChanged = composer.f(onSendCode)
                    var onConfirm = composer.K()
                    if (confirmChanged || onConfirm === emptyMarker) {
                        onConfirm = ConfirmBindAction(onSendCode, newValue, 2)
                        composer.g0(onConfirm)
                    }
                    val confirm = onConfirm as yd.k_2
                    SettingInputs.CodeTextField(false, secondaryInt, newCodeText, newCodeChange, confirm, composer, 196608, 4)
                    n3_2.e(androidx.compose.foundation.layout.a_2.j(modifierBase, horizontalPadding, 0.0f, 2).i(fillWidth), thickness, dividerColor, composer, 54, 0)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                jd.b0_2.a
            }
            else -> {
                // Every variant other than 0 and 1 lands here, with casts mirroring the first
                // constructor. primaryInt or 1 sets the low bit before e1.b_2.A, so flags 6 become
                // 7; secondaryInt is passed through unchanged.
                val value = currentValue as Int?
                val account = callback as AccountData?
                val settingState = codeState as SettingState?
                val user = newValueState as UserData?
                val onChange = newCodeState as yd.k_2?
                val composer = composerObj as e1.t_2?
                ContactScreens.ContactContent(value, account, settingState, user, onChange, composer, e1.b_2.A(primaryInt or 1), secondaryInt)
                jd.b0_2.a
            }
        }
    }

    /**
     * The variant is stored exactly as given. Parameter order differs from field order:
     * currentValue, primaryInt, callback, secondaryInt, then the code, new-value and new-code
     * states.
     */
    constructor(
        currentValue: String?,
        primaryInt: Int,
        callback: yd.n_2?,
        secondaryInt: Int,
        codeState: e1.c1_2?,
        newValueState: e1.c1_2?,
        newCodeState: e1.c1_2?,
        variant: Int
    ) {
        this.variant = variant
        this.currentValue = currentValue
        this.primaryInt = primaryInt
        this.callback = callback
        this.secondaryInt = secondaryInt
        this.codeState = codeState
        this.newValueState = newValueState
        this.newCodeState = newCodeState
    }
}
