package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of DeBugStateRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("DeBugStateRouter")
data object DeBugStateRouter : Router()
