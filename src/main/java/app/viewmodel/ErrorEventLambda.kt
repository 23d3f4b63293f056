/*
 * Reports a throwable caught from a flow according to kind, either as a one-off event on the view
 * model's event flow or through apiEvent.showError. The collector argument is not read.
 */
package app.viewmodel

import app.api.ApiException
import kotlinx.coroutines.flow.FlowCollector
import y9.MessageEvent
import y9.ToastEvent

class ErrorEventLambda(
    private val kind: Int,
    private val viewModel: SocialViewModel
) {
    internal lateinit var error: Throwable

    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        this.error = throwable
        when (kind) {
            0 -> {
                val message = throwable.message
                // A null message falls back to a fixed text, while kind 2 falls back to an empty
                // message instead.
                viewModel.mutableEvents.emit(ToastEvent(message ?: "网络请求失败"))
            }

            1 -> {
                val apiEvent = viewModel.apiEvent
                // Only ApiException supplies a code, and other throwables pass null with a fixed
                // fallback message. The else branch repeats this without printing the stack trace.
                if (throwable is ApiException) {
                    apiEvent.showError(throwable.message, throwable.code)
                } else {
                    val message = throwable.message ?: "未知错误"
                    apiEvent.showError(message, null)
                }
                throwable.printStackTrace()
            }

            2 -> {
                val message = throwable.message
                viewModel.mutableEvents.emit(MessageEvent(message ?: "", null))
            }

            else -> {
                val apiEvent = viewModel.apiEvent
                if (throwable is ApiException) {
                    apiEvent.showError(throwable.message, throwable.code)
                } else {
                    val message = throwable.message ?: "未知错误"
                    apiEvent.showError(message, null)
                }
            }
        }
    }
}
