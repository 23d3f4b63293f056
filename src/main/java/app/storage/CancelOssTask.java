package app.storage;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import jd.b0_2;
import yd.a_2;

public final class CancelOssTask implements a_2 {
    public final int kind;
    public final OSSAsyncTask task;

    public CancelOssTask(final OSSAsyncTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        // Both kinds cancel the same task the same way, and invoke always returns b0_2.a.
        if (this.kind == 0) {
            this.task.cancel();
        } else {
            this.task.cancel();
        }
        return b0_2.a;
    }
}
