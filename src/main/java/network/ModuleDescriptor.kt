package network

import android.content.Context
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import okio.Path.Companion.toOkioPath

/**
 * Cache initializers of the app's ImageLoader; index 0 builds the memory cache, 1 the disk cache
 * (under the app's cache directory).
 */
class ModuleDescriptor<T>(val context: Context, val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> MemoryCache.Builder().maxSizePercent(context).build()
        else -> DiskCache.Builder().directory(context.cacheDir.resolve("image_cache").toOkioPath()).build()
    } as T
}
