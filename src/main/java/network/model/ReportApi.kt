/*
 * Report record of id, text and order, with a plugin-generated serializer under a fixed serial
 * name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalnobex.network.model.ReportApi")
data class ReportApi(
    val id: Int,
    val text: String,
    val order: Int
) {
    companion object
}
