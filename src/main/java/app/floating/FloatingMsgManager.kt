package app.floating

import kotlinx.coroutines.flow.MutableStateFlow

/** The banner's timer stands still while the banner is held down. */
object FloatingMsgManager {
    val isPaused = MutableStateFlow(false)
}
