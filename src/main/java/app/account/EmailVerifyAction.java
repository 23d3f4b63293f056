/*
 * Click handler for an email-plus-code form. After a 600 ms click gate it checks that the email
 * field and then the code field are non-empty, and shows a message for the first empty one; when
 * both are filled it passes the two strings to the two-argument action. Both variants run the same
 * steps with the same messages, and the clock state is updated after every accepted click.
 */
package app.account;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import app.util.ScrollModifiers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmailVerifyAction implements Function0<Unit> {
    public final int variant;
    public final MutableLongState clock;
    public final Function2 action;
    public final MutableState emailState;
    public final MutableState codeState;

    public EmailVerifyAction(MutableLongState clock, Function2 action, MutableState emailState, MutableState codeState, int i) {
        this.variant = i;
        this.clock = clock;
        this.action = action;
        this.emailState = emailState;
        this.codeState = codeState;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // Example: with the last accepted click at 5000, a click at 5599 gives 4999, which
                // is below 5000, so it is dropped; a click at 5600 gives 5000 and passes.
                long now = System.currentTimeMillis();
                MutableLongState lastClick = this.clock;
                // ignore clicks within 600 ms of the previous one
                if (now - 600 >= lastClick.getLongValue()) {
                    MutableState email = this.emailState;
                    MutableState code = this.codeState;
                    // Each state must hold a non-null String, or the length call throws.
                    if (((String) email.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入邮箱地址");
                    } else if (((String) code.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入验证码");
                    } else {
                        this.action.invoke((String) email.getValue(), (String) code.getValue());
                    }
                    // Stored even when a message was shown, so one empty-field warning also blocks
                    // clicks for the next 600 ms.
                    lastClick.setLongValue(now);
                }
                return Unit.INSTANCE;
            // Same steps and messages as variant 0.
            default:
                long now2 = System.currentTimeMillis();
                MutableLongState lastClick2 = this.clock;
                if (now2 - 600 >= lastClick2.getLongValue()) {
                    MutableState email2 = this.emailState;
                    MutableState code2 = this.codeState;
                    if (((String) email2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入邮箱地址");
                    } else if (((String) code2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入验证码");
                    } else {
                        this.action.invoke((String) email2.getValue(), (String) code2.getValue());
                    }
                    lastClick2.setLongValue(now2);
                }
                return Unit.INSTANCE;
        }
    }
}
