package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of AnnouncementsRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("AnnouncementsRouter")
data object AnnouncementsRouter : Router()
