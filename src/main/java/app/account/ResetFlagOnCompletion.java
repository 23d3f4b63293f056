package app.account;

/**
 * Completion callback. Both variants behave the same, and the cause argument is ignored.
 */
public final class ResetFlagOnCompletion implements yd.k_2 {
    public final int variant;
    public final a1.d4_2 job;
    public final e1.c1_2 flag;

    public ResetFlagOnCompletion(a1.d4_2 deferred, e1.c1_2 mutableState, int i) {
        this.variant = i;
        this.job = deferred;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke(Object cause) {
        switch (this.variant) {
            case 0:
                // The flag is cleared only when job.c() returns false; otherwise it keeps its
                // value.
                if (!this.job.c()) {
                    this.flag.setValue(Boolean.FALSE);
                }
                return jd.b0_2.a;
            default:
                if (!this.job.c()) {
                    this.flag.setValue(Boolean.FALSE);
                }
                return jd.b0_2.a;
        }
    }
}
