/*
 * Route with an optional nullable user id that defaults to null.
 */
package app.route2

import kotlinx.serialization.Serializable

@Serializable(with = SystemChatErrorDetailsRouterSerializer::class)
data class SystemChatErrorDetailsRouter(
    val userId: Int? = null
) : Router() {
    companion object
}
