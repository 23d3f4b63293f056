/*
 * Animates a snap position from the holder's current offset to the offset that the strategy gives
 * for a snap target, using the given starting velocity and the holder's animation spec.
 */
package app.snap

import app.coroutine.PositionCallback
import app.motion.FrameClock
import kotlin.jvm.internal.Ref

suspend fun snapOffsetCoroutine(
    position: PositionState,
    snapStrategy: SnapStrategy,
    snap: Any?,
    stateHolder: SnapStateHolder,
    velocity: Float
) {
    val snapOffset = snapStrategy.offsetFor(snap)
    // A NaN target offset means nothing is animated; a NaN current offset makes the animation
    // start from 0.
    if (!snapOffset.isNaN()) {
        val startOffset = stateHolder.offsetState.floatValue.let { if (it.isNaN()) 0f else it }
        val state = Ref.FloatRef().apply { element = startOffset }
        FrameClock.animate(
            startOffset,
            snapOffset,
            velocity,
            stateHolder.animationSpec,
            PositionCallback(position, state, 1)
        )
    }
}
