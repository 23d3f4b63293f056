/*
 * Sets a Compose state to true and then runs a stored action. Both tags do exactly this.
 */
package app.account;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlaggedActionWrapper implements Function0<Unit> {
    public final int tag;
    public final Function0 action;
    public final MutableState state;

    public FlaggedActionWrapper(Function0 action, MutableState state, int i) {
        this.tag = i;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.tag) {
            case 0:
                // The state is set before the action runs, so the action already sees true. If the
                // action throws, the state stays true.
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
