/*
 * Wraps one delegate and two integers, offset and depth, whose meaning depends on the constructor.
 * It can be a Compose applier that shifts indices at root level, a Ktor logger that splits long
 * messages, a text offset mapping that hands mapped offsets and bounds to b2_2, or a tween spec
 * whose duration and delay are offset and depth. Each delegating method casts delegate to the type
 * it needs, so it only works in the role its constructor set up and otherwise throws
 * ClassCastException.
 */
package app.ui.offset

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec
import androidx.compose.runtime.Applier
import androidx.compose.ui.text.input.OffsetMapping
import e1.u_2
import io.ktor.client.plugins.logging.Logger
import k0.b2_2

/**
 * Shared holder of a delegate and two numbers. Depending on the constructor it acts as an
 * applier that shifts root-level indices, a logger that splits long messages, an offset
 * mapping that validates its delegate, or a tween animation spec.
 */
@Suppress("UNCHECKED_CAST")
class OffsetApplier : Logger, Applier<Any?>, OffsetMapping, VectorizedDurationBasedAnimationSpec<AnimationVector> {
    val delegate: Any?
    val offset: Int
    /**
     * In the applier role this is the nesting level, raised by down and lowered by up, and
     * shifting happens only while it is 0. In the logger role it is the earliest newline position
     * a chunk may be cut at.
     */
    var depth: Int = 0

    /** Logger that forwards messages longer than 4000 chars in pieces, preferring to cut at a line break. */
    constructor(delegate: Logger) {
        offset = 4000
        depth = 3000
        this.delegate = delegate
    }

    override val current: Any?
        get() = (delegate as Applier<Any?>).current

    /**
     * Example: with offset 2 at root level, insertTopDown(0, x) reaches the delegate as index 2,
     * and after one down() the index passes through unchanged.
     */
    override fun insertTopDown(index: Int, instance: Any?) {
        (delegate as Applier<Any?>).insertTopDown(index + if (depth == 0) offset else 0, instance)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (delegate as VectorizedFloatAnimationSpec<AnimationVector>)
            .getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun down(node: Any?) {
        depth++
        (delegate as Applier<Any?>).down(node)
    }

    override fun clear() {
        (delegate as Applier<Any?>).clear()
    }

    override fun move(from: Int, to: Int, count: Int) {
        val shift = if (depth == 0) offset else 0
        (delegate as Applier<Any?>).move(from + shift, to + shift, count)
    }

    override fun remove(index: Int, count: Int) {
        (delegate as Applier<Any?>).remove(index + if (depth == 0) offset else 0, count)
    }

    override fun originalToTransformed(index: Int): Int {
        val transformed = (delegate as OffsetMapping).originalToTransformed(index)
        // Only indices 0 through depth are passed to b2_2.c along with the transformed value and
        // offset, and the delegate's result is returned unchanged.
        if (index in 0..depth) {
            b2_2.c(transformed, offset, index)
        }
        return transformed
    }

    override fun apply(block: Any?.(Any?) -> Unit, value: Any?) {
        (delegate as Applier<Any?>).apply(block, value)
    }

    override fun up() {
        // When depth is not positive, the mismatch message goes to u_2.c, and depth is still
        // decremented and up still forwarded.
        if (!(depth > 0)) { u_2.c("OffsetApplier up called with no corresponding down") }
        depth--
        (delegate as Applier<Any?>).up()
    }

    override fun log(message: String) {
        val logger = delegate as Logger
        var remaining = message
        // Example with the defaults 4000 and 3000: for a 9000-char message whose last newline in
        // the first 4000 chars is at 3500, chars 0 to 3499 are logged and the newline is dropped.
        // With no newline at or past 3000, the cut falls hard at 4000. Once at most 4000 chars
        // remain they are logged as the last piece, so an empty message yields one empty log call.
        while (true) {
            var endIndex = offset
            if (remaining.length <= endIndex) {
                break
            }
            var chunk = remaining.substring(0, endIndex)
            val newLineIndex = chunk.lastIndexOf('\n')
            if (newLineIndex >= depth) {
                chunk = chunk.substring(0, newLineIndex)
                endIndex = newLineIndex + 1
            }
            logger.log(chunk)
            remaining = remaining.substring(endIndex)
        }
        logger.log(remaining)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (delegate as VectorizedFloatAnimationSpec<AnimationVector>)
            .getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun insertBottomUp(index: Int, instance: Any?) {
        (delegate as Applier<Any?>).insertBottomUp(index + if (depth == 0) offset else 0, instance)
    }

    /**
     * In the tween role these equal the delay and duration given to the wrapped FloatTweenSpec.
     */
    override val delayMillis: Int
        get() = depth

    override val durationMillis: Int
        get() = offset

    override fun transformedToOriginal(index: Int): Int {
        val original = (delegate as OffsetMapping).transformedToOriginal(index)
        // Mirrors originalToTransformed with the bounds swapped: indices 0 through offset are
        // checked, and depth is passed to b2_2.b.
        if (index in 0..offset) {
            b2_2.b(original, depth, index)
        }
        return original
    }

    /** Offset mapping that checks every offset its delegate returns. */
    constructor(delegate: OffsetMapping, offset: Int, depth: Int) {
        this.delegate = delegate
        this.offset = offset
        this.depth = depth
    }

    /** Holds a table of 256 empty slots. */
    constructor() {
        delegate = arrayOfNulls<OffsetApplier>(256)
        offset = 0
        depth = 0
    }

    /** Keeps the low three bits of [flags], using 8 when they are all zero. */
    constructor(offset: Int, flags: Int) {
        delegate = null
        this.offset = offset
        // Example: flags 13 gives 5, while flags 8 has low bits 0, so depth becomes 8.
        val lowBits = flags and 7
        depth = if (lowBits == 0) 8 else lowBits
    }

    /** Applier that shifts indices at the root level by [offset]. */
    constructor(delegate: Applier<*>, offset: Int) {
        // depth keeps its initial 0, so calls start at root level and are shifted.
        this.delegate = delegate
        this.offset = offset
    }

    constructor(offset: Int, depth: Int, delegate: () -> Any?) {
        this.offset = offset
        this.depth = depth
        this.delegate = delegate
    }

    /** Tween running for [offset] ms after a delay of [depth] ms. */
    constructor(offset: Int, depth: Int, easing: Easing) {
        this.offset = offset
        this.depth = depth
        delegate = VectorizedFloatAnimationSpec<AnimationVector>(FloatTweenSpec(offset, depth, easing))
    }
}
