package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of SettingMottoRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("SettingMottoRouter")
data object SettingMottoRouter : Router()
