/*
 * Announcement record decoded from JSON, where the wire keys cont and ctime map onto the content
 * and time properties.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementApi(
    val id: Int,
    val title: String,
    @SerialName("cont") val content: String,
    @SerialName("ctime") val time: Int
) {
    override fun toString(): String {
        return "AnnouncementApi(id=$id, title=$title, cont=$content, time=$time)"
    }
}
