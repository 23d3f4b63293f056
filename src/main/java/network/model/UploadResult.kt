/*
 * Holds a cid and url pair decoded by kotlinx.serialization from an upload response.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class UploadResult(
    val cid: Int,
    val url: String
)
