/*
 * Wraps a content-color call as a two-argument composable lambda. It forwards the stored start
 * time, style and content, and passes the stored flags with the lowest bit set through
 * updateChangedFlags, ignoring the incoming changed value.
 */
package app.snap

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.coroutines.CommonHelpers
import app.style.ContentStyle
import kotlin.jvm.internal.Lambda

class TransitionLambda(
    val startTime: Long,
    val state: ContentStyle,
    val content: Function2<Composer, Int, Unit>,
    val flags: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        CommonHelpers.provideContentColor(startTime, state, content, composer, updateChangedFlags(flags or 0x1))
    }
}
