/*
 * Wraps a downstream collector and runs a side effect chosen by caseIndex before passing each
 * value on. Cases 0 and 1 unwrap an ApiResult map and store its is_notify or is_top flag through
 * FriendDaoAction, and any other case updates a sent message's status. getOrThrow rethrows a
 * failed result, so nothing reaches downstream for it.
 */
package app.chat2

import androidx.room.util.performSuspending
import app.api.ApiResult
import app.message.query.FriendDaoAction
import network.model.SendMessageApi
import kotlinx.coroutines.flow.FlowCollector

class FriendFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val source: Any,
    private val mode: Int,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A null map or a missing is_notify key skips the database write, but data is
                // still emitted, possibly as null.
                val data = (value as ApiResult<*>).getOrThrow() as Map<String, Any?>?
                if (data != null) {
                    (data["is_notify"] as Int?)?.let { flag ->
                        val repo = (source as FriendRepositories).friendEnterRepository
                        performSuspending(
                            repo.dao.database,
                            false,
                            true,
                            FriendDaoAction(flag, mode, 1)
                        )
                    }
                }
                downstream.emit(data)
            }

            1 -> {
                val data = (value as ApiResult<*>).getOrThrow() as Map<String, Any?>?
                if (data != null) {
                    (data["is_top"] as Int?)?.let { flag ->
                        val repo = (source as FriendRepositories).friendEnterRepository
                        // The third FriendDaoAction argument, 0 here and 1 for is_notify, is the
                        // only difference between the two flag writes.
                        performSuspending(
                            repo.dao.database,
                            false,
                            true,
                            FriendDaoAction(flag, mode, 0)
                        )
                    }
                }
                downstream.emit(data)
            }

            else -> {
                // A null send result is forwarded as null with no status update; otherwise mode is
                // the first updateStatus argument and Unit is emitted.
                val result = value as SendMessageApi?
                if (result == null) {
                    downstream.emit(null)
                } else {
                    (source as ChatEventBus).messageRepository.updateStatus(mode, result.msgId, result.time)
                    downstream.emit(Unit)
                }
            }
        }
    }
}
