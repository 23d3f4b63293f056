package app.preference

import android.content.Context
import androidx.startup.Initializer

/**
 * Gives the preference stores the application context at start.
 */
class PreferenceStoreInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        PreferenceStore.context = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
