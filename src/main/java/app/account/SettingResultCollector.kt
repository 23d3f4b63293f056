/*
 * A single shared collector for Message flows: it toasts the message text on Success or Failure
 * and a fixed "setting succeeded" toast on Done, with no navigation.
 */
package app.account

import app.message.Message
import app.util.ScrollModifiers
import kotlinx.coroutines.flow.FlowCollector

object SettingResultCollector : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        when (value) {

            is Message.Success -> {
                ScrollModifiers.showToast(value.message)

            }

            is Message.Failure -> {
                ScrollModifiers.showToast(value.message)
            }

            Message.Done -> {
                ScrollModifiers.showToast("设置成功")
            }
        }
    }
}
