/*
 * Wraps a downstream collector. Each value is cast to an ApiResult and getOrThrow is called on it,
 * then a ChatQueryAction built from limit, offset and fallback runs on the friend-enter database
 * before Unit is passed on.
 */
package app.chat2

import androidx.room.util.performSuspending
import app.api.ApiResult
import app.message.query.ChatQueryAction
import kotlinx.coroutines.flow.FlowCollector

class LoadingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val parent: FriendRepositories,
    val offset: Int,
    val limit: Int,
    val fallback: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val apiResult = value as ApiResult<*>
        apiResult.getOrThrow()
        performSuspending(
            parent.friendEnterRepository.dao.database,
            false,
            true,
            ChatQueryAction(limit, offset, fallback)
        )
        // Downstream receives only Unit, never the result value.
        downstream.emit(Unit)
    }
}
