package app.route2

import kotlinx.serialization.Serializable

@Serializable
data class SystemChatErrorDetailsRouter(
    val userId: Int? = null
) : Router() {
    companion object
}
