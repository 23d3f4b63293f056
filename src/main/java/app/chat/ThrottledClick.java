/*
 * Throttles a click handler using a timestamp kept in a MutableLongState; kind only selects which
 * value, 1, 2 or 3, is passed to the callback.
 */
package app.chat;

import androidx.compose.runtime.MutableLongState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ThrottledClick implements Function0 {
    public final int kind;
    /**
     * Holds the time in milliseconds of the last accepted click, so instances given the same state
     * throttle each other.
     */
    public final MutableLongState state;
    public final Function1 action;

    public ThrottledClick(MutableLongState lastClickState, Function1 callback, int kind) {
        this.kind = kind;
        this.state = lastClickState;
        this.action = callback;
    }

    // Each branch ignores clicks that come within 600 ms of the previous one.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                long currentTimeMillis = System.currentTimeMillis();
                MutableLongState mutableStateHolder = this.state;
                // A click exactly 600 ms after the last one is accepted: with 1000 stored, 1599 is
                // ignored since 999 < 1000, and 1600 runs the callback and stores 1600.
                if (currentTimeMillis - 600 >= mutableStateHolder.getLongValue()) {
                    this.action.invoke(1);
                    // The timestamp is stored after the callback returns, so if the callback
                    // throws, the next click is not throttled.
                    mutableStateHolder.setLongValue(currentTimeMillis);
                }
                return Unit.INSTANCE;
            case 1:
                long currentTimeMillis2 = System.currentTimeMillis();
                MutableLongState mutableStateHolder2 = this.state;
                if (currentTimeMillis2 - 600 >= mutableStateHolder2.getLongValue()) {
                    this.action.invoke(2);
                    mutableStateHolder2.setLongValue(currentTimeMillis2);
                }
                return Unit.INSTANCE;
            default:
                long currentTimeMillis3 = System.currentTimeMillis();
                MutableLongState mutableStateHolder3 = this.state;
                if (currentTimeMillis3 - 600 >= mutableStateHolder3.getLongValue()) {
                    this.action.invoke(3);
                    mutableStateHolder3.setLongValue(currentTimeMillis3);
                }
                return Unit.INSTANCE;
        }
    }
}
