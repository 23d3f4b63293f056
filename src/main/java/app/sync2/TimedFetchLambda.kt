/*
 * Flings an Offset Animatable along a decay curve built from the screen density, hands each frame
 * to a SelectionLambda and returns the animation's end result.
 */
package app.sync2

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import app.ui.textmenu.SelectionLambda
import app.zoom.ZoomListener
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a spline-based decay animation of [source], starting with the velocity [timeoutMillis].
 */
internal class TimedFetchLambda(private val source: Animatable<Offset, AnimationVector2D>, private val timeoutMillis: Offset, private val client: Density, private val listener: ZoomListener) {
    suspend operator fun invoke(scope: CoroutineScope): AnimationResult<Offset, AnimationVector2D> {
        // The decay curve depends on client's density, so the same start velocity travels a
        // different distance on different screens.
        val context = SplineBasedFloatDecayAnimationSpec(this.client)
        // The float spec is converted to an Offset spec, which decays the x and y components
        // separately.
        val launcher = context.generateDecayAnimationSpec<Offset>()
        val block = SelectionLambda(this.listener, scope, this.source, 14)
        // animateDecay suspends until the fling stops or is interrupted. The result records which
        // of these happened and holds the final value.
        return this@TimedFetchLambda.source.animateDecay(this@TimedFetchLambda.timeoutMillis, launcher, block)
    }
}
