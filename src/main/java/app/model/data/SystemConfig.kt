package app.model.data

import kotlinx.serialization.Serializable

/**
 * Keys in encoded data must match the property name ossUrl.
 */
@Serializable
data class SystemConfig(val ossUrl: String)
