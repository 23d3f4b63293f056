/*
 * Route with one optional flag, isOpen, which is false unless set.
 */
package app.route2

import kotlinx.serialization.Serializable

@Serializable(with = MessageNotificationRouterSerializer::class)
data class MessageNotificationRouter(val isOpen: Boolean = false) : Router()
