/*
 * Serializable route value that holds grouped and startIndex, both required, encoded under a fixed
 * serial name.
 */
package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ChatImageDetailRouter")
data class ChatImageDetailRouter(
    val grouped: String,
    val startIndex: Int
) : Router() {
    companion object
}
