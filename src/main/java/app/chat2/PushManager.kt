/*
 * Ties the push service to the user's login lifecycle. The companion's init registers the device
 * and sets a connection listener that writes PushState. On each drop, the listener queues a
 * reconnect runnable 3 seconds later on the main looper. init then suspends until user info is
 * stored and binds the account "Push_<userId>". On LOGOUT, handleAction unbinds that same account
 * and, if PushState says the long connection is up, disconnects and resets it before passing the
 * action on.
 */
package app.chat2

import app.account.LoginState
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.push.PushAccountCallback
import app.datastore.UserInfoStore
import app.model.data.UserInfo
import com.alibaba.sdk.android.push.PushControlService
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import push.PushState
import push.manager.PushReconnectRunnable
import push.manager.PushRegisterCallback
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
            // first() takes one profile and stops collecting; a user with id 42 gives the account
            // "Push_42", the same string init bound.
            val userId = repository.profileFlow.first()?.userId
            if (userId != null) {
                val account = "Push_$userId"
                PushServiceFactory.getCloudPushService().unbindAccount(PushAccountCallback(account, 2))

                // 退出登录，先断开长连接
                if (PushState.isPushConnect) {
                    val pushControlService = PushServiceFactory.getPushControlService()
                    pushControlService.disconnect()
                    // The connection is reset only after it has been disconnected.
                    pushControlService.reset()

                    Log.d("MyPushManager", "推送长连接手动断开")
                    // Both shared fields go back to their idle values, so a later logout sees no
                    // live connection and skips this teardown.
                    PushState.isPushConnect = false
                    PushState.command = null
                }
            }
        }
        repository.updateLoginState(action)
    }

    companion object {
        /**
         * Registers this device for push, reopening the connection when it drops, and binds the
         * account of the logged-in user ("Push_<userId>") once the user's info is held.
         */
        suspend fun init(context: Context) {
            val cloudPushService = PushServiceFactory.getCloudPushService()
            val pushControlService = PushServiceFactory.getPushControlService()
            pushControlService.setConnectionChangeListener(object : PushControlService.ConnectionChangeListener {
                override fun onConnect() {
                    Log.d("MyPushManager", "推送长连接已建立")
                    PushState.isPushConnect = true
                }

                override fun onDisconnect(code: String, msg: String) {
                    PushState.isPushConnect = false
                    val command = PushReconnectRunnable(context, pushControlService, code, msg, true)
                    PushState.command = command
                    // Each drop posts a fresh runnable and stores it in PushState.command,
                    // replacing any earlier one; handleAction clears that field again on logout.
                    Handler(Looper.getMainLooper()).postDelayed(command, 3000)
                }
            })
            cloudPushService.register(context, PushRegisterCallback(6))
            // Suspends until the store holds non-null info, so init does not return before a user
            // is stored; the stored value is a JSON string decoded with UserInfo.serializer().
            val userInfo = UserInfoStore.userInfo.asFlow().filterNotNull().first()
            val account = "Push_" + Json.decodeFromString(UserInfo.serializer(), userInfo).userId
            cloudPushService.bindAccount(account, PushAccountCallback(account, 1))
        }
    }
}
