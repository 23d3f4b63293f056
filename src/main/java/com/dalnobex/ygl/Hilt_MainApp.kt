package com.dalnobex.ygl

import android.app.Application
import app.component.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The base that Hilt generates for @HiltAndroidApp MainApp: it builds the app's component on first
 * use and injects MainApp before its onCreate.
 */
abstract class Hilt_MainApp : Application(), GeneratedComponentManagerHolder {

    private val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AppComponent).injectMainApp(this as MainApp)
        super.onCreate()
    }
}
