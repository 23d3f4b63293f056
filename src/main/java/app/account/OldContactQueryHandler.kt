/*
 * Invoked with a String that it ignores; if the stored old value is non-empty it passes that value
 * and 1 to callback, otherwise it toasts that the old email (kind 0) or old phone number was not
 * found.
 */
package app.account

import app.util.ScrollModifiers

class OldContactQueryHandler(
    private val kind: Int,
    private val oldValue: String?,
    private val callback: (String, Int) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (!oldValue.isNullOrEmpty()) {
            callback.invoke(oldValue, 1)
        } else {
            if (kind==0)
                ScrollModifiers.showToast("未查询到您的旧邮箱")
            else
                ScrollModifiers.showToast("未查询到您的旧手机号")
        }
    }
}
