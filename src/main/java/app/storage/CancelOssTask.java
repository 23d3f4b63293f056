package app.storage;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelOssTask implements Function0<Unit> {
    public final int kind;
    public final OSSAsyncTask task;

    public CancelOssTask(final OSSAsyncTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Unit invoke() {
        // Both kinds cancel the same task the same way, and invoke always returns Unit.
        if (this.kind == 0) {
            this.task.cancel();
        } else {
            this.task.cancel();
        }
        return Unit.INSTANCE;
    }
}
