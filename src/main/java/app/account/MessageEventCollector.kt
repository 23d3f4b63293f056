/*
 * Turns flow events into toasts and navigation, with the behaviour fixed by the constructor's
 * kind. emit casts each value: kind 9 needs an Intent, and every other kind needs a Message that
 * goes to handleDefault or handleLogged. Both handlers toast the text of Success and Failure. On
 * Done they pop the back stack via popBackStackIfSet, after a toast that handleLogged always shows
 * and handleDefault shows only when it is given one.
 */
package app.account

import android.content.Intent
import android.util.Log
import app.message.Message
import androidx.navigation.NavController
import app.util.ScrollModifiers
import app.route.popBackStackIfSet
import kotlinx.coroutines.flow.FlowCollector

class MessageEventCollector(
    private val kind: Int,
    private val navController: NavController
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            // Only kind 9 expects an Intent, which is handed to the nav controller as a deep link.
            9 -> {
                val intent = value as Intent
                Log.d("MainActivity", "onCreate: 执行："+intent)
                navController.handleDeepLink(intent)
            }

            4 -> handleDefault(value as Message, "修改成功")
            7 -> handleLogged(value as Message, "UserPhotosSettingScreen")
            // These kinds pass no toast, so Done just pops; any kind not listed, negatives
            // included, falls through to the logged handler.
            0, 1, 2, 3, 5, 6, 8, 10 -> handleDefault(value as Message, null)
            else -> handleLogged(value as Message, "ReportDetailsScreen")
        }
    }

    private fun handleDefault(m: Message, toast: String?) {
        when (m) {
            is Message.Success -> ScrollModifiers.showToast(m.message)
            is Message.Failure -> ScrollModifiers.showToast(m.message)
            Message.Done -> {
                toast?.let { ScrollModifiers.showToast(it) }
                navController.popBackStackIfSet()
            }

        }
    }

    private fun handleLogged(m: Message, tag: String) {
        when (m) {
            is Message.Success -> {
                Log.d(tag, "AddPhotoScreen:" + m.message + " ")
                ScrollModifiers.showToast(m.message)
            }

            Message.Done -> {
                ScrollModifiers.showToast("操作成功")
                navController.popBackStackIfSet()
            }

            is Message.Failure -> ScrollModifiers.showToast(m.message)

        }
    }
}
