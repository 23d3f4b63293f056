/*
 * Announcement summary: id, title and the time read from key ctime.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementLatestApi(
    val id: Int,
    val title: String,
    @SerialName("ctime")
    val time: Int
)
