package app.announcement.flow

import app.api.ApiResult
import app.api.ChatApi
import app.chat.model.MessageEntity
import kotlinx.coroutines.flow.Flow
import network.model.SendMessageApi

/**
 * Message sending and image-upload calls over the API.
 */
class FilteredRecordSource(val api: ChatApi) {

    /**
     * Sends the stored message [message] to [toId]: its content (text, or the uploaded image's
     * path) and its type. The server answers with its id and time for the message.
     */
    fun createPayload(toId: Int, message: MessageEntity, at: List<Int>, pid: Int?): Flow<ApiResult<SendMessageApi>> =
        api.sendChatMessage(null, message.content, message.type.ordinal, at, toId)
}
