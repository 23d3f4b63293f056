package app.setread

import app.api.ApiResult
import app.api.KtorfitChatApi
import app.api.MessageRequest
import app.announcement.flow.FlowErrorHandler
import app.announcement.flow.ResultMappingFlow
import app.chat2.ChatEventBus
import app.common.ErrorCallback
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

/**
 * 网络请求封装
 */
internal class LoadMessagesFlow(
    private val state: ChatEventBus,
    private val chatId: Int,
    private val limit: Int,
) {
    suspend fun invoke(): Any? {
        // Throws ClassCastException if the remote source uses another api type.
        val api = state.remoteSource.api as KtorfitChatApi
        val req = MessageRequest(api, chatId, limit, 0)
        val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<String>>>())
        // Throws NullPointerException if the helper returns no flow.
        val flow = api.helper.request<Flow<ApiResult<String>>>(typeData, req)!!
        return ResultMappingFlow(flow, 2)
            .catch(FlowErrorHandler(0, ErrorCallback(2, null, 6), null, false))
            .firstOrNull()
    }
}
