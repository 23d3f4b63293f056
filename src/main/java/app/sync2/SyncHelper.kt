package app.sync2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Consumes every pointer event until no pointer is pressed any more.
 */
public suspend fun AwaitPointerEventScope.runPendingTasks() {
    // Every event is consumed until release, so other handlers see none of it.
    while (true) {
        val tasks = awaitPointerEvent(PointerEventPass.Main)
        tasks.changes.forEach { it.consume() }
        // An event with no changes also ends the loop, since none() is true on empty.
        if (tasks.changes.none { it.pressed }) break
    }
}

/**
 * Holds the press handler that does nothing.
 */
public abstract class SyncHelper {
    public companion object {
        /**
         * Callers compare against this instance by identity.
         */
        public val defaults: suspend (Offset) -> Unit = {}
    }
}
