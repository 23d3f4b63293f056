package app.announcement.flow

import app.api.ApiResult
import app.api.ChatApi
import app.api.KtorfitChatApi
import app.api.UserInfoRequest
import app.user.UserInfoDetails
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.model.UserInfoApi

/**
 * Conversation and user lookups (search, user info) over the API.
 */
class ItemListSource(val api: ChatApi) {

    /** The user [userId] as the server has them (getInfo), or null when it knows none. */
    fun search(userId: Int): Flow<UserInfoDetails?> {
        val api = api as KtorfitChatApi
        return api.converterHelper.request<Flow<ApiResult<List<UserInfoApi>>>>(api.ktorfit.httpClient, UserInfoRequest(api, listOf(userId), 1), typeInfo<Flow<ApiResult<List<UserInfoApi>>>>())!!
            .map { it.getOrThrow()?.firstOrNull()?.toFullUserInfo()?.toEntity() }
    }
}
