/*
 * Sends a message query through the Ktorfit-generated client and hands back the converter's
 * response as a flow of ApiResult<String>.
 */
package app.announcement.flow

import app.api.ApiResult
import app.api.ChatApi
import app.api.KtorfitChatApi
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow

/**
 * Builds the request from the given values and runs it through the
 * converter of the Ktorfit-generated [ChatApi] implementation.
 */
public class MessageApi(
    private val api: ChatApi,
) {

    public fun queryMessages(
        modelRepresentation: Int,
        onAction: ArrayList<Any?>,
        title: String,
        content: String,
    ): Flow<ApiResult<String>> {
        // Throws ClassCastException unless api is the generated KtorfitChatApi implementation.
        val localService = api as KtorfitChatApi
        val block = QueryMessagesBlock(
            localService = localService,
            modelRepresentation = modelRepresentation,
            onAction = onAction,
            title = title,
            content = content,
        )
        // Reified type info tells the converter which return type to produce.
        val typeData = typeInfo<Flow<ApiResult<String>>>()
        // The non-null assertion throws if the converter returns null for this type.
        return localService.converterHelper.request<Flow<ApiResult<String>>>(localService.ktorfit.httpClient, block, typeData)!!
    }
}
