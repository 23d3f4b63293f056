/*
 * A Flow that collects its TaggedFlow upstream through a FlowCollectorWrapper around the
 * downstream collector. The wrapper's second argument depends on the variant set at construction:
 * 20 for variant 0 and 26 for any other value. The result is COROUTINE_SUSPENDED if the upstream
 * collect suspends, otherwise Unit.
 */
package app.flow.collect;

import app.announcement.flow.FlowCollectorWrapper;

import app.announcement.flow.TaggedFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final int variant;
    public final TaggedFlow upstream;

    public TransformingFlow(TaggedFlow taggedFlow, int i) {
        this.variant = i;
        this.upstream = taggedFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        TaggedFlow taggedFlow = this.upstream;
        switch (this.variant) {
            case 0:
                FlowCollectorWrapper flowCollectorWrapper = new FlowCollectorWrapper(flowCollector, 20);
                Object collect = taggedFlow.collect(flowCollectorWrapper, continuation);
                // Every completed upstream result collapses to Unit; only the suspension marker is
                // passed up unchanged.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = unit;
                }
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return unit;
            default:
                FlowCollectorWrapper flowCollectorWrapper2 = new FlowCollectorWrapper(flowCollector, 26);
                Object collect2 = taggedFlow.collect(flowCollectorWrapper2, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = unit;
                }
                if (collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect2;
                }
                return unit;
        }
    }
}
