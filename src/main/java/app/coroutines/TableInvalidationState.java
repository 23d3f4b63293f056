/*
 * Per-table versions and enabled flags sized by numTables, plus a lock and two volatile fields
 * that are visible across threads without locking.
 */
package app.coroutines;

import java.util.concurrent.locks.ReentrantLock;

public final class TableInvalidationState {
    public volatile boolean dirty;
    public final boolean[] enabled;
    public final ReentrantLock lock = new ReentrantLock();
    public volatile int version;
    public final long[] versions;

    /**
     * A numTables of 0 gives empty arrays; a negative count throws NegativeArraySizeException.
     */
    public TableInvalidationState(int numTables) {
        this.versions = new long[numTables];
        this.enabled = new boolean[numTables];
    }
}
