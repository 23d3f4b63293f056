package app.account;

import common.ScrollModifiers;
import app.ui2.ComposeUiKt;

/**
 * Click handler for an email-and-code form. Both variants are identical.
 */
public final class EmailVerifyAction implements yd.a_2 {
    public final int variant;
    public final e1.i1_2 clock;
    public final yd.n_2 action;
    public final e1.c1_2 emailState;
    public final e1.c1_2 codeState;

    public EmailVerifyAction(e1.i1_2 clock, yd.n_2 action, e1.c1_2 emailState, e1.c1_2 codeState, int i) {
        this.variant = i;
        this.clock = clock;
        this.action = action;
        this.emailState = emailState;
        this.codeState = codeState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Uses the same 600 ms window as the other click handlers, so a click exactly 600
                // ms after the stored time is accepted.
                long now = System.currentTimeMillis();
                e1.i1_2 lastClick = this.clock;
                // ignore clicks within 600 ms of the previous one
                if (now - 600 >= lastClick.i()) {
                    e1.c1_2 email = this.emailState;
                    e1.c1_2 code = this.codeState;
                    // The email is checked before the code, so with both fields empty only the
                    // email prompt shows. Only length is tested, so any non-empty text reaches the
                    // action.
                    if (((String) email.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入邮箱地址");
                    } else if (((String) code.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入验证码");
                    } else {
                        this.action.invoke((String) email.getValue(), (String) code.getValue());
                    }
                    // Runs after every accepted click, whether validation failed or the action
                    // ran.
                    ComposeUiKt.scrollTo(lastClick, now);
                }
                return jd.b0_2.a;
            default:
                long now2 = System.currentTimeMillis();
                e1.i1_2 lastClick2 = this.clock;
                if (now2 - 600 >= lastClick2.i()) {
                    e1.c1_2 email2 = this.emailState;
                    e1.c1_2 code2 = this.codeState;
                    if (((String) email2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入邮箱地址");
                    } else if (((String) code2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入验证码");
                    } else {
                        this.action.invoke((String) email2.getValue(), (String) code2.getValue());
                    }
                    ComposeUiKt.scrollTo(lastClick2, now2);
                }
                return jd.b0_2.a;
        }
    }
}
