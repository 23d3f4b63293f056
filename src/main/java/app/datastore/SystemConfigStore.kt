/*
 * Keeps the system configuration as a JSON string preference and copies its ossUrl into a state
 * flow whenever fetchSystemConfig runs.
 */
package app.datastore

import app.model.data.SystemConfig
import app.preference.PreferenceStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

/**
 * 系统配置 - 保存在 DataStore
 */
object SystemConfigStore : PreferenceStore("SystemConfig") {

    val _systemConfigFlow = MutableStateFlow<String?>(null)

    val systemConfig by stringPref(null)


    /**
     * Decodes the first stored value as SystemConfig and publishes its ossUrl; returns null if
     * nothing is stored, ossUrl is null or decoding throws, and the flow is left unchanged then.
     */
    suspend fun fetchSystemConfig(): String? = try {
        systemConfig.asFlow().first()?.let { Json.decodeFromString(SystemConfig.serializer(), it) }?.ossUrl?.also { value ->
            _systemConfigFlow.value = value
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

}
