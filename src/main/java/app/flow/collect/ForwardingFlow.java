/*
 * A Flow that collects its WrappedFlow upstream through an adapter chosen by the variant fixed at
 * construction, so every upstream item reaches the downstream collector through that adapter.
 * Variant 0 wraps the downstream in a FlowCollectorWrapper built with argument 18; any other value
 * wraps it in a MappingFlowCollector built with 0. The caller's continuation is handed straight to
 * the upstream collect, which returns COROUTINE_SUSPENDED if it suspends; otherwise this collect
 * returns Unit.
 */
package app.flow.collect;

import app.announcement.flow.FlowCollectorWrapper;

import app.chat3.MappingFlowCollector;

import app.viewmodel.WrappedFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ForwardingFlow implements Flow {
    public final int variant;
    public final WrappedFlow upstream;

    public ForwardingFlow(WrappedFlow wrappedFlow, int i) {
        this.variant = i;
        this.upstream = wrappedFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        WrappedFlow wrappedFlow = this.upstream;
        switch (this.variant) {
            case 0:
                FlowCollectorWrapper flowCollectorWrapper = new FlowCollectorWrapper(flowCollector, 18);
                Object collect = wrappedFlow.collect(flowCollectorWrapper, continuation);
                // Any completed upstream result is replaced by Unit, so callers never see the
                // upstream's own return value, while the suspension marker passes through so the
                // caller suspends too.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = unit;
                }
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return unit;
            default:
                MappingFlowCollector mappingFlowCollector = new MappingFlowCollector(flowCollector, 0);
                Object collect2 = wrappedFlow.collect(mappingFlowCollector, continuation);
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
