package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of ThreeBindRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("ThreeBindRouter")
data object ThreeBindRouter : Router()
