/*
 * Immutable pair of start and end timestamps in nanoseconds; the constructor's kind is not stored.
 */
package app.net;

public final class TimeRange {
    public final long endNanos;
    public final long startNanos;

    public TimeRange(int kind, long startNanos, long endNanos) {
        this.startNanos = startNanos;
        this.endNanos = endNanos;
    }
}
