package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of ChatHistoryRouter.java (its compiled copy).
 */
@Serializable(with = ChatHistoryRouterSerializer::class)
@SerialName("ChatHistoryRouter")
data class ChatHistoryRouter(val userId: Int) : Router()
