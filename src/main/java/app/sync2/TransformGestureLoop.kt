/*
 * Reads pointer events from the scope in a loop and turns each one into a zoom ratio, a weighted
 * rotation and a centroid pan. Before slop is passed these changes only accumulate, and canConsume
 * decides whether a pan in its direction may start the gesture. Once slop is passed, every event
 * with a non-neutral change goes to onTransform, feeds the velocity tracker and has its position
 * changes consumed. When the loop ends, onResult is called only if some transform was reported.
 */
package app.sync2

import fe.h0_2
import j2.j0_2
import j2.n_2
import j2.t_2
import j2.u_2
import k2.d_2
import app.functions.p_2
import m3.q_2
import w1.a_2
import wh.l_2
import app.pipeline.c2_2
import app.pipeline.d2_2
import kotlin.math.PI
import kotlin.math.abs

internal class TransformGestureLoop(
    private val canConsume: (horizontal: Boolean, dir: Int) -> Boolean,
    private val onTransform: (
        centroid: a_2,
        panChange: a_2,
        zoomChange: Float,
        rotationChange: Float,
        pointerCount: Int,
    ) -> Unit,
    private val onResult: (velocity: q_2) -> Unit,
) {
    suspend operator fun invoke(scope: j0_2) {
        val touchSlop = scope.f().f()
        val velocityTracker = d_2()
        var accumulatedRotation = 0f
        var zoom = 1f
        var moved = 0L
        var passedSlop = false
        var rotationStarted = false
        c2_2.c(scope, 2)
        var committedCentroid: a_2? = null
        var zoomStarted = false
        var maxPointers = 0
        // The gesture ends once a change is consumed elsewhere or no pointer is pressed any more.
        do {
            val currentEvent = scope.b(n_2.Main)
            val changes: List<u_2> = currentEvent.a
            val canceled = changes.any { it.b() }
            if (!canceled) {
                val centroidSize = d2_2.f(currentEvent, true)
                val previousCentroidSize = d2_2.f(currentEvent, false)
                // A zero size on either side counts as no zoom, so there is never a division by
                // zero; sizes 120 and 100 give 1.2.
                val zoomChange = if (centroidSize == 0f || previousCentroidSize == 0f) 1f else centroidSize / previousCentroidSize
                // Rotation needs at least two changes that satisfy both h and d; with fewer, it is
                // 0.
                val rotationChange: Float = if (changes.count { it.h && it.d } < 2) 0f else run {
                    val currentCentroid = d2_2.e(currentEvent, true)
                    val previousCentroid = d2_2.e(currentEvent, false)
                    var sum = 0f
                    var cSum = 0f
                    for (change in changes) {
                        if (!change.d || !change.h) continue
                        val prevPos = a_2.e(change.g, previousCentroid)
                        val currPos = a_2.e(change.c, currentCentroid)
                        val contribution = d2_2.b(prevPos)
                        var current = d2_2.b(currPos) - contribution
                        // Weights each pointer by half the a_2.d length of its two offsets added
                        // together, so pointers far from the centroid count more.
                        val ratio = a_2.d(a_2.f(currPos, prevPos)) / 2f
                        // Wraps the angle delta into [-180, 180]; going from 170 to -170 gives
                        // -340, which becomes +20.
                        current = if (current > 180f) current - 360f else if (current < -180f) current + 360f else current
                        sum += current * ratio
                        cSum += ratio
                    }
                    // Takes the weighted mean of the angle deltas; if the total weight is zero,
                    // the result is 0 rather than NaN.
                    if (cSum == 0f) 0f else sum / cSum
                }
                val currentCentroid = d2_2.e(currentEvent, true)
                // Packed (NaN, NaN): no centroid could be taken, so there is no pan.
                val panChange = if (a_2.c(currentCentroid, 9205357640488583168L)) 0L else a_2.e(currentCentroid, d2_2.e(currentEvent, false))
                if (!passedSlop) {
                    zoom *= zoomChange
                    accumulatedRotation += rotationChange
                    moved = a_2.f(moved, panChange)
                    // Converts zoom and rotation into pixel distances so they can be compared with
                    // touchSlop.
                    val touchSlopCentroid = d2_2.f(currentEvent, false)
                    // Zoom 1.1 at size 200 gives 0.1 * 200 = 20.
                    val maxTranslation = abs(1 - zoom) * touchSlopCentroid
                    // Arc length; 10 degrees at size 200 gives about 34.9.
                    val rotation = abs(PI.toFloat() * accumulatedRotation * touchSlopCentroid / 180f)
                    val panMotion = a_2.d(moved)
                    // The packed pan holds x in the high 32 bits and y in the low 32 bits.
                    val panX = Float.fromBits((panChange shr 32).toInt())
                    val panY = Float.fromBits((panChange and 0xffffffffL).toInt())
                    val isPanKeyHorizontal = abs(panX) > abs(panY)
                    // A positive delta asks canConsume about direction -1, and a negative one
                    // about direction 1.
                    val shouldCallPanChange = if (isPanKeyHorizontal) {
                        if (panX == 0f) false // Make sure that the pan on the x axis has happened for us to decide.
                        else canConsume(true, if (panX > 0f) -1 else 1)
                    } else {
                        if (panY == 0f) false // Make sure that the pan on the Y axis has happened for us to decide.
                        else canConsume(false, if (panY > 0f) -1 else 1)
                    }
                    // Any event with more than one change passes slop at once.
                    if (maxTranslation > touchSlop || rotation > touchSlop ||
                        (!zoomStarted && panMotion > touchSlop && shouldCallPanChange)
                        || changes.size > 1
                    ) {
                        // Set true when slop was passed by something other than rotation; rotation
                        // is then reported as 0 for the rest of the gesture.
                        rotationStarted = rotation < touchSlop
                        passedSlop = true
                    }
                    // A pan past slop that canConsume refused sets zoomStarted; after that, only
                    // zoom, rotation or more pointers can pass slop.
                    if (!passedSlop && !zoomStarted && panMotion > touchSlop && !shouldCallPanChange) {
                        zoomStarted = true
                    }
                }
                if (passedSlop) {
                    val centroid = d2_2.e(currentEvent, false)
                    val effectiveRotation = if (rotationStarted) 0f else rotationChange
                    if (effectiveRotation != 0f ||
                        zoomChange != 1f ||
                        !a_2.c(panChange, 0L)
                    ) {
                        // Only reported events reach the velocity tracker.
                        l_2.f(velocityTracker, p_2.w0(changes), 0L)
                        val pointerCount = changes.size
                        maxPointers = maxOf(maxPointers, pointerCount)
                        // Non-null means at least one transform was reported, which is what
                        // triggers onResult.
                        committedCentroid = a_2(centroid)
                        onTransform(a_2(centroid), a_2(panChange), zoomChange, effectiveRotation, pointerCount)
                    }
                    for (change in changes) {
                        // Only changes with a non-zero t_2.g offset are consumed.
                        if (!a_2.c(t_2.g(change, false), 0L)) {
                            change.a()
                        }
                    }
                }
            }
        } while (!canceled && changes.any { it.d })
        if (committedCentroid != null) {
            onResult(
                q_2(
                    if (maxPointers == 1) velocityTracker.a(h0_2.d(Float.MAX_VALUE, Float.MAX_VALUE)) else 0L
                )
            )
        }
    }

}
