/*
 * Writes the verified user from each lookup result into the friend row this collector was built
 * with, then forwards the result.
 */
package app.chat2

import androidx.room.util.performSuspending
import app.api.ApiResult
import app.chat.model.FriendEntity
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoCollector(
    private val downstream: FlowCollector<Any?>,
    private val services: FriendRepositories,
    private val request: FriendEntity,
    // Both modes handle the result the same way.
    private val mode: Int
) : FlowCollector<ApiResult<Map<String, Int>>> {
    override suspend fun emit(value: ApiResult<Map<String, Int>>) {
        // getOrThrow throws on a failed result; a null map or a missing "v_user" entry skips the
        // write, but the result is still emitted downstream.
        val operationResult = value.getOrThrow()
        if (operationResult != null) {
            val intValue = operationResult.get("v_user") as Int?
            if (intValue != null) {
                val user = intValue.toInt()
                val friendRepository = services.friendEnterRepository
                val updatedFriend = request.withVerifyUser(user)
                val friendDao = friendRepository.dao
                // Runs as a write inside a transaction and inserts a copy of the friend that
                // carries the new verify user.
                performSuspending(friendDao.database, false, true) { connection -> friendDao.insertAdapter.insert(connection, updatedFriend) }
            }
        }
        downstream.emit(operationResult)
    }
}
