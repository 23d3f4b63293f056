package app.announcement.flow

import app.api.ApiResult
import app.api.ChatApi
import app.api.EndpointRequest
import app.api.KtorfitChatApi
import app.api.SetSettingRequest
import app.datastore.SystemConfigStore
import app.model.data.SystemConfig
import app.model.data.UserInfo
import kotlinx.serialization.json.Json
import network.model.UserInfoApi
import io.ktor.util.reflect.typeInfo

/**
 * User settings sent to the server (notification switches, stranger limits), over the API.
 */
class ListApiRepository(val api: ChatApi) {

    /** The logged-in user's info and settings from the server (getInfo). */
    suspend fun loadUserInfo(): UserInfo? {
        val chatApi = api as KtorfitChatApi
        return chatApi.converterHelper.suspendRequest<ApiResult<UserInfoApi>>(
            chatApi.ktorfit.httpClient, EndpointRequest(chatApi, 0), typeInfo<ApiResult<UserInfoApi>>()
        )!!.getOrThrow()?.toFullUserInfo()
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

    /** The four notification switches (1 on, 0 off), in the order setSetting takes them. */
    suspend fun setSetting(sysNotice: Int, msgPre: Int, sound: Int, vibrate: Int) {
        val chatApi = api as KtorfitChatApi
        chatApi.converterHelper.suspendRequest<ApiResult<Map<String, String>>>(
            chatApi.ktorfit.httpClient, SetSettingRequest(chatApi, sysNotice, msgPre, sound, vibrate), typeInfo<ApiResult<Map<String, String>>>()
        )!!.getOrThrow()
    }
}
