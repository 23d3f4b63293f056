// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves: the members the
// app calls, showing plain Android toasts.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object Toaster {
    private var application: Application? = null

    /** Keeps the application whose context later toasts use. */
    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    /** Shows [text] as a short toast, on the main thread. */
    @JvmStatic
    fun show(text: CharSequence?) {
        val app = application ?: return
        Handler(Looper.getMainLooper()).post { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
    }

    /** Shows the string resource [id] as a short toast. */
    @JvmStatic
    fun show(id: Int) {
        show(application?.getString(id))
    }
}
