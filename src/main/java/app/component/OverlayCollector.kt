/*
 * Runs one of two flow collections as a hand-written coroutine state machine, chosen by role. Role
 * 0 collects activity.overlayFlow into an EventCollector built from view and 9; any other role
 * collects activity.mainViewModel().events into a b5_2 built from 19, view and activity. invoke
 * calls create to get a fresh instance bound to the given c_2, then starts it with invokeSuspend,
 * and label records where a resumed call continues.
 */
package app.component

import app.coroutine.b5_2
import androidx.datastore.preferences.protobuf.j1_2
import collector.EventCollector
import com.dalnobex.ygl.MainActivity
import f5.y_2
import fe.h0_2
import nd.c_2
import od.a_2
import yd.n_2

/**
 * 覆盖层收集器
 */
class OverlayCollector(
    val activity: MainActivity,
    val view: y_2,
    completion: c_2,
    val role: Int
) : pd.j_2(2, completion), n_2 {

    /**
     * Resume point of the state machine: 0 on the first step and 1 once collect has been started.
     * Any other value makes invokeSuspend throw IllegalStateException.
     */
    var label: Int = 0

    /**
     * p0 is ignored. role is collapsed so that 0 stays 0 and every other value, such as 2 or -1,
     * becomes 1, which invokeSuspend handles the same way.
     */
    override fun create(p0: Any?, p1: c_2): c_2 {
        return when (role) {
            0 -> OverlayCollector(activity, view, p1, 0)
            else -> OverlayCollector(activity, view, p1, 1)
        }
    }

    /**
     * Both branches are identical: the fresh copy's invokeSuspend result is dropped and
     * a_2.COROUTINE_SUSPENDED is returned instead.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (role) {
            0 -> {
                (create(p0, p1 as c_2) as OverlayCollector).invokeSuspend(jd.b0_2.a)
                a_2.COROUTINE_SUSPENDED
            }

            else -> {
                (create(p0, p1 as c_2) as OverlayCollector).invokeSuspend(jd.b0_2.a)
                a_2.COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(p0: Any?): Any? {
        when (role) {
            0 -> {
                val suspended = a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        h0_2.R(p0)
                        val flow = activity.overlayFlow
                        val action = EventCollector(view, 9)
                        label = 1
                        if (flow.collect(action, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        h0_2.R(p0)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Reached when collect returns without suspending, or on a resume with label 1;
                // either way the call ends by throwing j1_2(0).
                throw j1_2(0)
            }

            else -> {
                val suspended = a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        h0_2.R(p0)
                        val flow = activity.mainViewModel().events
                        val action = b5_2(19, view, activity)
                        label = 1
                        if (flow.collect(action, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        h0_2.R(p0)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                throw j1_2(0)
            }
        }
    }
}
