/*
 * Adapts an upstream flow: each collector it receives is first wrapped, then collection is
 * delegated to upstream. The tag picks the wrapper. Tags 0 to 10 each map to a
 * FlowCollectorWrapper built with its own int argument, and any other tag maps to a
 * MappingFlowCollector built with 2. A fresh wrapper is built on every collect call, so separate
 * collections never share one.
 */
package app.announcement.flow;

import app.chat3.MappingFlowCollector;
import jd.b0_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import nd.c_2;
import od.a_2;

public final class TaggedFlow implements Flow {
    // selects which collector wrapper the upstream values pass through
    public final int tag;
    /**
     * TaggedFlow keeps no state beyond tag and upstream, so each collect call starts its own
     * collection of upstream.
     */
    public final Flow upstream;

    public TaggedFlow(Flow flow, int i) {
        this.tag = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, c_2 continuation) {
        // The tags map to wrapper arguments as 0 to 2, 1 to 3, 2 to 4, 3 to 7, 4 to 9, 5 to 11, 6
        // to 12, 7 to 21, 8 to 23, 9 to 24 and 10 to 28. For example, tag 3 wraps the collector
        // with 7.
        switch (this.tag) {
            case 0:
                Object collect = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 2), continuation);
                // If upstream suspends, the suspension marker is passed back so the caller
                // suspends too. Otherwise collection has finished and b0_2.a is returned.
                return collect == a_2.COROUTINE_SUSPENDED ? collect : b0_2.a;
            case 1:
                Object collect2 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 3), continuation);
                return collect2 == a_2.COROUTINE_SUSPENDED ? collect2 : b0_2.a;
            case 2:
                Object collect3 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 4), continuation);
                return collect3 == a_2.COROUTINE_SUSPENDED ? collect3 : b0_2.a;
            case 3:
                Object collect4 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 7), continuation);
                return collect4 == a_2.COROUTINE_SUSPENDED ? collect4 : b0_2.a;
            case 4:
                Object collect5 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 9), continuation);
                return collect5 == a_2.COROUTINE_SUSPENDED ? collect5 : b0_2.a;
            case 5:
                Object collect6 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 11), continuation);
                return collect6 == a_2.COROUTINE_SUSPENDED ? collect6 : b0_2.a;
            case 6:
                Object collect7 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 12), continuation);
                return collect7 == a_2.COROUTINE_SUSPENDED ? collect7 : b0_2.a;
            case 7:
                Object collect8 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 21), continuation);
                return collect8 == a_2.COROUTINE_SUSPENDED ? collect8 : b0_2.a;
            case 8:
                Object collect9 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 23), continuation);
                return collect9 == a_2.COROUTINE_SUSPENDED ? collect9 : b0_2.a;
            case 9:
                Object collect10 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 24), continuation);
                return collect10 == a_2.COROUTINE_SUSPENDED ? collect10 : b0_2.a;
            case 10:
                Object collect11 = this.upstream.collect(new FlowCollectorWrapper(flowCollector, 28), continuation);
                return collect11 == a_2.COROUTINE_SUSPENDED ? collect11 : b0_2.a;
            // Negative tags and tags above 10 fall here.
            default:
                Object collect12 = this.upstream.collect(new MappingFlowCollector(flowCollector, 2), continuation);
                return collect12 == a_2.COROUTINE_SUSPENDED ? collect12 : b0_2.a;
        }
    }
}
