package app.announcement.flow

import app.api.ApiResult
import app.api.ChatApi
import app.api.FriendsRequest
import app.api.KtorfitChatApi
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow

/**
 * Friend calls (notify, top, stranger, remark) over the API.
 */
class RecordSource(val api: ChatApi) {

    /** Switches the caller's message notice for the friend row [friendId]; answers {is_notify}. */
    fun setNotify(friendId: Int): Flow<ApiResult<Map<String, Int>>> {
        val api = api as KtorfitChatApi
        return api.converterHelper.request<Flow<ApiResult<Map<String, Int>>>>(api.ktorfit.httpClient, FriendsRequest(api, friendId, 3), typeInfo<Flow<ApiResult<Map<String, Int>>>>())!!
    }

    /** Makes the pair of [friendId] strangers again (delete friend); answers {v_user}. */
    fun observeUser(friendId: Int): Flow<ApiResult<Map<String, Int>>> {
        val api = api as KtorfitChatApi
        return api.converterHelper.request<Flow<ApiResult<Map<String, Int>>>>(api.ktorfit.httpClient, FriendsRequest(api, friendId, 5), typeInfo<Flow<ApiResult<Map<String, Int>>>>())!!
    }

    /**
     * Sets the caller's remark for the other user of [friendId] (ChatAction kind 0): friends_id is
     * always sent, mark is left out when null.
     */
    fun setMark(friendId: Int, mark: String?): Flow<ApiResult<String>> {
        val api = api as KtorfitChatApi
        return api.converterHelper.request<Flow<ApiResult<String>>>(api.ktorfit.httpClient, {
            attributes.put(annotationsAttributeKey, emptyList())
            method = HttpMethod.parse("POST")
            url.takeFrom(api.ktorfit.baseUrl + "enterprise/Friends/setMark")
            headers.append("Content-Type", "application/x-www-form-urlencoded")
            val formBuilder = ParametersBuilder(1)
            formBuilder.append("friends_id", friendId.toString())
            if (mark != null) formBuilder.append("mark", mark)
            setBody(FormDataContent(formBuilder.build()))
        }, typeInfo<Flow<ApiResult<String>>>())!!
    }
}
