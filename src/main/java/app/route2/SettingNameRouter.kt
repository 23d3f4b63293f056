package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of SettingNameRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("SettingNameRouter")
data object SettingNameRouter : Router()
