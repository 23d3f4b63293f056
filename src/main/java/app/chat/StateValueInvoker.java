/*
 * Passes the current String in a state holder to a callback when invoked; all three kinds do the
 * same.
 */
package app.chat;

import e1.c1_2;

public final class StateValueInvoker implements yd.a_2 {
    public final int kind;
    public final yd.k_2 action;
    public final c1_2 value;

    public StateValueInvoker(yd.k_2 callback, c1_2 mutableState, int kind) {
        this.kind = kind;
        this.action = callback;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The value is read at call time, so changes made to the state after construction
                // are seen; a non-String value throws ClassCastException.
                this.action.invoke((String) this.value.getValue());
                return jd.b0_2.a;
            case 1:
                this.action.invoke((String) this.value.getValue());
                return jd.b0_2.a;
            default:
                this.action.invoke((String) this.value.getValue());
                return jd.b0_2.a;
        }
    }
}
