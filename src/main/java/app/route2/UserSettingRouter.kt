package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of UserSettingRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("UserSettingRouter")
data object UserSettingRouter : Router()
