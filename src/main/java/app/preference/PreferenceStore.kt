package app.preference

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty

/**
 * One DataStore preferences file, [name]; each `by xxxPref(default)` property of a store is one key
 * of it, named after the property.
 */
abstract class PreferenceStore(private val name: String) {
    private var dataStoreContext: Context? = null
    private var store: DataStore<Preferences>? = null

    /** The file's DataStore, opened for the application that now runs (a new one gets its own). */
    private val dataStore: DataStore<Preferences>
        @Synchronized get() {
            if (dataStoreContext !== context) {
                store = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(name) }
                dataStoreContext = context
            }
            return store!!
        }

    protected fun stringPref(default: String?) = pref(default, ::stringPreferencesKey)

    protected fun booleanPref(default: Boolean) = pref(default, ::booleanPreferencesKey)

    protected fun intPref(default: Int) = pref(default, ::intPreferencesKey)

    private fun <T> pref(default: T, key: (String) -> Preferences.Key<T & Any>) =
        PropertyDelegateProvider<PreferenceStore, ReadOnlyProperty<PreferenceStore, Preference<T>>> { _, property ->
            val preference = Preference(key(property.name), default)
            ReadOnlyProperty { _, _ -> preference }
        }

    inner class Preference<T>(private val key: Preferences.Key<T & Any>, private val default: T) {
        /**
         * The stored value, or the default while none is stored; emits again on every change.
         */
        fun asFlow(): Flow<T> = dataStore.data.map { it[key] ?: default }

        /**
         * null removes the key, so the default shows again.
         */
        suspend fun update(value: T) {
            dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
        }
    }

    companion object {
        /**
         * The application context, set at start by PreferenceStoreInitializer.
         */
        lateinit var context: Context
    }
}
