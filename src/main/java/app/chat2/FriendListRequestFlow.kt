package app.chat2

import app.announcement.flow.ItemListSource
import app.api.ApiResult
import app.api.KtorfitChatApi
import app.api.SearchUserRequest
import app.user.SearchListUser
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One page of the server's user search for [key] (searchUser): the page fetcher of
 * ApiFlowPagingSource. A failed call throws ApiException with the server's message.
 */
class FriendListRequestFlow(
    private val container: ItemListSource,
    private val key: String,
) : suspend (Int, Int) -> Flow<List<SearchListUser>> {
    override suspend operator fun invoke(offset: Int, limit: Int): Flow<List<SearchListUser>> {
        val api = container.api as KtorfitChatApi
        val request = SearchUserRequest(api, key, offset, limit)
        // A null converter result throws NullPointerException instead of reaching the caller.
        return api.converterHelper.request<Flow<ApiResult<List<SearchListUser>>>>(
            api.ktorfit.httpClient, request, typeInfo<Flow<ApiResult<List<SearchListUser>>>>()
        )!!.map { it.getOrThrow().orEmpty() }
    }
}
