package app.chat3

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/** What the open chat tells its list: reload, or jump to the first unread message. */
sealed class ChatEvent {
    data object Reset : ChatEvent()
    data class UnreadCountEvent(val startMsgId: Int) : ChatEvent()
    data object NoUnread : ChatEvent()
}

/** Whether a stranger may still write to the peer (stranger verification). */
sealed class ChatUiState

data object EnterStateShown : ChatUiState()

data object EnterStateNone : ChatUiState()

/** Logs how many rows message_entity_tab holds after each change. */
object MessageTableObserver : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        Log.d("MessageTableObserver", "message_entity_tab: $value")
    }
}
