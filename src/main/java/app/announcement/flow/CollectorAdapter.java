/*
 * Adapts a FlowAdapter source by wrapping each downstream collector in a FlowCollectorWrapper
 * before collecting, so values reach the collector through that wrapper. The kind fixed at
 * construction only chooses the wrapper's mode number, and collection runs the same way in every
 * branch.
 */
package app.announcement.flow;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorAdapter implements Flow {
    public final int kind;
    public final FlowAdapter source;

    public CollectorAdapter(FlowAdapter source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation $completion) {
        // Kinds 0 and 1 keep their number as the mode, kind 2 becomes mode 5 and kind 3 mode 6.
        // Any other kind, negatives included, becomes mode 8, so kind 3 collects through a wrapper
        // built with 6.
        switch (kind) {
            case 0: {
                FlowCollectorWrapper p = new FlowCollectorWrapper(collector, 0);
                Object result = source.collect(p, $completion);
                // A COROUTINE_SUSPENDED marker is passed up unchanged so the caller suspends too;
                // any other completion value is replaced by Unit.
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
            case 1: {
                FlowCollectorWrapper p2 = new FlowCollectorWrapper(collector, 1);
                Object result2 = source.collect(p2, $completion);
                if (result2 != COROUTINE_SUSPENDED) result2 = Unit.INSTANCE;
                return result2;
            }
            case 2: {
                FlowCollectorWrapper p3 = new FlowCollectorWrapper(collector, 5);
                Object result3 = source.collect(p3, $completion);
                if (result3 != COROUTINE_SUSPENDED) result3 = Unit.INSTANCE;
                return result3;
            }
            case 3: {
                FlowCollectorWrapper p4 = new FlowCollectorWrapper(collector, 6);
                Object result4 = source.collect(p4, $completion);
                if (result4 != COROUTINE_SUSPENDED) result4 = Unit.INSTANCE;
                return result4;
            }
            default: {
                FlowCollectorWrapper p5 = new FlowCollectorWrapper(collector, 8);
                Object result5 = source.collect(p5, $completion);
                if (result5 != COROUTINE_SUSPENDED) result5 = Unit.INSTANCE;
                return result5;
            }
        }
    }
}
