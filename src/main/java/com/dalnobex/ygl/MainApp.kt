/*
 * Hilt application that makes Coil's app-wide image loader the injected ImageLoader, built only
 * when Coil first asks for it.
 */
package com.dalnobex.ygl

import android.app.Application
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class MainApp : Hilt_MainApp(), SingletonImageLoader.Factory {
    @Inject
    lateinit var imageLoader: Lazy<ImageLoader>

    // 提供全局单例 ImageLoader
    override fun newImageLoader(context: PlatformContext): ImageLoader {
        // Dagger's Lazy builds the loader on the first get and returns that same instance on later
        // calls.
        return imageLoader.get()
    }
}
