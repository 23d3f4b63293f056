package app.announcement.flow

import app.api.ApiResult
import app.api.ChatApi
import app.api.EndpointRequest
import app.api.KtorfitChatApi
import app.datastore.SystemConfigStore
import app.model.data.SystemConfig
import app.model.data.UserInfo
import kotlinx.serialization.json.Json
import io.ktor.util.reflect.typeInfo

/**
 * User settings sent to the server (notification switches, stranger limits), over the API.
 */
class ListApiRepository(val api: ChatApi) {

    /** The logged-in user's info and settings from the server (getInfo). */
    suspend fun loadUserInfo(): UserInfo? {
        val chatApi = api as KtorfitChatApi
        return chatApi.converterHelper.suspendRequest<ApiResult<UserInfo>>(
            chatApi.ktorfit.httpClient, EndpointRequest(chatApi, 0), typeInfo<ApiResult<UserInfo>>()
        )!!.getOrThrow()
    }

    /** The system config (the OSS base URL of images) from the server, kept in SystemConfigStore. */
    suspend fun loadSystemConfig() {
        val chatApi = api as KtorfitChatApi
        val config = chatApi.converterHelper.suspendRequest<ApiResult<SystemConfig>>(
            chatApi.ktorfit.httpClient, EndpointRequest(chatApi, 4), typeInfo<ApiResult<SystemConfig>>()
        )!!.getOrThrow() ?: return
        SystemConfigStore.systemConfig.update(Json.encodeToString(SystemConfig.serializer(), config))
        SystemConfigStore.fetchSystemConfig()
    }
}
