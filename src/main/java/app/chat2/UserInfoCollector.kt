package app.chat2

import app.account.MultiLambda
import app.api.ApiResult
import app.chat.model.FriendEntity
import app.ui3.ChatUtils
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoCollector(
    private val downstream: FlowCollector<Any?>,
    private val services: FriendRepositories,
    private val request: FriendEntity,
    // Both modes handle the result the same way.
    private val mode: Int
) : FlowCollector<ApiResult<Map<String, Any?>?>> {
    override suspend fun emit(value: ApiResult<Map<String, Any?>?>) {
        // A failed result throws here, so nothing is written or emitted.
        val operationResult = value.getOrThrow()
        if (operationResult != null) {
            // Only a present "v_user" updates the stored friend. The map is emitted either way,
            // even when it is null.
            val intValue = operationResult.get("v_user") as Int?
            if (intValue != null) {
                val user = intValue.toInt()
                val friendRepository = services.friendEnterRepository
                val updatedFriend = request.withVerifyUser(user)
                val friendDao = friendRepository.dao
                ChatUtils.runInTransaction(friendDao.dao, MultiLambda(10, friendDao, updatedFriend), false, true)
            }
        }
        downstream.emit(operationResult)
    }
}
