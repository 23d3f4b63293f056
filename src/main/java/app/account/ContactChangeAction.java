package app.account;

import common.ScrollModifiers;
import app.ui2.ComposeUiKt;

/**
 * Click handler for a three-field change form. Variant 0 and every other value run the same checks
 * and differ only in the prompt texts.
 */
public final class ContactChangeAction implements yd.a_2 {
    public final int variant;
    public final e1.i1_2 clock;
    public final yd.o_2 action;
    public final e1.c1_2 codeState;
    public final e1.c1_2 newState;
    public final e1.c1_2 confirmState;

    public ContactChangeAction(e1.i1_2 clock, yd.o_2 action, e1.c1_2 codeState, e1.c1_2 newState, e1.c1_2 confirmState, int i) {
        this.variant = i;
        this.clock = clock;
        this.action = action;
        this.codeState = codeState;
        this.newState = newState;
        this.confirmState = confirmState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Example: if lastClick.i() is 10000, a click at 10599 is dropped (9999 < 10000)
                // and one at 10600 passes, because the test is >=.
                long now = System.currentTimeMillis();
                e1.i1_2 lastClick = this.clock;
                // ignore clicks within 600 ms of the previous one
                if (now - 600 >= lastClick.i()) {
                    Object value = this.codeState.getValue();
                    e1.c1_2 newInput = this.newState;
                    e1.c1_2 newCode = this.confirmState;
                    // Fields are checked in order and only the first empty one is reported. Only
                    // length is tested, so a value of spaces passes.
                    if (((String) value).length() == 0) {
                        ScrollModifiers.showMessage("请输入旧邮箱的验证码");
                    } else if (((String) newInput.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新邮箱");
                    } else if (((String) newCode.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新邮箱的验证码");
                    } else {
                        // The action receives the three values only when all of them are
                        // non-empty.
                        this.action.invoke((String) this.codeState.getValue(), (String) newInput.getValue(), (String) newCode.getValue());
                    }
                    // Called after validation whether or not the action ran, but never for a
                    // dropped click.
                    ComposeUiKt.scrollTo(lastClick, now);
                }
                return jd.b0_2.a;
            default:
                long now2 = System.currentTimeMillis();
                e1.i1_2 lastClick2 = this.clock;
                if (now2 - 600 >= lastClick2.i()) {
                    Object value2 = this.codeState.getValue();
                    e1.c1_2 newInput2 = this.newState;
                    e1.c1_2 newCode2 = this.confirmState;
                    if (((String) value2).length() == 0) {
                        ScrollModifiers.showMessage("请输入旧手机号的验证码");
                    } else if (((String) newInput2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新旧手机号");
                    } else if (((String) newCode2.getValue()).length() == 0) {
                        ScrollModifiers.showMessage("请输入新旧手机号的验证码");
                    } else {
                        this.action.invoke((String) this.codeState.getValue(), (String) newInput2.getValue(), (String) newCode2.getValue());
                    }
                    ComposeUiKt.scrollTo(lastClick2, now2);
                }
                return jd.b0_2.a;
        }
    }
}
