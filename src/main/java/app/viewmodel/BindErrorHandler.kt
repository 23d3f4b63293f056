/*
 * Catch step for the bind flows: shows an ApiException's message and code, otherwise the
 * throwable's message or a fallback text.
 */
package app.viewmodel

import app.api.ApiException
import kotlinx.coroutines.flow.FlowCollector

class BindErrorHandler(val owner: BindAccountViewModel) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, it: Throwable) {
        if (it is ApiException) owner.apiEvent.showError(it.message, it.code)
        else owner.apiEvent.showError(it.message ?: "未知错误", null)
        it.printStackTrace()
    }
}
