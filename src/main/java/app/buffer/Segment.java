package app.buffer;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class Segment extends SegmentBase {
    // The updater finds the volatile field by its name "b".
    public static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "b");
    /**
     * Renaming or un-volatiling this field makes the updater fail at class initialization.
     */
    public volatile int b;
}
