package app.chat2

import app.account.LoginState
import android.util.Log
import app.push.PushAccountCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import push.PushState
import app.announcement.flow.AuthRepository

class PushManager(private val repository: AuthRepository) {

    /** The logged-in user's details, or null (the source form of WrappedFlow kind 1). */
    fun accountFlow() = repository.profileFlow.map { it?.toEntity() }

    /**
     * Push cleanup runs only on LOGOUT with a known user id. updateLoginState runs for every action,
     * after cleanup.
     */
    suspend fun handleAction(action: LoginState) {
        if (action == LoginState.LOGOUT) {
            val userId = repository.profileFlow.first()?.userId
            if (userId != null) {
                // The push account is the user id prefixed with "Push_", e.g. 42 gives "Push_42".
                val account = "Push_$userId"
                PushServiceFactory.getCloudPushService().unbindAccount(PushAccountCallback(account, 2))

                // 退出登录，先断开长连接
                if (PushState.isPushConnect) {
                    val pushControlService = PushServiceFactory.getPushControlService()
                    pushControlService.disconnect()
                    pushControlService.reset()

                    Log.d("MyPushManager", "推送长连接手动断开")
                    // Clearing the flag keeps a later exit from disconnecting again.
                    PushState.isPushConnect = false
                    PushState.command = null
                }
            }
        }
        repository.updateLoginState(action)
    }
}
