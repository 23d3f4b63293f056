/*
 * Immutable pair of an enabled flag and an integer limit; DEFAULT holds false and 0.
 */
package app.decode;

public final class FetchOptions {
    public static final FetchOptions DEFAULT;
    public final boolean enabled;
    public final int limit;

    static {
        DEFAULT = new FetchOptions(false, 0);
    }

    public FetchOptions(boolean enabled, int limit) {
        this.enabled = enabled;
        this.limit = limit;
    }
}
