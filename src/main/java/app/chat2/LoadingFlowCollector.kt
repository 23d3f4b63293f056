package app.chat2

import app.api.ApiResult
import app.message.query.ChatQueryAction
import app.ui3.ChatUtils
import kotlinx.coroutines.flow.FlowCollector

class LoadingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val parent: ChatSource,
    val offset: Int,
    val limit: Int,
    val fallback: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val apiResult = value as ApiResult<*>
        // Throws on a failed result, so the transaction is skipped and downstream gets nothing.
        apiResult.getOrThrow()
        ChatUtils.runInTransaction(
            parent.repository.dao.db,
            ChatQueryAction(limit, offset, fallback),
            false,
            true
        )
        // Emits Unit, not the loaded data.
        downstream.emit(Unit)
    }
}
