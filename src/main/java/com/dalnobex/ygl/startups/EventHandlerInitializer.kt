/*
 * At app startup, once the preference stores are set up, builds a session through the Hilt
 * application entry point and starts it in a coroutine on the session's own scope and dispatcher.
 */
package com.dalnobex.ygl.startups

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.preference.PreferenceStoreInitializer
import dagger.hilt.android.EntryPointAccessors
import entrypoint.ApplicationEntryPoint
import kotlinx.coroutines.launch

class EventHandlerInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // The session reads the stored login, so the stores get their context first.
        return listOf(PreferenceStoreInitializer::class.java)
    }

    override fun create(context: Context) {
        // 获取Application
        val application = context.applicationContext as Application
        // 通过EntryPoint获取依赖实例
        val sharedComponent = EntryPointAccessors.fromApplication(
            application,
            ApplicationEntryPoint::class.java
        ).buildSession()
        // 在其作用域和调度器上启动协程
        sharedComponent.scope.launch(sharedComponent.dispatcher) {
            // create returns without waiting for this, so start finishes after startup has moved
            // on.
            sharedComponent.start()
        }
    }
}
