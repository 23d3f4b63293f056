/*
 * Returns the first press whose uptime is at least 40 ms after the given change, so a press that
 * follows the release too closely is skipped rather than counted as a second tap.
 */
package app.sync2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Waits for the next press that comes at least 40 ms after [task].
 */
internal class PollLambda(private val task: PointerInputChange, private val kind: Int) {
    suspend operator fun invoke(scope: AwaitPointerEventScope): PointerInputChange {
        // For example, a release at uptime 1000 gives a threshold of 1040, so a press at 1030 is
        // skipped and one at 1040 is returned.
        val threshold = 40 + this@PollLambda.task.uptimeMillis
        while (true) {
            val updated = scope.awaitFirstDown()
            if (updated.uptimeMillis >= threshold) return updated
        }
    }
}
