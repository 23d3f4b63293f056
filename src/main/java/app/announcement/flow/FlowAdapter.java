/*
 * Feeds a source flow into a router built around a stored argument. collect wraps the downstream
 * collector in a StateFlowRouter, or a DayCountCollector in the last branch, then collects the
 * source into it. The kind fixed at construction picks both the router's mode number and the type
 * the argument is cast to, so the caller must pair argument and kind. A wrong pairing fails with
 * ClassCastException when collect runs. The suspended marker is returned unchanged and any
 * finished value becomes Unit.
 */
package app.announcement.flow;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import app.coroutine.StateFlowRouter;
import app.request.RequestController;
import app.service.ApiService;
import app.service.StartViewModel;
import app.snap.SnapState;
import app.user.UserInfoDetails;
import app.chat3.DayCountCollector;
import app.work.AccountDeletionSyncWorker;
import java.util.LinkedHashMap;
import app.compat.e2_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAdapter implements Flow {
    public final int kind;
    public final Flow source;
    public final Object argument;

    public FlowAdapter(Flow source, Object argument, int kind) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation $completion) {
        // Kind 0 gives router mode 1, kind 1 mode 2, kind 2 mode 4, kind 3 mode 5, kind 4 mode 6,
        // kind 5 mode 7 and kind 6 mode 12. Kind 8 gives 14, kind 9 gives 15, kind 10 gives 18,
        // kind 11 gives 21 and kind 12 gives 22. Kind 7 uses the router's two-argument
        // constructor. For example, kind 6 casts argument to AccountDeletionSyncWorker and builds
        // a mode-12 router.
        switch (kind) {
            case 0: {
                // This branch and kind 9 require the source itself to be a FlowAdapter, so
                // adapters nest: the outer router is handed to the inner adapter as its collector.
                Object result = ((FlowAdapter) this.source).collect(new StateFlowRouter(1, collector, (SettingsApi) this.argument), $completion);
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
            case 1: {
                // Kind 1 and the default branch need an r5.h_2 source; any other type fails with
                // ClassCastException before collection starts.
                Object result = ((r5.h_2) this.source).collect(new StateFlowRouter(2, collector, (LinkedHashMap) this.argument), $completion);
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
            case 2: {
                StateFlowRouter p = new StateFlowRouter(4, collector, (SnapState) this.argument);
                Object result = this.source.collect(p, $completion);
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
            case 3: {
                StateFlowRouter p2 = new StateFlowRouter(5, collector, (yd.n_2) this.argument);
                Object result2 = this.source.collect(p2, $completion);
                if (result2 != COROUTINE_SUSPENDED) result2 = Unit.INSTANCE;
                return result2;
            }
            case 4: {
                StateFlowRouter p3 = new StateFlowRouter(6, collector, (Function1) this.argument);
                Object result3 = this.source.collect(p3, $completion);
                if (result3 != COROUTINE_SUSPENDED) result3 = Unit.INSTANCE;
                return result3;
            }
            case 5: {
                StateFlowRouter p4 = new StateFlowRouter(7, collector, (RequestController) this.argument);
                Object result4 = this.source.collect(p4, $completion);
                if (result4 != COROUTINE_SUSPENDED) result4 = Unit.INSTANCE;
                return result4;
            }
            case 6: {
                StateFlowRouter p5 = new StateFlowRouter(12, collector, (AccountDeletionSyncWorker) this.argument);
                Object result5 = this.source.collect(p5, $completion);
                if (result5 != COROUTINE_SUSPENDED) result5 = Unit.INSTANCE;
                return result5;
            }
            case 7: {
                // argument is cast through pd.j_2 and then to yd.n_2, so for kind 7 it must be
                // both; the second constructor stores it already cast to pd.j_2.
                StateFlowRouter p6 = new StateFlowRouter(collector, (yd.n_2) (pd.j_2) this.argument);
                Object result6 = this.source.collect(p6, $completion);
                if (result6 != COROUTINE_SUSPENDED) result6 = Unit.INSTANCE;
                return result6;
            }
            case 8: {
                StateFlowRouter p7 = new StateFlowRouter(14, collector, (e2_2) this.argument);
                Object result7 = this.source.collect(p7, $completion);
                if (result7 != COROUTINE_SUSPENDED) result7 = Unit.INSTANCE;
                return result7;
            }
            case 9: {
                Object result = ((FlowAdapter) this.source).collect(new StateFlowRouter(15, collector, (String) this.argument), $completion);
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
            case 10: {
                StateFlowRouter p8 = new StateFlowRouter(18, collector, (ApiService) this.argument);
                Object result8 = this.source.collect(p8, $completion);
                if (result8 != COROUTINE_SUSPENDED) result8 = Unit.INSTANCE;
                return result8;
            }
            case 11: {
                StateFlowRouter p9 = new StateFlowRouter(21, collector, (ApiService) this.argument);
                Object result9 = this.source.collect(p9, $completion);
                if (result9 != COROUTINE_SUSPENDED) result9 = Unit.INSTANCE;
                return result9;
            }
            case 12: {
                StateFlowRouter p10 = new StateFlowRouter(22, collector, (StartViewModel) this.argument);
                Object result10 = this.source.collect(p10, $completion);
                if (result10 != COROUTINE_SUSPENDED) result10 = Unit.INSTANCE;
                return result10;
            }
            default: {
                // Any kind not matched above, including values over 12 and negatives, wraps the
                // collector in a DayCountCollector with a UserInfoDetails argument instead of a
                // router.
                Object result = ((r5.h_2) this.source).collect(new DayCountCollector(collector, (UserInfoDetails) this.argument), $completion);
                if (result != COROUTINE_SUSPENDED) result = Unit.INSTANCE;
                return result;
            }
        }
    }

    /**
     * Shortcut for kind 7: the transform typed as yd.n_2 fails at once with ClassCastException if
     * it is not also a pd.j_2.
     */
    public FlowAdapter(Flow source, yd.n_2 transform) {
        this.kind = 7;
        this.source = source;
        this.argument = (pd.j_2) transform;
    }
}
