package app.chat2

import account.AccountAction
import android.util.Log
import app.push.PushAccountCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import kotlinx.coroutines.flow.first
import push.PushState
import app.announcement.flow.AuthRepository
import app.viewmodel.WrappedFlow

class PushManager(private val repository: AuthRepository) {

    fun accountFlow() = WrappedFlow(repository.profileFlow, 1)

    /**
     * Push cleanup runs only on Exit with a known user id. updateLoginState runs for every action,
     * after cleanup.
     */
    suspend fun handleAction(action: AccountAction) {
        if (action == AccountAction.Exit) {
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
