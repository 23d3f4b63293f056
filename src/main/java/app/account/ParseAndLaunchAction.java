package app.account;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ParseAndLaunchAction implements Function0<Unit> {
    public final MutableLongState clock;
    public final Function2 action;
    public final MutableState flag;
    public final CoroutineScope scope;
    public final MutableState firstInput;
    public final MutableState secondInput;
    public final SheetState repository;

    public ParseAndLaunchAction(MutableLongState clock, Function2 action, CoroutineScope scope, MutableState firstInput, MutableState secondInput, SheetState repository, MutableState flag) {
        this.clock = clock;
        this.action = action;
        this.scope = scope;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.repository = repository;
        this.flag = flag;
    }

    @Override
    public final Unit invoke() {
        long now = System.currentTimeMillis();
        MutableLongState lastClick = this.clock;
        // ignore clicks within 600 ms of the previous one
        if (now - 600 >= lastClick.getLongValue()) {
            // Both inputs are parsed as base-10 ints before the action runs; an empty field is the
            // default 1.
            Integer first = Integer.valueOf(parseOrDefault((String) this.firstInput.getValue()));
            Integer second = Integer.valueOf(parseOrDefault((String) this.secondInput.getValue()));
            this.action.invoke(first, second);
            SheetState repository = this.repository;
            // The work is launched after the action. When it completes, ResetFlagOnCompletion
            // variant 0 clears the flag only if the sheet is no longer visible.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> repository.hide(continuation))
                    .invokeOnCompletion(new ResetFlagOnCompletion(repository, this.flag, 0));
            lastClick.setLongValue(now);
        }
        return Unit.INSTANCE;
    }

    private static int parseOrDefault(String text) {
        return text.isEmpty() ? 1 : Integer.parseInt(text);
    }
}
