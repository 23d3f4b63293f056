package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The route that SettingLocationRouterSerializer serializes.
 */
@Serializable(with = SettingLocationRouterSerializer::class)
@SerialName("SettingLocationRouter")
data class SettingLocationRouter(val location: String? = null) : Router()
