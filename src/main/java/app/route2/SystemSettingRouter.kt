package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of SystemSettingRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("SystemSettingRouter")
data object SystemSettingRouter : Router()
