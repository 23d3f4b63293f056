/*
 * Completion callback that sets the flag state to false once the sheet state reports it is not
 * visible; while the sheet is still visible the flag is left alone. The Throwable cause is
 * ignored, so a failed or cancelled job is handled like one that finished. Both variants act the
 * same.
 */
package app.account;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetFlagOnCompletion implements Function1<Throwable, Unit> {
    public final int variant;
    public final SheetState job;
    public final MutableState flag;

    public ResetFlagOnCompletion(SheetState deferred, MutableState mutableState, int i) {
        this.variant = i;
        this.job = deferred;
        this.flag = mutableState;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        switch (this.variant) {
            case 0:
                if (!this.job.isVisible()) {
                    this.flag.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                if (!this.job.isVisible()) {
                    this.flag.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
        }
    }
}
