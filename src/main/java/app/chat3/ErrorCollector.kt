package app.chat3

import app.api.ApiException

/**
 * Error handler for `catch` operators: reports the throwable through [ChatDetailsViewModel.apiEvent]
 * (with the API error code for an [ApiException], else the message or "未知错误");
 * kind 1 also prints the stack trace.
 */
class ErrorCollector(private val kind: Int, private val host: ChatDetailsViewModel) {

    operator suspend fun invoke(e: Throwable) {
        if (e is ApiException) {
            // The exception's own message is passed unchanged, with no fallback text for null.
            host.apiEvent.showError(e.message, e.code)
        } else {
            host.apiEvent.showError(e.message ?: "未知错误", null)
        }
        // The error is always reported before printing; kinds other than 1 only report.
        if (kind == 1) e.printStackTrace()
    }
}
