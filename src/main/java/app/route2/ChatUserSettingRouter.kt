package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of ChatUserSettingRouter.java (its compiled copy).
 */
@Serializable
@SerialName("ChatUserSettingRouter")
data class ChatUserSettingRouter(val youUserId: Int) : Router()
