package event

import app.message.Message
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide bus of API results (errors, messages) that the screens show.
 */
class ApiEventSource {
    private val _events = MutableSharedFlow<Message>(extraBufferCapacity = 16)

    val events: SharedFlow<Message> = _events

    /** An API call failed: [message] is what the user sees; [code] is the server's, if any. */
    fun showError(message: String?, code: Int?) {
        _events.tryEmit(Message.Failure(message ?: "未知错误"))
    }

    /** An action finished. */
    fun complete() {
        _events.tryEmit(Message.Done)
    }

    /** An action succeeded: [message] is what the user sees. */
    fun showMessage(message: String) {
        _events.tryEmit(Message.Success(message))
    }

    /** An action finished and its screen closes. */
    fun finish() = complete()
}
