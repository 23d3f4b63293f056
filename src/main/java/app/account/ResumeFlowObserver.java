/*
 * Lifecycle observer that emits the single ResumeEvent instance on the shared bus flow on each
 * ON_RESUME event and ignores every other event. tryEmit does not suspend, so an emission the flow
 * cannot accept right away is lost.
 */
package app.account;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import bus.EventBus;
import events.ResumeEvent;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ResumeFlowObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            MutableSharedFlow mutableSharedFlow = EventBus.flow;
            EventBus.flow.tryEmit(ResumeEvent.INSTANCE);
        }
    }
}
