package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of ChatRemarkRouter.java (its compiled copy).
 */
@Serializable(with = ChatRemarkRouterSerializer::class)
@SerialName("ChatRemarkRouter")
data class ChatRemarkRouter(val youUserId: Int) : Router()
