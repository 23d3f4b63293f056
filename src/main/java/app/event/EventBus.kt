package app.event

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide bus of events that outlive the screen that sends them.
 */
object EventBus {
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
}
