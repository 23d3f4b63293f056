package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of HomeRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("HomeRouter")
data object HomeRouter : Router()
