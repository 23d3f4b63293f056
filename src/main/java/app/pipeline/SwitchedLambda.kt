/*
 * Holds several unrelated one-argument callbacks in a single class, where caseIndex picks the
 * branch and first and second are cast to whatever that branch needs. Most branches return Unit.
 * Cases 5 and 6 return a new TaggedResult or DisposeAction wrapping the captured objects.
 */
package app.pipeline

import androidx.lifecycle.s_2
import androidx.lifecycle.w_2
import compose.DisposeAction
import app.coroutine.TaggedResult
import geometry.OffsetMath
import io.ktor.utils.io.l0_2
import io.ktor.utils.io.m_2
import io.ktor.utils.io.o0_2
import snap.SnapUpdates
import snap.SnappableState
import status.StatusHolder
import textmenu.ResultLauncher
import ui.LayoutHolder

/** Single-argument callbacks sharing one class; [caseIndex] picks the behaviour. */
class SwitchedLambda(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 -> {
            val holder = first as LayoutHolder
            val listener = second as Listener
            holder.host.remove(listener)
            Unit
        }
        1 -> {
            val snap = first as SnappableState
            val k = second as OrientationDrag
            val a4 = (p as PackedOffset).packedValue
            // The sign flips only when reverseDirection is set.
            val distance = if (k.reverseDirection) -1f else 1f
            val x = OffsetMath.scale(distance, a4)
            val orientation = k.orientation
            val defaults = ScrollDefaults.value
            // Vertical takes the low 32 bits of the packed offset, horizontal the high ones
            val n = if (orientation == Orientation.Vertical) x and 0xffffffffL else x shr 32
            val state = snap.state
            // intBitsToFloat reinterprets the bits rather than converting them. For a packed x of
            // 0x3F80000040000000, Vertical yields 0x40000000 (2.0f) and Horizontal yields
            // 0x3F800000 (1.0f). toInt() drops the upper 32 bits, so the arithmetic shift's sign
            // fill has no effect.
            SnapUpdates.assign(state.target, state.offsetBy(java.lang.Float.intBitsToFloat(n.toInt())))
            Unit
        }
        2 -> {
            val decay = first as DecayAnimation
            val scope = second as DragAxisState
            val a4 = (p as PackedOffset).packedValue
            // Horizontal sets component 1 to 0.0f, and every other orientation sets component 2 to
            // 0.0f, before dispatching.
            val x = if (scope.orientation == Orientation.Horizontal) {
                OffsetMath.replaceComponent(0.0f, 1, a4)
            } else {
                OffsetMath.replaceComponent(0.0f, 2, a4)
            }
            decay.dispatch(1, x)
            Unit
        }
        3 -> {
            val f = first as DeltaAccumulator
            val k = second as (Any?) -> Any?
            val e = f.pendingDelta
            // The delta is cleared before k runs, so anything added during k accumulates from zero
            // and is not lost to a later reset.
            f.pendingDelta = 0.0f
            k.invoke(e)
            Unit
        }
        4 -> {
            val a = first as StatusHolder
            val k = second as (Any?) -> Any?
            val granted = p as Boolean
            val e = a.currentStatus()
            // Status is refreshed before k is called, so k sees the updated value alongside the
            // granted flag.
            a.status.setValue(e)
            k.invoke(granted)
            Unit
        }
        5 -> {
            val a = first as StatusHolder
            val j = second as ResultLauncher
            a.launcher = j
            TaggedResult(16, a)
        }
        6 -> {
            val w = first as w_2
            val s = second as s_2
            w.a(s)
            DisposeAction(13, w, s)
        }
        7 -> {
            val l = first as l0_2
            val m = second as m_2
            val t = p as Throwable?
            t?.let {
                o0_2.e(l, t)
                o0_2.e(m, t)
            }
            Unit
        }
        else -> {
            val m = first as m_2
            val m2 = second as m_2
            val t = p as Throwable?
            t?.let {
                m.cancel(t)
                m2.cancel(t)
            }
            Unit
        }
    }
}
