/*
 * Sends one message request through the Ktorfit converter helper and returns the first unwrapped
 * result of the returned flow. A failure in the cast or the null check happens before catch and
 * reaches the caller.
 */
package app.setread

import android.util.Log
import app.api.ApiResult
import app.api.KtorfitChatApi
import app.api.MessageRequest
import app.chat2.ChatEventBus
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * 网络请求封装
 */
internal class LoadMessagesFlow(
    private val state: ChatEventBus,
    private val chatId: Int,
    private val limit: Int,
) {
    suspend fun invoke(): Any? {
        // Throws ClassCastException if the remote source's api is not a KtorfitChatApi.
        val api = state.remoteSource.api as KtorfitChatApi
        val req = MessageRequest(api, chatId, limit, 0)
        // The typeInfo must match the generic argument so the helper builds a Flow.
        val flow = api.converterHelper.request<Flow<ApiResult<String>>>(api.ktorfit.httpClient, req, typeInfo<Flow<ApiResult<String>>>())!!
        // A failed request or a non-zero code is logged and gives null.
        return flow.map { it.getOrThrow() }
            .catch { Log.e(TAG, "setRead 失败", it) }
            .firstOrNull()
    }
}
