/*
 * Forwarding source that keeps the exception thrown by read in a field, then rethrows it.
 */
package app.decode;

import ci.h0_2;

public final class ExceptionTrackingSource extends ci.r_2 {
    public Exception exception;

    public ExceptionTrackingSource(h0_2 delegate) {
        super(delegate);
    }

    @Override
    public long read(ci.j_2 sink, long byteCount) {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            // Only the latest failure is kept, and a later successful read does not clear it.
            this.exception = e;
            throw e;
        }
    }
}
