package app.chat2

import app.api.ApiError
import app.api.ApiException
import app.api.ApiResult
import app.obf.af.TaggedHolder
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.model.SendMessageApi

/**
 * The send call's answer, handled by SendResultCollector: the API result's data (a failed result
 * throws) goes on with the local row's id and the two users.
 */
internal class SendMessageCollector(
    private val payload: Flow<ApiResult<SendMessageApi>>,
    private val services: TaggedHolder,
    private val localId: Long,
    private val userId: Int,
    private val peerId: Int,
    private val options: UserInfoDetails,
    private val peerUserId: Int?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val results = SendResultCollector(collector, services, localId, userId, peerId, options, peerUserId)
        payload.collect {
            // Only 502 (the peer's stranger limit) is an ApiException, which leaves its notice in
            // the chat; other failures are plain ApiErrors.
            when (it.code) {
                0 -> results.emit(it.data)
                502 -> throw ApiException(it.code, it.msg)
                else -> throw ApiError().apply { message = it.msg }
            }
        }
    }
}
