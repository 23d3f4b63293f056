/*
 * Sends a chat message by handing a SendMessageRequest to the Ktorfit converter, which returns the
 * server reply as a Flow.
 */
package app.api

import app.request.SendMessageRequest
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import network.model.SendMessageApi

interface ChatApi {
  fun sendChatMessage(
    url: String?,
    content: String,
    messageType: Int,
    at: List<Int>,
    targetId: Int,
  ): Flow<ApiResult<SendMessageApi>> {
    // Only a KtorfitChatApi can run this; any other ChatApi implementation throws
    // ClassCastException on this cast.
    val api = this as KtorfitChatApi
    return api.converterHelper.request<Flow<ApiResult<SendMessageApi>>>(api.ktorfit.httpClient, SendMessageRequest(api, url, content, messageType, at, targetId), typeInfo<Flow<ApiResult<SendMessageApi>>>())!!
  }
}
