package push.manager

import android.util.Log
import com.alibaba.sdk.android.push.CommonCallback

/**
 * Logs the result of registering for push: mode 6 the first registration, any other mode a
 * registration again after a reset. The push branch of app/chat/model2/MultiModeCallback.kt in
 * source form.
 */
class PushRegisterCallback(val mode: Int) : CommonCallback {
    override fun onSuccess(data: String?) {
        when (mode) {
            6 -> Log.d("MyPushManager", "推送注册成功: $data")
            else -> Log.d("MyPushManager", "重新初始化推送成功")
        }
    }

    override fun onFailed(errCode: String?, errMsg: String?) {
        when (mode) {
            6 -> Log.d("MyPushManager", "推送注册失败: code=$errCode, msg=$errMsg")
            else -> Log.d("MyPushManager", "重新初始化推送失败: code=$errCode, msg=$errMsg")
        }
    }
}
