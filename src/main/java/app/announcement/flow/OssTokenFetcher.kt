package app.announcement.flow

import app.api.ApiResult
import app.api.ChatApi
import app.api.EndpointRequest
import app.api.KtorfitChatApi
import app.model.data.OssToken
import io.ktor.util.reflect.typeInfo

/**
 * Fetches the STS token the OSS client signs uploads with (getStsToken).
 */
class OssTokenFetcher(val api: ChatApi) {
    /**
     * A non-zero code throws ApiException with the server's message.
     */
    suspend fun getOssToken(): OssToken? {
        val service = api as KtorfitChatApi
        return service.converterHelper.suspendRequest<ApiResult<OssToken>>(
            service.ktorfit.httpClient, EndpointRequest(service, 1), typeInfo<ApiResult<OssToken>>()
        )!!.getOrThrow()
    }
}
