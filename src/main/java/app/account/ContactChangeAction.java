/*
 * Click handler for changing a bound contact. It drops clicks that come too close together, checks
 * three text fields in order, and shows a message for the first empty one; when none is empty it
 * passes all three strings to the stored three-argument action. Variant 0 uses email wording in
 * its messages and any other variant uses phone-number wording, with the same logic. The clock
 * state is shared with the caller and holds the time of the last accepted click.
 */
package app.account;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import app.util.ScrollModifiers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ContactChangeAction implements Function0<Unit> {
    public final int variant;
    /**
     * Time in milliseconds of the last click that got past the 600 ms gate. It is written after
     * every accepted click, whether or not validation passed.
     */
    public final MutableLongState clock;
    public final Function3 action;
    public final MutableState codeState;
    public final MutableState newState;
    public final MutableState confirmState;

    public ContactChangeAction(MutableLongState clock, Function3 action, MutableState codeState, MutableState newState, MutableState confirmState, int i) {
        this.variant = i;
        this.clock = clock;
        this.action = action;
        this.codeState = codeState;
        this.newState = newState;
        this.confirmState = confirmState;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // Example: if the last click was at 10000, a click at 10599 is dropped (9999 < 10000)
                // and one at 10600 passes, because the test is >=.
                long now = System.currentTimeMillis();
                MutableLongState lastClick = this.clock;
                // ignore clicks within 600 ms of the previous one
                if (now - 600 >= lastClick.getLongValue()) {
                    Object value = this.codeState.getValue();
                    MutableState newInput = this.newState;
                    MutableState newCode = this.confirmState;
                    // Fields are checked in the order code, new value, confirmation code, so only
                    // the first empty one is reported. Each state must hold a non-null String, or
                    // the length call throws.
                    if (((String) value).length() == 0) {
                        ScrollModifiers.showMessage("请输入旧邮箱的验证码");
                    } else if (((String) newInput.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新邮箱");
                    } else if (((String) newCode.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新邮箱的验证码");
                    } else {
                        // codeState is read again here instead of reusing value; within one call
                        // both reads come from the same state.
                        this.action.invoke((String) this.codeState.getValue(), (String) newInput.getValue(), (String) newCode.getValue());
                    }
                    // The timestamp is stored even when a message was shown, so a failed check
                    // also starts a new 600 ms window.
                    lastClick.setLongValue(now);
                }
                return Unit.INSTANCE;
            // Same flow as variant 0, with phone-number messages.
            default:
                long now2 = System.currentTimeMillis();
                MutableLongState lastClick2 = this.clock;
                if (now2 - 600 >= lastClick2.getLongValue()) {
                    Object value2 = this.codeState.getValue();
                    MutableState newInput2 = this.newState;
                    MutableState newCode2 = this.confirmState;
                    if (((String) value2).length() == 0) {
                        ScrollModifiers.showMessage("请输入旧手机号的验证码");
                    } else if (((String) newInput2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新旧手机号");
                    } else if (((String) newCode2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新旧手机号的验证码");
                    } else {
                        this.action.invoke((String) this.codeState.getValue(), (String) newInput2.getValue(), (String) newCode2.getValue());
                    }
                    lastClick2.setLongValue(now2);
                }
                return Unit.INSTANCE;
        }
    }
}
