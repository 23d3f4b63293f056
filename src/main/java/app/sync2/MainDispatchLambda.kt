package app.sync2

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Waits until the pointer goes up or the gesture is cancelled.
 */
internal class MainDispatchLambda {
    suspend operator fun invoke(scope: AwaitPointerEventScope): PointerInputChange? {
        // Returns null when the gesture is cancelled, for example when the change is consumed
        // elsewhere.
        return scope.waitForUpOrCancellation(PointerEventPass.Main)
    }
}
