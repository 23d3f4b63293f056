/*
 * At app startup, hands the application context to the Toaster library before any toast is shown,
 * and waits for no other initializer.
 */
package com.dalnobex.ui.utils

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.hjq.toast.Toaster

class ToasterInitializer : androidx.startup.Initializer<Unit>{
    override fun create(context: Context) {
        // The cast throws ClassCastException if applicationContext is not an Application.
        val application = context.applicationContext as Application
        Toaster.init(application)
    }

    override fun dependencies(): List< Class<out Initializer<*>>> {
       return emptyList()
    }
}
