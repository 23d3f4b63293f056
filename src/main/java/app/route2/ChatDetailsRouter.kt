/*
 * Serializable route value that holds youId and grouped; startMsgId is optional and defaults to
 * null when omitted.
 */
package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ChatDetailsRouter")
data class ChatDetailsRouter(
    val youId: Int,
    val grouped: String,
    val startMsgId: Int? = null
) : Router() {
    companion object
}
