/*
 * Route identifying a group by a required string.
 */
package app.route2

import kotlinx.serialization.Serializable

@Serializable(with = SystemChatDetailsRouterSerializer::class)
data class SystemChatDetailsRouter(
    val group: String,
) : Router()
