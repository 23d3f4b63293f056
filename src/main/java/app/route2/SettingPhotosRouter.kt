package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of SettingPhotosRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("SettingPhotosRouter")
data object SettingPhotosRouter : Router()
