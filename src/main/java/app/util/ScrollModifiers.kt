package app.util

import com.hjq.toast.Toaster

/**
 * The toast helpers that the screens and view models call (under several package names; this is
 * the one they point at).
 */
object ScrollModifiers {
    @JvmStatic
    fun showToast(text: String) = Toaster.show(text)

    @JvmStatic
    fun showMessage(text: String) = Toaster.show(text)

    @JvmStatic
    fun showToastRes(id: Int) = Toaster.show(id)
}
