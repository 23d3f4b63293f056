package app.chat2

import app.announcement.flow.ItemListSource
import app.api.ApiResult
import app.api.SearchUserRequest
import app.compat.TaggedAdapter
import app.user.SearchListUser
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow

class FriendListRequestFlow(
    private val container: TaggedAdapter,
    private val key: String,
) {
    suspend operator fun invoke(offset: Int, limit: Int): Flow<ApiResult<List<SearchListUser>>> {
        // The adapter's target must be an ItemListSource; any other target throws
        // ClassCastException here.
        val api = (container.target as ItemListSource).api
        val request = SearchUserRequest(api, key, offset, limit)
        // A null converter result throws NullPointerException instead of reaching the caller.
        return api.converterHelper.request(
            TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<MutableList<SearchListUser>>>>()),
            request
        )!!
    }
}
