/*
 * Routes a source flow's values through a FilterCollector that carries a fixed int key and a mode;
 * the wrapper decides what reaches the downstream collector. Collecting returns Unit unless the
 * source suspends, in which case the marker is passed up.
 */
package app.announcement.flow;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyedFlow implements Flow {
    public final int kind;
    public final Flow source;
    public final int key;

    public KeyedFlow(Flow source, int key, int kind) {
        this.kind = kind;
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation $completion) {
        // Kind 0 uses mode 0 and requires the source to be an r5.h_2, or it throws
        // ClassCastException; every other kind uses mode 1 on any Flow.
        switch (kind) {
            case 0: {
                FilterCollector p = new FilterCollector(collector, key, 0);
                Object result = ((r5.h_2) this.source).collect(p, $completion);
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
            default: {
                FilterCollector p2 = new FilterCollector(collector, key, 1);
                Object result = this.source.collect(p2, $completion);
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
        }
    }
}
