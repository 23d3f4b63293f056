package app.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ossUrl is encoded under the server's key alioss.
 */
@Serializable
data class SystemConfig(@SerialName("alioss") val ossUrl: String)
