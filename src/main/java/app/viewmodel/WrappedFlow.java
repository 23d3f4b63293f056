/*
 * A Flow that hands collection to an upstream flow, wrapping the downstream collector in a
 * FlowCollectorWrapper whose code depends on kind: 0 gives 10, 1 gives 15, and any other value
 * gives 14. For kinds 0 and 1 the upstream is cast to CollectorAdapter, and for all other kinds to
 * FlowAdapter. The constructor therefore has to receive a flow that matches its kind, or collect
 * throws ClassCastException.
 */
package app.viewmodel;

import app.announcement.flow.CollectorAdapter;
import app.announcement.flow.FlowAdapter;
import app.announcement.flow.FlowCollectorWrapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappedFlow implements Flow {
    public final int kind;
    public final Flow upstream;

    public WrappedFlow(Flow flow, int kind) {
        this.kind = kind;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation $completion) {
        switch (kind) {
            default: {
                Object collectResult = ((FlowAdapter) upstream).collect(new FlowCollectorWrapper(collector, 14), $completion);
                // The suspended marker is passed back unchanged so the caller suspends too; any
                // other result becomes Unit, because collect completes with Unit.
                return collectResult == CoroutineSingletons.COROUTINE_SUSPENDED ? collectResult : Unit.INSTANCE;
            }

            case 1: {
                FlowCollectorWrapper flowCollectorWrapper = new FlowCollectorWrapper(collector, 15);
                Flow upstream = this.upstream;
                Object collectResult = ((CollectorAdapter) upstream).collect(flowCollectorWrapper, $completion);
                return collectResult == CoroutineSingletons.COROUTINE_SUSPENDED ? collectResult : Unit.INSTANCE;
            }

            case 0: {
                FlowCollectorWrapper flowCollectorWrapper = new FlowCollectorWrapper(collector, 10);
                Flow upstream = this.upstream;
                Object collectResult = ((CollectorAdapter) upstream).collect(flowCollectorWrapper, $completion);
                return collectResult == CoroutineSingletons.COROUTINE_SUSPENDED ? collectResult : Unit.INSTANCE;
            }
        }
    }
}
