/*
 * Holds a serializable announcement with an id, title, cont and a Long time under a fixed serial
 * name.
 */
package app.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalnobex.model.data.Announcement")
data class Announcement(val id: Int, val title: String, val cont: String, val time: Long)
